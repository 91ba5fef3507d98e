/*
 * Binds the notification layout. Its three children, content, image and top_panel, become final
 * fields, and its root RelativeLayout is returned by getRoot. inflate creates the tree from
 * R.layout.notification and delegates to bind. bind either finds all three children or throws
 * NullPointerException naming the first missing id.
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

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Private constructor, reachable only from bind once every lookup has succeeded.
   */
  private NotificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView image, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below, so a null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run as content, then image, then top_panel. The first null result breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a RelativeLayout.
      return new NotificationBinding((RelativeLayout) rootView, content, image, topPanel);
    }
    // Converts the stored numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
