/*
 * Binds the withdraw-success screen. inflate builds the tree from
 * R.layout.fragment_withdraw_success and passes it to bind, which resolves btn_back,
 * navigation_layout and ret_text by id. A binding is returned only when all three are found;
 * otherwise bind throws, naming the missing id. The root RelativeLayout serves both as getRoot()
 * and as outerPanel.
 */
package com.midenor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenor.step.R;

public final class FragmentWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout navigationLayout;

  @NonNull
  public final RelativeLayout outerPanel;

  @NonNull
  public final TextView retText;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private FragmentWithdrawSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull RelativeLayout navigationLayout,
      @NonNull RelativeLayout outerPanel, @NonNull TextView retText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.navigationLayout = navigationLayout;
    this.outerPanel = outerPanel;
    this.retText = retText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached, and the caller is
    // responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, and breaking out of this block jumps straight to the error
    // path with that id still set.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // Uses the root itself with no lookup, and the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout outerPanel = (RelativeLayout) rootView;

      id = R.id.ret_text;
      TextView retText = ViewBindings.findChildViewById(rootView, id);
      if (retText == null) {
        break missingId;
      }

      return new FragmentWithdrawSuccessBinding((RelativeLayout) rootView, btnBack,
          navigationLayout, outerPanel, retText);
    }
    // For example, if btn_back and navigation_layout are found but ret_text is not, id is still
    // R.id.ret_text here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
