/*
 * Binds an inflated layout with a RelativeLayout root to 31 final fields, 24 of them forming
 * twelve pairs of amount views. inflate creates the tree and hands the root to bind, which
 * performs 29 child lookups in a fixed sequence. bind keeps the current id so that a failure can
 * be reported by name through a NullPointerException. The two remaining fields come from the root,
 * and rootView and outerPanel are the same object. Nothing in this class links an amount label to
 * its container beyond the shared number in their names.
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

public final class FragmentWithdrawAmountBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final LinearLayout bottomPanel;

@NonNull
public final ImageView btnBack;

@NonNull
public final TextView btnWithdrawAlipay;

/**
 * The twelve TextView amount fields use the suffixes 1 to 9, 10, 15 and 20. They are declared in
 * the character order of their ids, the same order bind uses, so 10 and 15 come before 1.
 */
@NonNull
public final TextView money10Textview;

@NonNull
public final TextView money15Textview;

@NonNull
public final TextView money1Textview;

@NonNull
public final TextView money20Textview;

@NonNull
public final TextView money2Textview;

@NonNull
public final TextView money3Textview;

@NonNull
public final TextView money4Textview;

@NonNull
public final TextView money5Textview;

@NonNull
public final TextView money6Textview;

@NonNull
public final TextView money7Textview;

@NonNull
public final TextView money8Textview;

@NonNull
public final TextView money9Textview;

/**
 * The twelve LinearLayout fields match the TextView fields' suffixes one for one, for example
 * moneyValue15 alongside money15Textview.
 */
@NonNull
public final LinearLayout moneyValue1;

@NonNull
public final LinearLayout moneyValue10;

@NonNull
public final LinearLayout moneyValue15;

@NonNull
public final LinearLayout moneyValue2;

@NonNull
public final LinearLayout moneyValue20;

@NonNull
public final LinearLayout moneyValue3;

@NonNull
public final LinearLayout moneyValue4;

@NonNull
public final LinearLayout moneyValue5;

@NonNull
public final LinearLayout moneyValue6;

@NonNull
public final LinearLayout moneyValue7;

@NonNull
public final LinearLayout moneyValue8;

@NonNull
public final LinearLayout moneyValue9;

@NonNull
public final RelativeLayout navigationLayout;

/**
 * The same object as rootView, taken from the root in bind rather than found by id.
 */
@NonNull
public final RelativeLayout outerPanel;

@NonNull
public final TextView withdrawMoneyTip;

/**
 * Receives 31 views in declaration order; 27 of them are TextView or LinearLayout, so a swapped
 * pair in the call from bind would compile and assign views to the wrong fields.
 */
private FragmentWithdrawAmountBinding(@NonNull RelativeLayout rootView,
@NonNull LinearLayout bottomPanel, @NonNull ImageView btnBack,
@NonNull TextView btnWithdrawAlipay, @NonNull TextView money10Textview,
@NonNull TextView money15Textview, @NonNull TextView money1Textview,
@NonNull TextView money20Textview, @NonNull TextView money2Textview,
@NonNull TextView money3Textview, @NonNull TextView money4Textview,
@NonNull TextView money5Textview, @NonNull TextView money6Textview,
@NonNull TextView money7Textview, @NonNull TextView money8Textview,
@NonNull TextView money9Textview, @NonNull LinearLayout moneyValue1,
@NonNull LinearLayout moneyValue10, @NonNull LinearLayout moneyValue15,
@NonNull LinearLayout moneyValue2, @NonNull LinearLayout moneyValue20,
@NonNull LinearLayout moneyValue3, @NonNull LinearLayout moneyValue4,
@NonNull LinearLayout moneyValue5, @NonNull LinearLayout moneyValue6,
@NonNull LinearLayout moneyValue7, @NonNull LinearLayout moneyValue8,
@NonNull LinearLayout moneyValue9, @NonNull RelativeLayout navigationLayout,
@NonNull RelativeLayout outerPanel, @NonNull TextView withdrawMoneyTip) {
this.rootView = rootView;
this.bottomPanel = bottomPanel;
this.btnBack = btnBack;
this.btnWithdrawAlipay = btnWithdrawAlipay;
this.money10Textview = money10Textview;
this.money15Textview = money15Textview;
this.money1Textview = money1Textview;
this.money20Textview = money20Textview;
this.money2Textview = money2Textview;
this.money3Textview = money3Textview;
this.money4Textview = money4Textview;
this.money5Textview = money5Textview;
this.money6Textview = money6Textview;
this.money7Textview = money7Textview;
this.money8Textview = money8Textview;
this.money9Textview = money9Textview;
this.moneyValue1 = moneyValue1;
this.moneyValue10 = moneyValue10;
this.moneyValue15 = moneyValue15;
this.moneyValue2 = moneyValue2;
this.moneyValue20 = moneyValue20;
this.moneyValue3 = moneyValue3;
this.moneyValue4 = moneyValue4;
this.moneyValue5 = moneyValue5;
this.moneyValue6 = moneyValue6;
this.moneyValue7 = moneyValue7;
this.moneyValue8 = moneyValue8;
this.moneyValue9 = moneyValue9;
this.navigationLayout = navigationLayout;
this.outerPanel = outerPanel;
this.withdrawMoneyTip = withdrawMoneyTip;
}

@Override
@NonNull
public RelativeLayout getRoot() {
// Returns the root typed as RelativeLayout, the same reference held in outerPanel.
return rootView;
}

@NonNull
public static FragmentWithdrawAmountBinding inflate(@NonNull LayoutInflater inflater) {
// Inflates with no parent and no attachment, so the binding's root can be added to a container
// later.
return inflate(inflater, null, false);
}

@NonNull
public static FragmentWithdrawAmountBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Always inflates detached so that the layout's own root comes back; parent only lends layout
// parameters, and a true attachToParent with a null parent makes addView throw
// NullPointerException.
View root = inflater.inflate(R.layout.fragment_withdraw_amount, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentWithdrawAmountBinding bind(@NonNull View rootView) {
// Leaves the block with id set to the first view that could not be found.
int id;
// Each step writes id before its lookup, so when the block is left early, id still names the view
// that was not found; of the 29 lookups, the first absent one in this sequence is the one
// reported.
missingId: {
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

id = R.id.btn_withdraw_alipay;
TextView btnWithdrawAlipay = ViewBindings.findChildViewById(rootView, id);
if (btnWithdrawAlipay == null) {
  break missingId;
}

// money_10 and money_15 are tried before money_1 because the sequence follows the character order
// of the id names, and '0' and '5' sort before '_'; if money_1_textview and money_10_textview are
// both missing, the message names money_10_textview.
id = R.id.money_10_textview;
TextView money10Textview = ViewBindings.findChildViewById(rootView, id);
if (money10Textview == null) {
  break missingId;
}

id = R.id.money_15_textview;
TextView money15Textview = ViewBindings.findChildViewById(rootView, id);
if (money15Textview == null) {
  break missingId;
}

id = R.id.money_1_textview;
TextView money1Textview = ViewBindings.findChildViewById(rootView, id);
if (money1Textview == null) {
  break missingId;
}

id = R.id.money_20_textview;
TextView money20Textview = ViewBindings.findChildViewById(rootView, id);
if (money20Textview == null) {
  break missingId;
}

id = R.id.money_2_textview;
TextView money2Textview = ViewBindings.findChildViewById(rootView, id);
if (money2Textview == null) {
  break missingId;
}

id = R.id.money_3_textview;
TextView money3Textview = ViewBindings.findChildViewById(rootView, id);
if (money3Textview == null) {
  break missingId;
}

id = R.id.money_4_textview;
TextView money4Textview = ViewBindings.findChildViewById(rootView, id);
if (money4Textview == null) {
  break missingId;
}

id = R.id.money_5_textview;
TextView money5Textview = ViewBindings.findChildViewById(rootView, id);
if (money5Textview == null) {
  break missingId;
}

id = R.id.money_6_textview;
TextView money6Textview = ViewBindings.findChildViewById(rootView, id);
if (money6Textview == null) {
  break missingId;
}

id = R.id.money_7_textview;
TextView money7Textview = ViewBindings.findChildViewById(rootView, id);
if (money7Textview == null) {
  break missingId;
}

id = R.id.money_8_textview;
TextView money8Textview = ViewBindings.findChildViewById(rootView, id);
if (money8Textview == null) {
  break missingId;
}

id = R.id.money_9_textview;
TextView money9Textview = ViewBindings.findChildViewById(rootView, id);
if (money9Textview == null) {
  break missingId;
}

// The container lookups keep the same ordering rule, where a shorter name sorts before its
// extensions: money_value_1, then money_value_10 and money_value_15, then money_value_2.
id = R.id.money_value_1;
LinearLayout moneyValue1 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue1 == null) {
  break missingId;
}

id = R.id.money_value_10;
LinearLayout moneyValue10 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue10 == null) {
  break missingId;
}

id = R.id.money_value_15;
LinearLayout moneyValue15 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue15 == null) {
  break missingId;
}

id = R.id.money_value_2;
LinearLayout moneyValue2 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue2 == null) {
  break missingId;
}

id = R.id.money_value_20;
LinearLayout moneyValue20 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue20 == null) {
  break missingId;
}

id = R.id.money_value_3;
LinearLayout moneyValue3 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue3 == null) {
  break missingId;
}

id = R.id.money_value_4;
LinearLayout moneyValue4 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue4 == null) {
  break missingId;
}

id = R.id.money_value_5;
LinearLayout moneyValue5 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue5 == null) {
  break missingId;
}

id = R.id.money_value_6;
LinearLayout moneyValue6 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue6 == null) {
  break missingId;
}

id = R.id.money_value_7;
LinearLayout moneyValue7 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue7 == null) {
  break missingId;
}

id = R.id.money_value_8;
LinearLayout moneyValue8 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue8 == null) {
  break missingId;
}

id = R.id.money_value_9;
LinearLayout moneyValue9 = ViewBindings.findChildViewById(rootView, id);
if (moneyValue9 == null) {
  break missingId;
}

id = R.id.navigation_layout;
RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
if (navigationLayout == null) {
  break missingId;
}

// The root is cast before withdraw_money_tip is checked, so a root that is not a RelativeLayout
// throws ClassCastException even if that last view is also missing.
RelativeLayout outerPanel = (RelativeLayout) rootView;

id = R.id.withdraw_money_tip;
TextView withdrawMoneyTip = ViewBindings.findChildViewById(rootView, id);
if (withdrawMoneyTip == null) {
  break missingId;
}

// Reached only when all 29 lookups returned views; the root is passed twice, once as rootView and
// once as outerPanel.
return new FragmentWithdrawAmountBinding((RelativeLayout) rootView, bottomPanel, btnBack,
    btnWithdrawAlipay, money10Textview, money15Textview, money1Textview, money20Textview,
    money2Textview, money3Textview, money4Textview, money5Textview, money6Textview, money7Textview,
    money8Textview, money9Textview, moneyValue1, moneyValue10, moneyValue15, moneyValue2,
    moneyValue20, moneyValue3, moneyValue4, moneyValue5, moneyValue6, moneyValue7, moneyValue8,
    moneyValue9, navigationLayout, outerPanel, withdrawMoneyTip);
}
// getResourceName maps the saved id to its package:type/entry name, giving a message ending in
// id/withdraw_money_tip when only that view is absent; an id with no resource name would raise
// Resources.NotFoundException instead.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
