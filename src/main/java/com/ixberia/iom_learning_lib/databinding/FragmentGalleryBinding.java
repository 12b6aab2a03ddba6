/*
 * Binds the gallery layout's zoomable image view and thumbnail list to typed fields. inflate
 * builds the tree, attaches it to parent only on request, and passes its root to bind. bind finds
 * the content view, then the list, and throws naming the id if either is absent.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Binds fragment_gallery: the large zoomable image and the thumbnail grid below it.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id content must be a ZoomageView, or the generic lookup's implicit cast throws
   * ClassCastException.
   */
  @NonNull
  public final ZoomageView content;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGalleryBinding(@NonNull LinearLayout rootView, @NonNull ZoomageView content,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root and uses parent only for layout params. A
    // null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is checked first, so a layout lacking both views reports content.
      id = R.id.content;
      ZoomageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGalleryBinding((LinearLayout) rootView, content, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
