/*
 * Exposes the final-exam screen's question container, timer progress bar and toolbar include as
 * typed fields. Callers either inflate through one of the two overloads or bind an existing tree.
 * Both paths end in bind, which checks the three ids in order and throws on the first absent one.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_final_exam: the toolbar include, the timer progress bar and the container the
 * question fragments go into.
 */
public final class ActivityFinalExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Bound from R.id.progressBarTimer; the binding holds only the view and keeps no timer state.
   */
  @NonNull
  public final ProgressBar progressBarTimer;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityFinalExamBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar progressBarTimer,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressBarTimer = progressBarTimer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinalExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed for layout params while the inflater's attach flag stays false, and
   * attaching is then done with addView. This way the inflated root, not the parent, is what bind
   * receives.
   */
  @NonNull
  public static ActivityFinalExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_final_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinalExamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBarTimer;
      ProgressBar progressBarTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTimer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      // The cast requires the layout's root to be a LinearLayout; the three children were already
      // confirmed non-null above.
      return new ActivityFinalExamBinding((LinearLayout) rootView, fragmentContainer,
          progressBarTimer, toolbarLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
