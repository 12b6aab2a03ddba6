/*
 * Gives the duel-challenge screen typed access to its views. The inflate overloads build the tree
 * from the layout, and bind resolves six children, wrapping the toolbar include in a nested
 * ToolbarBinding, before it creates the instance. The root is cast to FrameLayout, so a layout
 * with another root type, or one without any of the six ids, cannot be bound. The binding only
 * holds references and sets no text or visibility.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_duel_challenge: the toolbar include, the search field, the list of opponents, its
 * empty text and the overlay shown while loading or sending.
 */
public final class ActivityDuelChallengeBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view passed to bind itself, not a child that was looked up.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityDuelChallengeBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull FrameLayout overlay, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_duel_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first miss, so when several ids are absent
    // only the earliest is reported. With both overlay and recyclerView missing, for instance, the
    // message names overlay.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      // The cast throws ClassCastException if the root is not a FrameLayout, and it runs only
      // after all six lookups have succeeded.
      return new ActivityDuelChallengeBinding((FrameLayout) rootView, emptyText, overlay,
          progressBar, recyclerView, searchEditText, toolbarLayoutBinding);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // reads like Missing required view with ID: package:id/overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
