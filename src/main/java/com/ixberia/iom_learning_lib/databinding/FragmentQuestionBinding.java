/*
 * Collects the views of the fragment_question layout under its RelativeLayout root: the bottom
 * button areas, a description block with image, text and video player, a media frame, a recycler
 * view and a scroll view. The inflate methods inflate the layout and pass its root to bind. bind
 * looks up every required view in a fixed order and either returns a fully populated instance or
 * throws, so a caller never receives an instance with a missing field.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixberia.iom_learning_lib.R;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton bottomButton2;

  /**
   * Holds the nested binding of the included bottom-button layout, not the included view itself;
   * that layout's own views are reached through this object.
   */
  @NonNull
  public final ButtonBottomBinding bottomButtonLayout;

  @NonNull
  public final FrameLayout bottomButtonLayout2;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final PlayerView descriptionVideoView;

  @NonNull
  public final FrameLayout mainMediaFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton bottomButton2, @NonNull ButtonBottomBinding bottomButtonLayout,
      @NonNull FrameLayout bottomButtonLayout2, @NonNull LinearLayout descriptionContainer,
      @NonNull ImageView descriptionImage, @NonNull TextView descriptionText,
      @NonNull PlayerView descriptionVideoView, @NonNull FrameLayout mainMediaFrame,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.bottomButton2 = bottomButton2;
    this.bottomButtonLayout = bottomButtonLayout;
    this.bottomButtonLayout2 = bottomButtonLayout2;
    this.descriptionContainer = descriptionContainer;
    this.descriptionImage = descriptionImage;
    this.descriptionText = descriptionText;
    this.descriptionVideoView = descriptionVideoView;
    this.mainMediaFrame = mainMediaFrame;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout's root, which bind expects; attachment
    // is then done by hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the most recent lookup, so when a lookup fails and
    // control breaks out of the labeled block, the error message names exactly that view. Example:
    // if descriptionImage is absent, the lookups for bottomButton2 through descriptionContainer
    // succeed, id is left at R.id.descriptionImage, and the exception names it.
    int id;
    missingId: {
      id = R.id.bottomButton2;
      AppCompatButton bottomButton2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton2 == null) {
        break missingId;
      }

      id = R.id.bottomButtonLayout;
      View bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to ButtonBottomBinding.bind so this binding exposes
      // its typed children; this happens before the remaining lookups.
      ButtonBottomBinding bottomButtonLayoutBinding = ButtonBottomBinding.bind(bottomButtonLayout);

      id = R.id.bottomButtonLayout2;
      FrameLayout bottomButtonLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout2 == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.descriptionVideoView;
      PlayerView descriptionVideoView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionVideoView == null) {
        break missingId;
      }

      // The resource id is main_media_frame while the field is mainMediaFrame, so renaming the id
      // in the layout means changing this line.
      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of fragment_question is not a
      // RelativeLayout.
      return new FragmentQuestionBinding((RelativeLayout) rootView, bottomButton2,
          bottomButtonLayoutBinding, bottomButtonLayout2, descriptionContainer, descriptionImage,
          descriptionText, descriptionVideoView, mainMediaFrame, recyclerView, scrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
