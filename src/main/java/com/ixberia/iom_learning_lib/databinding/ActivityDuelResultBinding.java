/*
 * Exposes the duel-result screen's ten views as typed fields: two badges, four name text views,
 * two profile images, the rounds list and a Toolbar. Here the toolbar is a direct Toolbar child
 * found by R.id.toolbar, not an include wrapped in ToolbarBinding as on the other screens. bind
 * looks the views up in the order of the constructor's parameters and constructs the binding only
 * once all ten are found, so every public field is non-null from then on.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_duel_result: the toolbar, both players with their rounds won and the list of
 * rounds.
 */
public final class ActivityDuelResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeLeft;

  @NonNull
  public final TextView badgeRight;

  /**
   * Each player has two name fields, First and Second, bound from separate ids; the binding
   * neither combines nor orders them.
   */
  @NonNull
  public final TextView namePlayerOneFirst;

  @NonNull
  public final TextView namePlayerOneSecond;

  @NonNull
  public final TextView namePlayerTwoFirst;

  @NonNull
  public final TextView namePlayerTwoSecond;

  @NonNull
  public final ImageView profileImageOne;

  @NonNull
  public final ImageView profileImageTwo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must use the
   * AppCompat class under this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityDuelResultBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeLeft,
      @NonNull TextView badgeRight, @NonNull TextView namePlayerOneFirst,
      @NonNull TextView namePlayerOneSecond, @NonNull TextView namePlayerTwoFirst,
      @NonNull TextView namePlayerTwoSecond, @NonNull ImageView profileImageOne,
      @NonNull ImageView profileImageTwo, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.badgeLeft = badgeLeft;
    this.badgeRight = badgeRight;
    this.namePlayerOneFirst = namePlayerOneFirst;
    this.namePlayerOneSecond = namePlayerOneSecond;
    this.namePlayerTwoFirst = namePlayerTwoFirst;
    this.namePlayerTwoSecond = namePlayerTwoSecond;
    this.profileImageOne = profileImageOne;
    this.profileImageTwo = profileImageTwo;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuelResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuelResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The caller's attachToParent flag is never given to the inflater, so it never triggers the
    // inflater's own attach.
    View root = inflater.inflate(R.layout.activity_duel_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuelResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and the first missing id ends the block while id still holds it
    // for the message. If badgeLeft exists but badgeRight does not, the exception names badgeRight
    // even when later ids are also absent.
    missingId: {
      id = R.id.badgeLeft;
      // The generic return type of findChildViewById is taken from the variable. A view of another
      // class under this id therefore throws ClassCastException here instead of yielding null.
      TextView badgeLeft = ViewBindings.findChildViewById(rootView, id);
      if (badgeLeft == null) {
        break missingId;
      }

      id = R.id.badgeRight;
      TextView badgeRight = ViewBindings.findChildViewById(rootView, id);
      if (badgeRight == null) {
        break missingId;
      }

      id = R.id.namePlayerOneFirst;
      TextView namePlayerOneFirst = ViewBindings.findChildViewById(rootView, id);
      if (namePlayerOneFirst == null) {
        break missingId;
      }

      id = R.id.namePlayerOneSecond;
      TextView namePlayerOneSecond = ViewBindings.findChildViewById(rootView, id);
      if (namePlayerOneSecond == null) {
        break missingId;
      }

      id = R.id.namePlayerTwoFirst;
      TextView namePlayerTwoFirst = ViewBindings.findChildViewById(rootView, id);
      if (namePlayerTwoFirst == null) {
        break missingId;
      }

      id = R.id.namePlayerTwoSecond;
      TextView namePlayerTwoSecond = ViewBindings.findChildViewById(rootView, id);
      if (namePlayerTwoSecond == null) {
        break missingId;
      }

      id = R.id.profileImageOne;
      ImageView profileImageOne = ViewBindings.findChildViewById(rootView, id);
      if (profileImageOne == null) {
        break missingId;
      }

      id = R.id.profileImageTwo;
      ImageView profileImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (profileImageTwo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ten non-null references go to the private constructor in the order of its parameters,
      // and the root is cast to LinearLayout.
      return new ActivityDuelResultBinding((LinearLayout) rootView, badgeLeft, badgeRight,
          namePlayerOneFirst, namePlayerOneSecond, namePlayerTwoFirst, namePlayerTwoSecond,
          profileImageOne, profileImageTwo, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
