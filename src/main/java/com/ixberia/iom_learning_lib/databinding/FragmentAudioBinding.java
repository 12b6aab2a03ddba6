/*
 * Gives typed access to the three views of the audio layout. inflate creates the view tree,
 * attaches it only if asked, and hands it to bind. bind looks up each view by id under the given
 * root and builds the binding only when every lookup succeeds; otherwise it throws, naming the
 * first id it could not find.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds fragment_audio: the audio icon, the play/pause button and the seek bar.
 */
public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final ImageView icon;

  private FragmentAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageButton audioButton,
      @NonNull SeekBar audioSeekBar, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioSeekBar = audioSeekBar;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, because attaching happens below. So root is the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. For example, if audioSeekBar is absent the block breaks with id = R.id.audioSeekBar,
    // and icon is never checked.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audioSeekBar;
      SeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new FragmentAudioBinding((LinearLayout) rootView, audioButton, audioSeekBar, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
