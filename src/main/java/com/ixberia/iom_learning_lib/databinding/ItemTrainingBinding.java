/*
 * Gives typed access to the item_training layout: a CardView root and six children, four
 * TextViews, one ImageView and one plain View. inflate creates the tree and hands its root to
 * bind. bind looks up the six children by id and casts the root itself into trainingRootView. It
 * either builds the binding or throws a NullPointerException naming the first missing id. Because
 * rootView and trainingRootView are one object, changes made through either field show on the card
 * returned by getRoot.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_training; trainingRootView is the root card itself, and the six other views are
 * required children.
 */
public final class ItemTrainingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView trainingAlgorithmView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View trainingColorView;

  @NonNull
  public final ImageView trainingImageView;

  @NonNull
  public final TextView trainingRemainingView;

  /**
   * Holds the same CardView as rootView; bind fills both from the single root argument.
   */
  @NonNull
  public final CardView trainingRootView;

  @NonNull
  public final TextView trainingStatusView;

  @NonNull
  public final TextView trainingTitleView;

  private ItemTrainingBinding(@NonNull CardView rootView, @NonNull TextView trainingAlgorithmView,
      @NonNull View trainingColorView, @NonNull ImageView trainingImageView,
      @NonNull TextView trainingRemainingView, @NonNull CardView trainingRootView,
      @NonNull TextView trainingStatusView, @NonNull TextView trainingTitleView) {
    this.rootView = rootView;
    this.trainingAlgorithmView = trainingAlgorithmView;
    this.trainingColorView = trainingColorView;
    this.trainingImageView = trainingImageView;
    this.trainingRemainingView = trainingRemainingView;
    this.trainingRootView = trainingRootView;
    this.trainingStatusView = trainingStatusView;
    this.trainingTitleView = trainingTitleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached from inflate. It is added to parent only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run algorithm, color, image, remaining, status, title. Example: if trainingImageView
    // is absent, the two earlier lookups succeed, id stays at R.id.trainingImageView, and none of
    // the later views are looked up.
    missingId: {
      id = R.id.trainingAlgorithmView;
      TextView trainingAlgorithmView = ViewBindings.findChildViewById(rootView, id);
      if (trainingAlgorithmView == null) {
        break missingId;
      }

      id = R.id.trainingColorView;
      View trainingColorView = ViewBindings.findChildViewById(rootView, id);
      if (trainingColorView == null) {
        break missingId;
      }

      id = R.id.trainingImageView;
      ImageView trainingImageView = ViewBindings.findChildViewById(rootView, id);
      if (trainingImageView == null) {
        break missingId;
      }

      id = R.id.trainingRemainingView;
      TextView trainingRemainingView = ViewBindings.findChildViewById(rootView, id);
      if (trainingRemainingView == null) {
        break missingId;
      }

      // The cast sits between the lookups and changes no id. A root that is not a CardView throws
      // a ClassCastException here, after the first four children have already been found.
      CardView trainingRootView = (CardView) rootView;

      id = R.id.trainingStatusView;
      TextView trainingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (trainingStatusView == null) {
        break missingId;
      }

      id = R.id.trainingTitleView;
      TextView trainingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTitleView == null) {
        break missingId;
      }

      // The root is cast to CardView again for rootView. This cast always succeeds, since the cast
      // above already passed.
      return new ItemTrainingBinding((CardView) rootView, trainingAlgorithmView,
          trainingColorView, trainingImageView, trainingRemainingView, trainingRootView,
          trainingStatusView, trainingTitleView);
    }
    // id names the view whose lookup returned null. getResourceName turns it into the text
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
