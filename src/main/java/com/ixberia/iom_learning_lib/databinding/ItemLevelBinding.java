/*
 * Gives typed access to the item_level layout: a LinearLayout root with three TextViews. inflate
 * hands the new root to bind, which looks up each TextView by id under it. bind returns a binding
 * only when all three exist. Otherwise it throws a NullPointerException whose message carries the
 * resource name of the first missing id.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_level, one row of the learn tab: name, status and percentage.
 */
public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView levelNameTextView;

  @NonNull
  public final TextView levelPercentageTextView;

  @NonNull
  public final TextView levelStatusTextView;

  private ItemLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView levelNameTextView,
      @NonNull TextView levelPercentageTextView, @NonNull TextView levelStatusTextView) {
    this.rootView = rootView;
    this.levelNameTextView = levelNameTextView;
    this.levelPercentageTextView = levelPercentageTextView;
    this.levelStatusTextView = levelStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so this call returns the item's own root and bind
    // gets the view it expects. Attaching, when asked for, follows below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    int id;
    // The checks go name, percentage, status. Example: with only levelStatusTextView absent, the
    // first two lookups succeed and id is left at R.id.levelStatusTextView when the break happens.
    missingId: {
      id = R.id.levelNameTextView;
      TextView levelNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelNameTextView == null) {
        break missingId;
      }

      id = R.id.levelPercentageTextView;
      TextView levelPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelPercentageTextView == null) {
        break missingId;
      }

      id = R.id.levelStatusTextView;
      TextView levelStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelStatusTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root throws a
      // ClassCastException here even though every child was found.
      return new ItemLevelBinding((LinearLayout) rootView, levelNameTextView,
          levelPercentageTextView, levelStatusTextView);
    }
    // Only reached through a break, with id set to the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
