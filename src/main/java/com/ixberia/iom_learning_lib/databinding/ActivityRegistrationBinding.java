/*
 * Binds the registration layout's root LinearLayout, its step-by-step StepperLayout and the
 * toolbar include. The inflate methods inflate the tree and call bind. bind checks the stepper,
 * then the toolbar include, and throws on the first that is absent. A returned binding therefore
 * has both set.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;
import com.stepstone.stepper.StepperLayout;

/**
 * Binds activity_registration: the toolbar include and the stepper of the registration steps.
 */
public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The stepper widget from the com.stepstone.stepper library; bind resolves it by the id
   * stepperLayout and declares it as that type.
   */
  @NonNull
  public final StepperLayout stepperLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull StepperLayout stepperLayout, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.stepperLayout = stepperLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below does so on request, using a parent that must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the unresolved id in place for the message.
    missingId: {
      id = R.id.stepperLayout;
      StepperLayout stepperLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepperLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include is wrapped in a ToolbarBinding, which checks the toolbar's inner views and
      // throws its own error if one is missing.
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      // The cast requires the root to be a LinearLayout; the binding is used only after every
      // lookup has passed.
      return new ActivityRegistrationBinding((LinearLayout) rootView, stepperLayout,
          toolbarLayoutBinding);
    }
    // id here is whichever of stepperLayout and toolbar_layout failed first, converted to its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
