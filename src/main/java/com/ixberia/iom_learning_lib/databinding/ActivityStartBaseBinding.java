/*
 * Binds a layout whose root FrameLayout holds a single included start_content view. inflate builds
 * the tree and passes it to bind. bind finds the include, hands it to ContentStartBaseBinding.bind
 * and keeps the result, and it throws if the include is missing.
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
 * Binds activity_start_base; its only child is the included content_start_base, a data-binding
 * layout bound through ContentStartBaseBinding.
 */
public final class ActivityStartBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the nested binding returned by ContentStartBaseBinding.bind, not the include's view
   * itself.
   */
  @NonNull
  public final ContentStartBaseBinding startContent;

  private ActivityStartBaseBinding(@NonNull FrameLayout rootView,
      @NonNull ContentStartBaseBinding startContent) {
    this.rootView = rootView;
    this.startContent = startContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does so when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_start_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBaseBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always means start_content was not found.
    missingId: {
      id = R.id.start_content;
      View startContent = ViewBindings.findChildViewById(rootView, id);
      if (startContent == null) {
        break missingId;
      }
      // Any checks inside the included layout belong to ContentStartBaseBinding.bind and happen
      // before this binding is built.
      ContentStartBaseBinding binding_startContent = ContentStartBaseBinding.bind(startContent);

      return new ActivityStartBaseBinding((FrameLayout) rootView, binding_startContent);
    }
    // The id is turned into its resource name so the message names start_content instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
