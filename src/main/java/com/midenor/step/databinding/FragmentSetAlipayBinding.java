/*
 * Holds typed references to the views of one inflated layout, so callers reach them through final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind resolves each required child by id in a fixed order and constructs the object only
 * after every lookup succeeds. A missing child ends binding with a NullPointerException naming
 * that resource, so an instance never holds a null field; the root is cast to LinearLayout without
 * a check.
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

public final class FragmentSetAlipayBinding implements ViewBinding {
/**
 * The view passed to bind, returned by getRoot with its LinearLayout type rather than plain View.
 */
@NonNull
private final LinearLayout rootView;

@NonNull
public final LinearLayout accountPasswordPanel;

@NonNull
public final EditText aliAccount;

@NonNull
public final EditText aliRealname;

@NonNull
public final ImageView btnBack;

@NonNull
public final TextView buttonConfirm;

@NonNull
public final TextView menuTitle;

@NonNull
public final RelativeLayout navigationLayout;

private FragmentSetAlipayBinding(@NonNull LinearLayout rootView,
@NonNull LinearLayout accountPasswordPanel, @NonNull EditText aliAccount,
@NonNull EditText aliRealname, @NonNull ImageView btnBack, @NonNull TextView buttonConfirm,
@NonNull TextView menuTitle, @NonNull RelativeLayout navigationLayout) {
this.rootView = rootView;
this.accountPasswordPanel = accountPasswordPanel;
this.aliAccount = aliAccount;
this.aliRealname = aliRealname;
this.btnBack = btnBack;
this.buttonConfirm = buttonConfirm;
this.menuTitle = menuTitle;
this.navigationLayout = navigationLayout;
}

@Override
@NonNull
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentSetAlipayBinding inflate(@NonNull LayoutInflater inflater) {
// Passes no parent, so the root's layout parameters have no container to be resolved against and
// nothing is attached.
return inflate(inflater, null, false);
}

@NonNull
public static FragmentSetAlipayBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Inflating with false returns the layout's root rather than parent, which bind needs; parent is
// still supplied so layout parameters suited to it are created for the root.
View root = inflater.inflate(R.layout.fragment_set_alipay, parent, false);
// Attaching happens here by hand, so parent must be non-null whenever attachToParent is true, or
// addView throws a NullPointerException.
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentSetAlipayBinding bind(@NonNull View rootView) {
// Leaves the block with id set to the first view that could not be found.
int id;
missingId: {
id = R.id.account_password_panel;
// findChildViewById searches the root's children, not the root itself; if the id belongs to a view
// of another type, this assignment throws ClassCastException.
LinearLayout accountPasswordPanel = ViewBindings.findChildViewById(rootView, id);
if (accountPasswordPanel == null) {
break missingId;
}

id = R.id.ali_account;
EditText aliAccount = ViewBindings.findChildViewById(rootView, id);
if (aliAccount == null) {
break missingId;
}

id = R.id.ali_realname;
EditText aliRealname = ViewBindings.findChildViewById(rootView, id);
if (aliRealname == null) {
break missingId;
}

id = R.id.btn_back;
ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
if (btnBack == null) {
break missingId;
}

id = R.id.button_confirm;
TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
if (buttonConfirm == null) {
break missingId;
}

id = R.id.menu_title;
TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
if (menuTitle == null) {
break missingId;
}

id = R.id.navigation_layout;
RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
if (navigationLayout == null) {
break missingId;
}

// The root is cast only after all seven lookups pass, so a root that is not a LinearLayout fails
// with ClassCastException rather than with the missing-view message.
return new FragmentSetAlipayBinding((LinearLayout) rootView, accountPasswordPanel, aliAccount,
    aliRealname, btnBack, buttonConfirm, menuTitle, navigationLayout);
}
// getResourceName turns the numeric id into a package:type/entry string for the message, for
// example one ending in id/menu_title when only that lookup failed.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
