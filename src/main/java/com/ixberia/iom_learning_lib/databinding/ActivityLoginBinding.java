/*
 * Turns the login layout into one object whose view fields are all non-null. Both inflate methods
 * end in bind, and bind can also wrap a tree that is already inflated. bind looks up each child by
 * id, wraps the toolbar include in its own ToolbarBinding and throws as soon as one view is
 * absent. A binding that is returned therefore always has all eight child references set.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_login: the toolbar include, the team, e-mail and password fields, the login and
 * QR-code buttons, the forgot-password row and the overlay shown while a login runs.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding contract requires; bind
   * fills it by casting the view it receives to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalligraphyTextInputLayout emailInputLayout;

  @NonNull
  public final LinearLayout forgotPasswordLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button loginQRCodeButton;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final CalligraphyTextInputLayout passwordInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout teamInputLayout;

  /**
   * This is the binding of the included toolbar layout, not a widget; reach the toolbar's views
   * through its own fields.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull CalligraphyTextInputLayout emailInputLayout,
      @NonNull LinearLayout forgotPasswordLayout, @NonNull Button loginButton,
      @NonNull Button loginQRCodeButton, @NonNull FrameLayout overlay,
      @NonNull CalligraphyTextInputLayout passwordInputLayout,
      @NonNull CalligraphyTextInputLayout teamInputLayout, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.forgotPasswordLayout = forgotPasswordLayout;
    this.loginButton = loginButton;
    this.loginQRCodeButton = loginQRCodeButton;
    this.overlay = overlay;
    this.passwordInputLayout = passwordInputLayout;
    this.teamInputLayout = teamInputLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere; the
    // caller must add getRoot itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false and handled below, so parent still
    // supplies the root's layout params but the root is added only on request. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it; reaching the return means every lookup
    // succeeded.
    missingId: {
      // Lookups run in this order and stop at the first null, so when several views are missing
      // only the first in this sequence is reported.
      id = R.id.emailInputLayout;
      CalligraphyTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.forgotPasswordLayout;
      LinearLayout forgotPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLayout == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginQRCodeButton;
      Button loginQRCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginQRCodeButton == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      CalligraphyTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.teamInputLayout;
      CalligraphyTextInputLayout teamInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The include is fetched as a plain View and passed to ToolbarBinding.bind, which does its
      // own lookups inside the toolbar and may throw on its own.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast assumes rootView is the layout's root FrameLayout; a root of another type that
      // contains all these ids fails here with ClassCastException.
      return new ActivityLoginBinding((FrameLayout) rootView, emailInputLayout,
          forgotPasswordLayout, loginButton, loginQRCodeButton, overlay, passwordInputLayout,
          teamInputLayout, binding_toolbarLayout);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message names
    // the view the layout lacks; a layout without loginButton fails with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
