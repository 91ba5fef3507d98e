/*
 * Binds the fragment_my_activity layout under a LinearLayout root: a back image, a title, a
 * navigation bar, a panel and a content text view. inflate creates the tree from the layout, and
 * bind finds each of the five child views by id in a fixed order. The object is built only once
 * all five are present. The first view not found stops the search and is named in a thrown
 * NullPointerException.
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
 * FragmentMyActivityBinding
 */
public final class FragmentMyActivityBinding implements ViewBinding
{
  /**
   * Returned by getRoot; it is the same view object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountPasswordPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final RelativeLayout navigationLayout;

  @NonNull
  public final TextView tvContent;

  private FragmentMyActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountPasswordPanel, @NonNull ImageView btnBack,
      @NonNull TextView menuTitle, @NonNull RelativeLayout navigationLayout,
      @NonNull TextView tvContent)
  {
    this.rootView = rootView;
    this.accountPasswordPanel = accountPasswordPanel;
    this.btnBack = btnBack;
    this.menuTitle = menuTitle;
    this.navigationLayout = navigationLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot()
  {
    return rootView;
  }

  @NonNull
  public static FragmentMyActivityBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent)
  {
    // Inflated detached so the parent's layout parameters still apply. Attaching happens
    // afterwards only if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_activity, parent, false);
    if (attachToParent)
    {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyActivityBinding bind(@NonNull View rootView)
  {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so on a break it names the missing view. For example, a
    // missing tv_content leaves id equal to R.id.tv_content.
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null)
      {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type fails here with ClassCastException.
      return new FragmentMyActivityBinding((LinearLayout) rootView, accountPasswordPanel, btnBack,
          menuTitle, navigationLayout, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
