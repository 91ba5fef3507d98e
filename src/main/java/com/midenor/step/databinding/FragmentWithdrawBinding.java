/*
 * Gives typed access to the views of the withdraw screen, so callers read fields instead of
 * looking views up by id. inflate builds the tree from R.layout.fragment_withdraw and hands its
 * root to bind. bind looks up every required child by id and either returns a fully populated
 * binding or throws, naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding always reflects the one tree it was built from. getRoot
 * returns the root RelativeLayout, which is also exposed as outerPanel.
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

public final class FragmentWithdrawBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which gives it the narrower RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allEarnMoneyText;

  @NonNull
  public final LinearLayout allMoneyInPanel;

  @NonNull
  public final TextView allinMoneyText;

  @NonNull
  public final LinearLayout alreadyWithdrawQuestionPanel;

  @NonNull
  public final TextView availableMoneyText;

  @NonNull
  public final TextView availableMoneyTip;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final RelativeLayout navigationLayout;

  /**
   * Refers to the root view itself rather than a child found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout outerPanel;

  @NonNull
  public final LinearLayout shouldRewardQuestionPanel;

  @NonNull
  public final TextView withdrawedMoney;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private FragmentWithdrawBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allEarnMoneyText, @NonNull LinearLayout allMoneyInPanel,
      @NonNull TextView allinMoneyText, @NonNull LinearLayout alreadyWithdrawQuestionPanel,
      @NonNull TextView availableMoneyText, @NonNull TextView availableMoneyTip,
      @NonNull LinearLayout bottomPanel, @NonNull ImageView btnBack, @NonNull TextView btnWithdraw,
      @NonNull RelativeLayout navigationLayout, @NonNull RelativeLayout outerPanel,
      @NonNull LinearLayout shouldRewardQuestionPanel, @NonNull TextView withdrawedMoney) {
    this.rootView = rootView;
    this.allEarnMoneyText = allEarnMoneyText;
    this.allMoneyInPanel = allMoneyInPanel;
    this.allinMoneyText = allinMoneyText;
    this.alreadyWithdrawQuestionPanel = alreadyWithdrawQuestionPanel;
    this.availableMoneyText = availableMoneyText;
    this.availableMoneyTip = availableMoneyTip;
    this.bottomPanel = bottomPanel;
    this.btnBack = btnBack;
    this.btnWithdraw = btnWithdraw;
    this.navigationLayout = navigationLayout;
    this.outerPanel = outerPanel;
    this.shouldRewardQuestionPanel = shouldRewardQuestionPanel;
    this.withdrawedMoney = withdrawedMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root comes back detached and the caller must add it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and the view is never attached here. It is
    // added by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all view lookups, so an inflated layout that lacks a required id fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being looked up. After a break, the code below the block reads it to
    // name the view that was missing.
    missingId: {
      // Lookups run in a fixed order and the first absent view decides the error. For example, if
      // the seven views before btn_back are found and btn_back is absent, id is R.id.btn_back when
      // the block is left.
      id = R.id.all_earn_money_text;
      // Searches under rootView and returns null when no view has this id, which triggers the
      // break below.
      TextView allEarnMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (allEarnMoneyText == null) {
        break missingId;
      }

      id = R.id.all_money_in_panel;
      LinearLayout allMoneyInPanel = ViewBindings.findChildViewById(rootView, id);
      if (allMoneyInPanel == null) {
        break missingId;
      }

      id = R.id.allin_money_text;
      TextView allinMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (allinMoneyText == null) {
        break missingId;
      }

      id = R.id.already_withdraw_question_panel;
      LinearLayout alreadyWithdrawQuestionPanel = ViewBindings.findChildViewById(rootView, id);
      if (alreadyWithdrawQuestionPanel == null) {
        break missingId;
      }

      id = R.id.available_money_text;
      TextView availableMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (availableMoneyText == null) {
        break missingId;
      }

      id = R.id.available_money_tip;
      TextView availableMoneyTip = ViewBindings.findChildViewById(rootView, id);
      if (availableMoneyTip == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      // Takes no lookup and does not change id. If rootView is not a RelativeLayout, this cast
      // throws ClassCastException instead of the missing-id error.
      RelativeLayout outerPanel = (RelativeLayout) rootView;

      id = R.id.should_reward_question_panel;
      LinearLayout shouldRewardQuestionPanel = ViewBindings.findChildViewById(rootView, id);
      if (shouldRewardQuestionPanel == null) {
        break missingId;
      }

      id = R.id.withdrawed_money;
      TextView withdrawedMoney = ViewBindings.findChildViewById(rootView, id);
      if (withdrawedMoney == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every @NonNull field is really
      // non-null.
      return new FragmentWithdrawBinding((RelativeLayout) rootView, allEarnMoneyText,
          allMoneyInPanel, allinMoneyText, alreadyWithdrawQuestionPanel, availableMoneyText,
          availableMoneyTip, bottomPanel, btnBack, btnWithdraw, navigationLayout, outerPanel,
          shouldRewardQuestionPanel, withdrawedMoney);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
