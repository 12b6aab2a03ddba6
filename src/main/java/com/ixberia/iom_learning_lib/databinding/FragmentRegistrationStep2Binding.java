/*
 * Binds the second registration screen inside a FrameLayout root: email, password, password
 * confirmation and postal code input layouts, an overlay frame and a progress bar. Inflation goes
 * through bind, which checks six views one after another and stops at the first missing one with a
 * NullPointerException. Otherwise bind passes all six, in constructor order, to a new instance.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

public final class FragmentRegistrationStep2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalligraphyTextInputLayout emailInputLayout;

  /**
   * The root and overlay are both FrameLayout, so swapping their positions in the constructor call
   * would still compile but would bind the wrong views.
   */
  @NonNull
  public final FrameLayout overlay;

  /**
   * Four fields share the CalligraphyTextInputLayout type, so the compiler cannot catch a swapped
   * argument; the constructor and bind must keep email, confirm, password and postal code in the
   * same order.
   */
  @NonNull
  public final CalligraphyTextInputLayout passwordConfirmInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout passwordInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout postalCodeInputLayout;

  @NonNull
  public final ProgressBar progressBar3;

  private FragmentRegistrationStep2Binding(@NonNull FrameLayout rootView,
      @NonNull CalligraphyTextInputLayout emailInputLayout, @NonNull FrameLayout overlay,
      @NonNull CalligraphyTextInputLayout passwordConfirmInputLayout,
      @NonNull CalligraphyTextInputLayout passwordInputLayout,
      @NonNull CalligraphyTextInputLayout postalCodeInputLayout,
      @NonNull ProgressBar progressBar3) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.overlay = overlay;
    this.passwordConfirmInputLayout = passwordConfirmInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root view, not the parent, reaches bind; when attachToParent
    // is true the view is added to the parent by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_registration_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationStep2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the labeled block names the
    // failing view; for example, a missing progressBar3 leaves id at R.id.progressBar3 after the
    // five earlier lookups succeed.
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

      id = R.id.passwordConfirmInputLayout;
      CalligraphyTextInputLayout passwordConfirmInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      CalligraphyTextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeInputLayout;
      CalligraphyTextInputLayout postalCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentRegistrationStep2Binding((FrameLayout) rootView, emailInputLayout, overlay,
          passwordConfirmInputLayout, passwordInputLayout, postalCodeInputLayout, progressBar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
