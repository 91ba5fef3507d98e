/*
 * Binds the fragment_home layout under a RelativeLayout root: top and bottom panels, a start text
 * view, user and voice images, and text views for mode, money and time. bind looks up eight views
 * by id in order. outerPanel is the root itself rather than a child, so it needs no lookup or null
 * check. Any view not found ends the search, and a NullPointerException names the first missing
 * id.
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

/**
 * FragmentHomeBinding
 */
public final class FragmentHomeBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final ImageView imageVoice;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView moneyText;

  /**
   * Refers to the same object as rootView, so the panel can be used without calling getRoot.
   */
  @NonNull
  public final RelativeLayout outerPanel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final RelativeLayout topPanel;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull TextView btnStart,
      @NonNull ImageView imageUser, @NonNull ImageView imageVoice, @NonNull TextView modeText,
      @NonNull TextView moneyText, @NonNull RelativeLayout outerPanel,
      @NonNull TextView timeText, @NonNull RelativeLayout topPanel)
  {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnStart = btnStart;
    this.imageUser = imageUser;
    this.imageVoice = imageVoice;
    this.modeText = modeText;
    this.moneyText = moneyText;
    this.outerPanel = outerPanel;
    this.timeText = timeText;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot()
  {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent)
  {
    // The layout is inflated detached and added to parent only on request. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent)
    {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView)
  {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId:
    {
      // Lookups run in the order shown. If two views were missing, only the first is reported,
      // such as bottom_panel before btn_start.
      id = R.id.bottom_panel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null)
      {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null)
      {
        break missingId;
      }

      id = R.id.image_user;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null)
      {
        break missingId;
      }

      id = R.id.image_voice;
      ImageView imageVoice = ViewBindings.findChildViewById(rootView, id);
      if (imageVoice == null)
      {
        break missingId;
      }

      id = R.id.mode_text;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null)
      {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null)
      {
        break missingId;
      }

      // outerPanel is taken from the root directly, so id is not updated for it; the next failure
      // reports time_text.
      RelativeLayout outerPanel = (RelativeLayout) rootView;

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null)
      {
        break missingId;
      }

      id = R.id.top_panel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null)
      {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, bottomPanel, btnStart, imageUser,
          imageVoice, modeText, moneyText, outerPanel, timeText, topPanel);
    }
    // Reaching here means one lookup returned null, and id still holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
