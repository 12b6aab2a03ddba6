/*
 * Wraps the item_duel_overview_header layout, whose root view is itself the header TextView. No
 * lookup by id is needed: bind casts the root and stores it in both fields.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_duel_overview_header: the title of a section of the duel list; the root is the title.
 */
public final class ItemDuelOverviewHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerTitle;

  private ItemDuelOverviewHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuelOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuelOverviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duel_overview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuelOverviewHeaderBinding bind(@NonNull View rootView) {
    // The null check throws a NullPointerException named "rootView" before the cast, so a null
    // argument does not reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a TextView. Any other view type fails here with a ClassCastException.
    TextView headerTitle = (TextView) rootView;
    // rootView and headerTitle are the same object. Setting text on headerTitle changes the root
    // view returned by getRoot.
    return new ItemDuelOverviewHeaderBinding(headerTitle, headerTitle);
  }
}
