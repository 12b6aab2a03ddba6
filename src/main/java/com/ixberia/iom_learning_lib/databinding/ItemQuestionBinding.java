/*
 * Gives typed access to the item_question layout: a LinearLayout root with an ImageView, a
 * TextView and an ExoPlayer PlayerView. inflate produces the root and bind resolves the three
 * children by id. If any is missing, bind throws a NullPointerException naming the first absent
 * one. Because the PlayerView is a required field, the layout must always contain the video view,
 * even for questions without one.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_question, the header row of a question: its text, image and video.
 */
public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView questionImageView;

  @NonNull
  public final TextView questionTextView;

  /**
   * Typed as the ExoPlayer PlayerView, so the view found under R.id.questionVideoView is used as
   * that type.
   */
  @NonNull
  public final PlayerView questionVideoView;

  private ItemQuestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView questionImageView,
      @NonNull TextView questionTextView, @NonNull PlayerView questionVideoView) {
    this.rootView = rootView;
    this.questionImageView = questionImageView;
    this.questionTextView = questionTextView;
    this.questionVideoView = questionVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The real attach happens below when attachToParent
    // is true, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image, text, video. The break after the first null keeps id at that view's id,
    // so only the first missing view is named.
    missingId: {
      id = R.id.questionImageView;
      ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.questionVideoView;
      PlayerView questionVideoView = ViewBindings.findChildViewById(rootView, id);
      if (questionVideoView == null) {
        break missingId;
      }

      // All three children were found. The root must still be a LinearLayout for the cast to
      // succeed.
      return new ItemQuestionBinding((LinearLayout) rootView, questionImageView, questionTextView,
          questionVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
