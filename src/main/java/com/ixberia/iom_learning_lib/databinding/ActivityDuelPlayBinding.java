/*
 * Exposes the duel-play screen's container, overlay, two progress bars and toolbar include as
 * typed fields. Both inflate overloads funnel into bind, which resolves the children one by one
 * and wraps the toolbar include's root in a ToolbarBinding. The instance never changes after
 * creation: every field is final and set once in the private constructor.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_duel_play: the toolbar include, the timer, the question container and the overlay
 * shown while sending.
 */
public final class ActivityDuelPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout overlay;

  /**
   * progressBarOverlay and progressBarTimer come from different ids and are separate views.
   * Swapping the two ids in the layout would swap the fields here without any error.
   */
  @NonNull
  public final ProgressBar progressBarOverlay;

  @NonNull
  public final ProgressBar progressBarTimer;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityDuelPlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout overlay,
      @NonNull ProgressBar progressBarOverlay, @NonNull ProgressBar progressBarTimer,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.overlay = overlay;
    this.progressBarOverlay = progressBarOverlay;
    this.progressBarTimer = progressBarTimer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_duel_play, parent, false);
    // A non-null parent is required whenever attachToParent is true; passing true with null throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBarOverlay;
      ProgressBar progressBarOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOverlay == null) {
        break missingId;
      }

      id = R.id.progressBarTimer;
      ProgressBar progressBarTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The include is found as a plain View because only its root id is known at this level.
      // ToolbarBinding.bind then resolves the views inside it, and any exception it throws passes
      // straight out of bind instead of producing the missing-id message.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      return new ActivityDuelPlayBinding((FrameLayout) rootView, fragmentContainer, overlay,
          progressBarOverlay, progressBarTimer, toolbarLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
