/*
 * Gives typed access to the views of the item_document layout: a LinearLayout root holding a
 * FrameLayout, an ImageView and a TextView. Both inflate methods end in bind. bind looks up each
 * child by id and either builds the binding or throws, naming the first id it could not find. The
 * public fields are final, so once a binding exists it keeps pointing at the same views.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_document: a document row with its type icon on a round background and its name.
 */
public final class ItemDocumentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
   * fails with a ClassCastException before the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backgroundHolder;

  @NonNull
  public final ImageView documentImageView;

  @NonNull
  public final TextView documentNameTextView;

  private ItemDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backgroundHolder, @NonNull ImageView documentImageView,
      @NonNull TextView documentNameTextView) {
    this.rootView = rootView;
    this.backgroundHolder = backgroundHolder;
    this.documentImageView = documentImageView;
    this.documentNameTextView = documentNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so inflate returns the root itself and parent only
    // supplies layout params. Attaching happens by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried. A break out of this labelled block therefore leaves it at
    // the first missing view, and the exception message names that view's resource.
    missingId: {
      id = R.id.backgroundHolder;
      FrameLayout backgroundHolder = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHolder == null) {
        break missingId;
      }

      id = R.id.documentImageView;
      ImageView documentImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentImageView == null) {
        break missingId;
      }

      id = R.id.documentNameTextView;
      TextView documentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentNameTextView == null) {
        break missingId;
      }

      return new ItemDocumentBinding((LinearLayout) rootView, backgroundHolder, documentImageView,
          documentNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
