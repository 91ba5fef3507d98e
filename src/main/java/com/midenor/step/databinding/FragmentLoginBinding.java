/*
 * Binds the fragment_login layout under a RelativeLayout root: a bottom LinearLayout panel, a
 * refresh text view, a devid text view, an image view, a tip text view and the root as outerPanel.
 * inflate builds the views and bind collects them by id, taking outerPanel from the root itself. A
 * missing child stops binding at the first gap with a NullPointerException naming it.
 */
package com.midenor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenor.step.R;

/**
 * FragmentLoginBinding
 */
public final class FragmentLoginBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final TextView devidText;

  @NonNull
  public final ImageView imageDevQrcode;

  @NonNull
  public final RelativeLayout outerPanel;

  @NonNull
  public final TextView tipText;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull TextView btnRefresh,
      @NonNull TextView devidText, @NonNull ImageView imageDevQrcode,
      @NonNull RelativeLayout outerPanel, @NonNull TextView tipText)
  {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnRefresh = btnRefresh;
    this.devidText = devidText;
    this.imageDevQrcode = imageDevQrcode;
    this.outerPanel = outerPanel;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot()
  {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent)
  {
    // The layout is inflated without attaching. parent.addView runs only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent)
    {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView)
  {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was missing.
    missingId:
    {
      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null)
      {
        break missingId;
      }

      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null)
      {
        break missingId;
      }

      id = R.id.devid_text;
      TextView devidText = ViewBindings.findChildViewById(rootView, id);
      if (devidText == null)
      {
        break missingId;
      }

      id = R.id.image_dev_qrcode;
      ImageView imageDevQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imageDevQrcode == null)
      {
        break missingId;
      }

      // outerPanel needs no lookup because it is the root cast to RelativeLayout; a root of any
      // other type throws ClassCastException.
      RelativeLayout outerPanel = (RelativeLayout) rootView;

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null)
      {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, bottomPanel, btnRefresh,
          devidText, imageDevQrcode, outerPanel, tipText);
    }
    // The resource name turns the numeric id into readable form for the message, for example
    // ending in id/tip_text when tip_text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
