/*
 * Exposes the forgot-password screen's e-mail input layout, overlay, reset button and toolbar
 * include as typed fields on a FrameLayout root. bind resolves the four ids in order and
 * constructs the binding only when all are present. The toolbar include becomes a nested
 * ToolbarBinding.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_forgot_password: the toolbar include, the e-mail field, the reset button and the
 * overlay shown while the request runs.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as CalligraphyTextInputLayout from android_base_lib, so the layout must declare that
   * class under this id. A view of any other class makes the cast in bind throw ClassCastException
   * instead of returning null.
   */
  @NonNull
  public final CalligraphyTextInputLayout emailInputLayout;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityForgotPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull CalligraphyTextInputLayout emailInputLayout, @NonNull FrameLayout overlay,
      @NonNull Button resetButton, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.overlay = overlay;
    this.resetButton = resetButton;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // Attaching by hand keeps the returned root as the inflated view; with a null parent and true,
    // this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailInputLayout;
      CalligraphyTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is created before the constructor runs. Whatever ToolbarBinding.bind
      // throws for the include passes straight out of this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new ActivityForgotPasswordBinding((FrameLayout) rootView, emailInputLayout, overlay,
          resetButton, binding_toolbarLayout);
    }
    // id holds whichever lookup failed. For example, a layout that has emailInputLayout and
    // overlay but no resetButton gives a message ending in id/resetButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
