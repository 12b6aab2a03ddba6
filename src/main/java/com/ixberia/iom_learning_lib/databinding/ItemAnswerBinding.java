/*
 * Binds one answer item layout, item_answer, with a ConstraintLayout root. The root view is
 * exposed twice, as getRoot and as answerBgView, and the other five fields are children found by
 * id in bind; any missing child raises a NullPointerException naming it. The inflate overloads
 * also end in bind, so every path applies the same checks.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself to this field instead of looking up a
   * child, so changes made through it apply to the item's root.
   */
  @NonNull
  public final ConstraintLayout answerBgView;

  /**
   * answerImage, answerImageView and coloredBackground are all AppCompatImageView, so only the
   * order of the constructor arguments keeps them apart.
   */
  @NonNull
  public final AppCompatImageView answerImage;

  @NonNull
  public final LinearLayout answerImageAndTextHolder;

  @NonNull
  public final AppCompatImageView answerImageView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final AppCompatImageView coloredBackground;

  private ItemAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerBgView, @NonNull AppCompatImageView answerImage,
      @NonNull LinearLayout answerImageAndTextHolder,
      @NonNull AppCompatImageView answerImageView, @NonNull TextView answerText,
      @NonNull AppCompatImageView coloredBackground) {
    this.rootView = rootView;
    this.answerBgView = answerBgView;
    this.answerImage = answerImage;
    this.answerImageAndTextHolder = answerImageAndTextHolder;
    this.answerImageView = answerImageView;
    this.answerText = answerText;
    this.coloredBackground = coloredBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item root and not the parent; attaching by
    // hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view message; this step needs no id and
      // cannot break out of the block.
      ConstraintLayout answerBgView = (ConstraintLayout) rootView;

      id = R.id.answerImage;
      AppCompatImageView answerImage = ViewBindings.findChildViewById(rootView, id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.answerImageAndTextHolder;
      LinearLayout answerImageAndTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (answerImageAndTextHolder == null) {
        break missingId;
      }

      id = R.id.answerImageView;
      AppCompatImageView answerImageView = ViewBindings.findChildViewById(rootView, id);
      if (answerImageView == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.coloredBackground;
      AppCompatImageView coloredBackground = ViewBindings.findChildViewById(rootView, id);
      if (coloredBackground == null) {
        break missingId;
      }

      return new ItemAnswerBinding((ConstraintLayout) rootView, answerBgView, answerImage,
          answerImageAndTextHolder, answerImageView, answerText, coloredBackground);
    }
    // id still holds the lookup that returned null, for example R.id.answerText when the text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
