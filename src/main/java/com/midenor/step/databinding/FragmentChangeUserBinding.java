/*
 * Binds the fragment_change_user layout into final typed fields under a LinearLayout root: a back
 * image, a title, a navigation bar, a panel, a confirm text view and an EditText for a new user
 * id. inflate creates the view tree and passes it to bind. bind finds each view by id in a fixed
 * order and builds the object only once all six are found. A missing view stops the search at the
 * first gap and raises a NullPointerException naming its id.
 */
package com.midenor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * FragmentChangeUserBinding
 */
public final class FragmentChangeUserBinding implements ViewBinding
{
  /**
   * Kept private and returned through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountPasswordPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final RelativeLayout navigationLayout;

  @NonNull
  public final EditText tvNewUserId;

  private FragmentChangeUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountPasswordPanel, @NonNull ImageView btnBack,
      @NonNull TextView buttonConfirm, @NonNull TextView menuTitle,
      @NonNull RelativeLayout navigationLayout, @NonNull EditText tvNewUserId)
  {
    this.rootView = rootView;
    this.accountPasswordPanel = accountPasswordPanel;
    this.btnBack = btnBack;
    this.buttonConfirm = buttonConfirm;
    this.menuTitle = menuTitle;
    this.navigationLayout = navigationLayout;
    this.tvNewUserId = tvNewUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot()
  {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUserBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent)
  {
    // The inflater never adds the view itself. When attachToParent is true it is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_user, parent, false);
    if (attachToParent)
    {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUserBinding bind(@NonNull View rootView)
  {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup break out with id still holding the view that was
    // not found. For example, if btn_back is absent, id equals R.id.btn_back and the later checks
    // are skipped.
    missingId:
    {
      id = R.id.account_password_panel;
      LinearLayout accountPasswordPanel = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordPanel == null)
      {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null)
      {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null)
      {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null)
      {
        break missingId;
      }

      id = R.id.navigation_layout;
      RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null)
      {
        break missingId;
      }

      id = R.id.tv_new_user_id;
      EditText tvNewUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserId == null)
      {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException here.
      return new FragmentChangeUserBinding((LinearLayout) rootView, accountPasswordPanel, btnBack,
          buttonConfirm, menuTitle, navigationLayout, tvNewUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
