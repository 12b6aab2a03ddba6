/*
 * Gives typed access to the item_duel_overview layout: a LinearLayout root with two ImageViews and
 * three TextViews. Each path goes inflate, then bind, then the private constructor. bind finds
 * every child by id under the root and stops at the first that is absent. It reports that id by
 * its resource name in a NullPointerException, so a broken layout fails at bind time instead of
 * later at a field access.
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
 * Binds item_duel_overview: a duel row with the opponent's picture and name, two status lines and
 * the won icon.
 */
public final class ItemDuelOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wonIcon;

  private ItemDuelOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2, @NonNull TextView title,
      @NonNull ImageView wonIcon) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.title = title;
    this.wonIcon = wonIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuelOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuelOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only decides the layout params here. The root is added to it afterwards,
    // and only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_duel_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuelOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order imageView, subtitle1, subtitle2, title, wonIcon. Example:
    // if subtitle2 and wonIcon are both absent, the break after subtitle2 leaves id at
    // R.id.subtitle2, and wonIcon is never looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wonIcon;
      ImageView wonIcon = ViewBindings.findChildViewById(rootView, id);
      if (wonIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The cast to LinearLayout is the last
      // check made.
      return new ItemDuelOverviewBinding((LinearLayout) rootView, imageView, subtitle1, subtitle2,
          title, wonIcon);
    }
    // The id comes from R, so getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
