/*
 * Binds the exo_simple_player_view layout, whose views are inflated directly into a parent the
 * caller supplies, so that parent becomes the binding's root. bind requires nine child views,
 * checked in a fixed order, and throws naming the first one absent. When all nine are present, it
 * stores them with the root and casts nothing.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.ixberia.iom_learning_lib.R;

public final class ExoSimplePlayerViewBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever parent the views were added to, not a view defined
   * by the layout.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ImageView exoArtwork;

  @Nullable
  public final ProgressBar exoBuffering;

  @Nullable
  public final AspectRatioFrameLayout exoContentFrame;

  @Nullable
  public final PlayerControlView exoController;

  @Nullable
  public final View exoControllerPlaceholder;

  @Nullable
  public final TextView exoErrorMessage;

  @Nullable
  public final FrameLayout exoOverlay;

  @Nullable
  public final View exoShutter;

  @Nullable
  public final SubtitleView exoSubtitles;

  private ExoSimplePlayerViewBinding(@NonNull View rootView, @Nullable ImageView exoArtwork,
      @Nullable ProgressBar exoBuffering, @Nullable AspectRatioFrameLayout exoContentFrame,
      @Nullable PlayerControlView exoController, @Nullable View exoControllerPlaceholder,
      @Nullable TextView exoErrorMessage, @Nullable FrameLayout exoOverlay,
      @Nullable View exoShutter, @Nullable SubtitleView exoSubtitles) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoController = exoController;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoErrorMessage = exoErrorMessage;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoSimplePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because @NonNull is not enforced at runtime, and a parent is
    // required since the layout's views are added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because a root is given, so
    // nothing needs adding afterwards.
    inflater.inflate(R.layout.exo_simple_player_view, parent);
    // Binding parent means the lookups search all of its children, including any it held before
    // this inflate; children added earlier come first in that search.
    return bind(parent);
  }

  @NonNull
  public static ExoSimplePlayerViewBinding bind(@NonNull View rootView) {
    // As in the other bindings, id tracks the view being sought so the error path can name it.
    int id;
    missingId: {
      id = R.id.exo_artwork;
      ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_buffering;
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller;
      PlayerControlView exoController = ViewBindings.findChildViewById(rootView, id);
      if (exoController == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_error_message;
      TextView exoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View holding these children can serve as the
      // root.
      return new ExoSimplePlayerViewBinding(rootView, exoArtwork, exoBuffering, exoContentFrame,
          exoController, exoControllerPlaceholder, exoErrorMessage, exoOverlay, exoShutter,
          exoSubtitles);
    }
    // For example, a parent missing only the subtitles view passes eight lookups, breaks at the
    // ninth, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
