/*
 * Binds the views of one inflated layout, whose root is a RelativeLayout, to final typed fields.
 * inflate creates the tree and delegates to bind. bind looks up each required child by id in
 * order, tracks the id being tried, and throws a NullPointerException naming the first one absent.
 * outerPanel is not looked up: it is the root view itself, so outerPanel and getRoot return the
 * same object.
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

public final class FragmentUpdateBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final LinearLayout bottomPanel;

@NonNull
public final ImageView btnBack;

@NonNull
public final TextView btnInstall;

@NonNull
public final TextView btnUpdate;

@NonNull
public final RelativeLayout navigationLayout;

/**
 * Aliases rootView; bind takes it straight from the root instead of a child lookup.
 */
@NonNull
public final RelativeLayout outerPanel;

@NonNull
public final TextView versionText;

private FragmentUpdateBinding(@NonNull RelativeLayout rootView,
@NonNull LinearLayout bottomPanel, @NonNull ImageView btnBack,
@NonNull TextView btnInstall, @NonNull TextView btnUpdate,
@NonNull RelativeLayout navigationLayout, @NonNull RelativeLayout outerPanel,
@NonNull TextView versionText) {
this.rootView = rootView;
this.bottomPanel = bottomPanel;
this.btnBack = btnBack;
this.btnInstall = btnInstall;
this.btnUpdate = btnUpdate;
this.navigationLayout = navigationLayout;
this.outerPanel = outerPanel;
this.versionText = versionText;
}

@Override
@NonNull
public RelativeLayout getRoot() {
return rootView;
}

@NonNull
public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// The root is created unattached and is only added to parent when attachToParent is true, which
// then requires a non-null parent.
View root = inflater.inflate(R.layout.fragment_update, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static FragmentUpdateBinding bind(@NonNull View rootView) {
// Leaves the block with id set to the first view that could not be found.
int id;
missingId: {
// The order of these checks decides which id the error names: with btn_install and version_text
// both absent, the message names btn_install because it is tried first.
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

id = R.id.btn_install;
TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
if (btnInstall == null) {
  break missingId;
}

id = R.id.btn_update;
TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
if (btnUpdate == null) {
  break missingId;
}

id = R.id.navigation_layout;
RelativeLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
if (navigationLayout == null) {
  break missingId;
}

// This cast runs before version_text is checked, so a root that is not a RelativeLayout throws
// ClassCastException even when version_text is also missing.
RelativeLayout outerPanel = (RelativeLayout) rootView;

id = R.id.version_text;
TextView versionText = ViewBindings.findChildViewById(rootView, id);
if (versionText == null) {
  break missingId;
}

// rootView and outerPanel receive the same reference, keeping the two fields aliased.
return new FragmentUpdateBinding((RelativeLayout) rootView, bottomPanel, btnBack, btnInstall,
    btnUpdate, navigationLayout, outerPanel, versionText);
}
// Reached only through a break, with id still holding the lookup that failed.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
