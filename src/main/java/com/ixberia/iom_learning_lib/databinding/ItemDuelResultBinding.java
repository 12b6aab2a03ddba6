/*
 * Gives typed access to the item_duel_result layout: a LinearLayout root with three TextViews.
 * inflate creates the tree and passes its root to bind, which requires all three children. If one
 * is missing, bind throws a NullPointerException naming the first absent id, in the order
 * countLeft, countRight, roundTitle.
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
 * Binds item_duel_result: a round with the opponent's correct answers on the left and the user's on
 * the right.
 */
public final class ItemDuelResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countLeft;

  @NonNull
  public final TextView countRight;

  @NonNull
  public final TextView roundTitle;

  private ItemDuelResultBinding(@NonNull LinearLayout rootView, @NonNull TextView countLeft,
      @NonNull TextView countRight, @NonNull TextView roundTitle) {
    this.rootView = rootView;
    this.countLeft = countLeft;
    this.countRight = countRight;
    this.roundTitle = roundTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuelResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuelResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the root itself comes back. When attachToParent is true it is
    // added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_duel_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuelResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. After a break it still holds the failed id, which the code
    // after the block turns into a resource name for the message.
    missingId: {
      id = R.id.countLeft;
      TextView countLeft = ViewBindings.findChildViewById(rootView, id);
      if (countLeft == null) {
        break missingId;
      }

      id = R.id.countRight;
      TextView countRight = ViewBindings.findChildViewById(rootView, id);
      if (countRight == null) {
        break missingId;
      }

      id = R.id.roundTitle;
      TextView roundTitle = ViewBindings.findChildViewById(rootView, id);
      if (roundTitle == null) {
        break missingId;
      }

      // Every required child was found. Only the cast of the root to LinearLayout can still fail
      // at this point.
      return new ItemDuelResultBinding((LinearLayout) rootView, countLeft, countRight, roundTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
