/*
 * Holds typed references to the views of the activity_start layout: the root RelativeLayout and
 * the FrameLayout with id outer_container. Instances come only from the static inflate or bind
 * methods. bind checks that the container exists and throws if it does not.
 */
package com.midenor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenor.step.R;

/**
 * ActivityStartBinding
 */
public final class ActivityStartBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout outerContainer;

  private ActivityStartBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout outerContainer)
  {
    this.rootView = rootView;
    this.outerContainer = outerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot()
  {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflates without attaching, so the parent can still supply layout parameters. The view is
    // added by hand only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent)
    {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView)
  {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      id = R.id.outer_container;
      FrameLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null)
      {
        break missingId;
      }

      return new ActivityStartBinding((RelativeLayout) rootView, outerContainer);
    }
    // getResourceName gives the id in package:type/entry form, so the error message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
