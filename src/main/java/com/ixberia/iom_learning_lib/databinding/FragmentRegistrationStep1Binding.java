/*
 * Binds the first registration form screen: a NestedScrollView root holding first and last name
 * input layouts and a salutation Spinner. Both inflate overloads end in bind, which resolves the
 * three views in order and throws if any is absent, so a returned instance has all fields set.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

public final class FragmentRegistrationStep1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CalligraphyTextInputLayout firstNameInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout lastNameInputLayout;

  @NonNull
  public final Spinner salutation;

  private FragmentRegistrationStep1Binding(@NonNull NestedScrollView rootView,
      @NonNull CalligraphyTextInputLayout firstNameInputLayout,
      @NonNull CalligraphyTextInputLayout lastNameInputLayout, @NonNull Spinner salutation) {
    this.rootView = rootView;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameInputLayout = lastNameInputLayout;
    this.salutation = salutation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root rather than the parent;
    // attaching by hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationStep1Binding bind(@NonNull View rootView) {
    // Each lookup first stores its id here; on a failed lookup the break skips the constructor and
    // leaves id pointing at that view, so the message names the first one missing. For example, if
    // both name fields are present but the Spinner is not, the message names the salutation id.
    int id;
    missingId: {
      id = R.id.firstNameInputLayout;
      CalligraphyTextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      CalligraphyTextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.salutation;
      Spinner salutation = ViewBindings.findChildViewById(rootView, id);
      if (salutation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView and throws ClassCastException
      // otherwise.
      return new FragmentRegistrationStep1Binding((NestedScrollView) rootView, firstNameInputLayout,
          lastNameInputLayout, salutation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
