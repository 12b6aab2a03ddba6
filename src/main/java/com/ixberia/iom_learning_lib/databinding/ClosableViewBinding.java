/*
 * Binds the closable_view layout, whose root must be a LinearLayout; the binding looks up no child
 * views and only holds that root.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixberia.iom_learning_lib.R;

public final class ClosableViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ClosableViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the inflated root itself rather than the parent, so bind
    // always receives the layout's own root; attaching, which needs a non-null parent, happens
    // separately below.
    View root = inflater.inflate(R.layout.closable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosableViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new ClosableViewBinding((LinearLayout) rootView);
  }
}
