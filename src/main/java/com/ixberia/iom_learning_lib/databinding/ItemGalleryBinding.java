/*
 * Wraps the item_gallery layout, whose only view is its ImageView root. inflate creates it and
 * bind casts it, without any lookup by id.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_gallery, whose root is the thumbnail ImageView itself, so rootView and imageView are
 * the same object.
 */
public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemGalleryBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ImageView itself. When attachToParent is true it is added
    // to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException named "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imageView = (ImageView) rootView;

    // A root of any type other than ImageView fails on the cast above. The same ImageView is
    // stored as both rootView and imageView.
    return new ItemGalleryBinding(imageView, imageView);
  }
}
