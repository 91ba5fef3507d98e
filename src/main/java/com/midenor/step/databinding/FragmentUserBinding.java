/*
 * Binds the views of one inflated layout, rooted at a LinearLayout, to final typed fields. inflate
 * builds the tree and delegates to bind, which checks ten children by id one after another. The
 * object is built only when all ten are present; otherwise the first absent id is reported through
 * a NullPointerException. outerPanel is filled from the root itself rather than from a lookup, so
 * it is the same object that getRoot returns.
 */
package com.midenor.step.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midenor.step.R;

public final class FragmentUserBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Typed ScrollView here, while the bottomPanel fields of the update and withdraw-amount bindings
 * in this package are LinearLayout, so code shared between those screens cannot treat bottomPanel
 * as one type.
 */
@NonNull
public final ScrollView bottomPanel;

@NonNull
public final ImageView btnBack;

@NonNull
public final TextView btnChangeUserId;

@NonNull
public final TextView btnCheck;

@NonNull
public final TextView btnLogout;

@NonNull
public final TextView btnMyActivity;

@NonNull
public final TextView devidText;

@NonNull
public final ImageView imageDevQrcode;

@NonNull
public final RelativeLayout navigationLayout;

/**
 * Holds the root view a second time under this name; it refers to the same object as rootView.
 */
@NonNull
public final LinearLayout outerPanel;

@NonNull
public final TextView tipText;

private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull ScrollView bottomPanel,
@NonNull ImageView btnBack, @NonNull TextView btnChangeUserId, @NonNull TextView btnCheck,
@NonNull TextView btnLogout, @NonNull TextView btnMyActivity, @NonNull TextView devidText,
@NonNull ImageView imageDevQrcode, @NonNull RelativeLayout navigationLayout,
@NonNull LinearLayout outerPanel, @NonNull TextView tipText) {
this.rootView = rootView;
this.bottomPanel = bottomPanel;
this.btnBack = btnBack;
this.btnChangeUserId = btnChangeUserId;
this.btnCheck = btnCheck;
this.btnLogout = btnLogout;
this.btnMyActivity = btnMyActivity;
this.devidText = devidText;
this.imageDevQrcode = imageDevQrcode;
this.navigationLayout = navigationLayout;
this.outerPanel = outerPanel;
this.tipText = tipText;
}

@Override
@NonNull
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Inflated detached from parent; the root is added only when attachToParent is true, and then
// parent must be non-null or addView throws NullPointerException.
View root = inflater.inflate(R.layout.fragment_user, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentUserBinding bind(@NonNull View rootView) {
// Leaves the block with id set to the first view that could not be found.
int id;
// Ids are tried in the character order of their names, so when btn_logout and devid_text are both
// missing, the message names btn_logout, the earlier one.
missingId: {
id = R.id.bottom_panel;
ScrollView bottomPanel = ViewBindings.findChildViewById(rootView, id);
if (bottomPanel == null) {
  break missingId;
}

id = R.id.btn_back;
ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
if (btnBack == null) {
  break missingId;
}

id = R.id.btn_change_user_id;
TextView btnChangeUserId = ViewBindings.findChildViewById(rootView, id);
if (btnChangeUserId == null) {
  break missingId;
}

id = R.id.btn_check;
TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
if (btnCheck == null) {
  break missingId;
}

id = R.id.btn_logout;
TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
if (btnLogout == null) {
  break missingId;
}

id = R.id.btn_my_activity;
TextView btnMyActivity = ViewBindings.findChildViewById(rootView, id);
if (btnMyActivity == null) {
  break missingId;
}

id = R.id.devid_text;
TextView devidText = ViewBindings.findChildViewById(rootView, id);
if (devidText == null) {
  break missingId;
}

id = R.id.image_dev_qrcode;
ImageView imageDevQrcode = ViewBindings.findChildViewById(rootView, id);
if (imageDevQrcode == null) {
  break missingId;
}

id = R.id.navigation_layout;
RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
if (navigationLayout == null) {
  break missingId;
}

// The cast runs before tip_text is checked, so a root of another type fails with
// ClassCastException instead of the missing-view message, even when tip_text is absent.
LinearLayout outerPanel = (LinearLayout) rootView;

id = R.id.tip_text;
TextView tipText = ViewBindings.findChildViewById(rootView, id);
if (tipText == null) {
  break missingId;
}

// Arguments must follow the constructor's parameter order exactly; five TextView parameters sit
// side by side, so swapping two of them would still compile.
return new FragmentUserBinding((LinearLayout) rootView, bottomPanel, btnBack, btnChangeUserId,
    btnCheck, btnLogout, btnMyActivity, devidText, imageDevQrcode, navigationLayout, outerPanel,
    tipText);
}
// getResourceName turns the saved id into its package:type/entry name; an id without a resource
// name would raise Resources.NotFoundException instead.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
