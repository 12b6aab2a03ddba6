/*
 * Binds the tutorial page layout: a ConstraintLayout root with a LinearLayout, title and
 * description text views, an image view and a video player view. The inflate methods inflate
 * fragment_tutorial and hand its root to bind. bind looks up the five children in a fixed sequence
 * and throws for the first missing one, so every field of a returned instance is non-null.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  /**
   * The title and description fields are both TextView, so only the order of the constructor
   * arguments keeps them apart.
   */
  @NonNull
  public final TextView tutorialDescTextView;

  @NonNull
  public final AppCompatImageView tutorialImageView;

  @NonNull
  public final TextView tutorialTitleTextView;

  @NonNull
  public final PlayerView tutorialVideoView;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView tutorialDescTextView,
      @NonNull AppCompatImageView tutorialImageView, @NonNull TextView tutorialTitleTextView,
      @NonNull PlayerView tutorialVideoView) {
    this.rootView = rootView;
    this.layout = layout;
    this.tutorialDescTextView = tutorialDescTextView;
    this.tutorialImageView = tutorialImageView;
    this.tutorialTitleTextView = tutorialTitleTextView;
    this.tutorialVideoView = tutorialVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives; with
    // attachToParent true the view is added to the parent by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, and the exception after the block reads it.
    // For example, if only tutorialVideoView is absent, the four earlier lookups succeed, id ends
    // at R.id.tutorialVideoView, and the message names that view.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tutorialDescTextView;
      TextView tutorialDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDescTextView == null) {
        break missingId;
      }

      id = R.id.tutorialImageView;
      AppCompatImageView tutorialImageView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImageView == null) {
        break missingId;
      }

      id = R.id.tutorialTitleTextView;
      TextView tutorialTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitleTextView == null) {
        break missingId;
      }

      id = R.id.tutorialVideoView;
      PlayerView tutorialVideoView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialVideoView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of fragment_tutorial is not a
      // ConstraintLayout.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, layout, tutorialDescTextView,
          tutorialImageView, tutorialTitleTextView, tutorialVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
