/*
 * Binds a layout whose root FrameLayout holds a fragment container and an overlay, with no toolbar
 * include. The inflate methods produce the view tree and hand it to bind. bind checks
 * fragmentContainer and then overlay and throws on the first that is missing. Otherwise it returns
 * a binding in which both are set.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_qrcodescanner3: the container of the scanner fragment and the overlay shown
 * while a login runs.
 */
public final class ActivityQrcodescanner3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This container is the second FrameLayout child that bind looks up; both children share the
   * root's type, and only their ids tell them apart.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout overlay;

  private ActivityQrcodescanner3Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout overlay) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodescanner3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodescanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; addView below does that when asked, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcodescanner3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodescanner3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so the break leaves the missing id ready for
    // the error message after the block.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this binding fits only a tree whose root is a
      // FrameLayout.
      return new ActivityQrcodescanner3Binding((FrameLayout) rootView, fragmentContainer, overlay);
    }
    // Whenever this line runs, id names the first of fragmentContainer and overlay that was not
    // found, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
