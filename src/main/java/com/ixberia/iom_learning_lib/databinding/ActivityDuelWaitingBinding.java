/*
 * Exposes the duel-waiting screen's views as typed fields: the opponent's name and picture, the
 * round and score texts, the waiting text and the toolbar include. bind resolves them in
 * alphabetical id order. It builds the nested ToolbarBinding as soon as the include is found,
 * before waitingText is checked, and constructs the instance only after all six lookups succeed.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_duel_waiting: the toolbar include, the opponent, the score so far, the last round
 * played and the waiting text.
 */
public final class ActivityDuelWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView opponentName;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView roundText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView waitingText;

  /**
   * Parameter order matches the lookup order in bind, and the toolbar arrives as a ToolbarBinding
   * rather than the raw include view.
   */
  private ActivityDuelWaitingBinding(@NonNull LinearLayout rootView, @NonNull TextView opponentName,
      @NonNull ImageView profileImage, @NonNull TextView roundText, @NonNull TextView scoreText,
      @NonNull ToolbarBinding toolbarLayout, @NonNull TextView waitingText) {
    this.rootView = rootView;
    this.opponentName = opponentName;
    this.profileImage = profileImage;
    this.roundText = roundText;
    this.scoreText = scoreText;
    this.toolbarLayout = toolbarLayout;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant return narrows ViewBinding.getRoot to LinearLayout, so callers get the
    // concrete root type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityDuelWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_duel_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.opponentName;
      TextView opponentName = ViewBindings.findChildViewById(rootView, id);
      if (opponentName == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.roundText;
      TextView roundText = ViewBindings.findChildViewById(rootView, id);
      if (roundText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before waitingText is looked up. A layout missing waitingText
      // therefore still builds the toolbar binding, which is then dropped when the block is left.
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      id = R.id.waitingText;
      // This is the last lookup, so if only this view is absent the message names waitingText.
      TextView waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      return new ActivityDuelWaitingBinding((LinearLayout) rootView, opponentName, profileImage,
          roundText, scoreText, toolbarLayoutBinding, waitingText);
    }
    // Reached only by break. It resolves the failing id to its resource name and throws
    // NullPointerException, so a layout mismatch shows up when bind runs rather than on first use
    // of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
