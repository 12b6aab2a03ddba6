/*
 * Collects the thirteen child references of the activation-registration form into one object. The
 * inflate methods inflate the layout and pass the root to bind. bind looks up each child in
 * alphabetical order of its id, wraps the toolbar include in a ToolbarBinding and throws on the
 * first view it cannot find. Callers can use every public field without null checks. The three
 * gender buttons and their toggle group are held separately, so code can read both the group and
 * each button.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_register_with_activation: the toolbar include, the gender toggle, the name, e-mail
 * and additional info fields, the privacy checkbox, the bottom button and the progress overlay.
 */
public final class ActivityRegisterWithActivationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting to FrameLayout, so the layout's root
   * must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalligraphyTextInputLayout additionalInfoInputLayout;

  @NonNull
  public final AppCompatButton bottomButton;

  @NonNull
  public final CalligraphyTextInputLayout emailInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout firstNameInputLayout;

  @NonNull
  public final CalligraphyTextInputLayout lastNameInputLayout;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyDesc;

  /**
   * Unlike the other screens' toolbar includes, this one is looked up by the id
   * register_toolbar_include, so a layout that reuses toolbar_layout here fails in bind.
   */
  @NonNull
  public final ToolbarBinding registerToolbarInclude;

  /**
   * The toggle group that holds the three gender buttons below; each button is also looked up by
   * its own id and kept as a separate field.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonGender;

  @NonNull
  public final MaterialButton toggleButtonGenderMan;

  @NonNull
  public final MaterialButton toggleButtonGenderOther;

  @NonNull
  public final MaterialButton toggleButtonGenderWoman;

  /**
   * Private, and reached only from bind after all thirteen lookups and the toolbar bind have
   * succeeded.
   */
  private ActivityRegisterWithActivationBinding(@NonNull FrameLayout rootView,
      @NonNull CalligraphyTextInputLayout additionalInfoInputLayout,
      @NonNull AppCompatButton bottomButton,
      @NonNull CalligraphyTextInputLayout emailInputLayout,
      @NonNull CalligraphyTextInputLayout firstNameInputLayout,
      @NonNull CalligraphyTextInputLayout lastNameInputLayout,
      @NonNull FrameLayout overlay,
      @NonNull CheckBox privacyCheckbox,
      @NonNull TextView privacyDesc,
      @NonNull ToolbarBinding registerToolbarInclude,
      @NonNull MaterialButtonToggleGroup toggleButtonGender,
      @NonNull MaterialButton toggleButtonGenderMan,
      @NonNull MaterialButton toggleButtonGenderOther,
      @NonNull MaterialButton toggleButtonGenderWoman) {
    this.rootView = rootView;
    this.additionalInfoInputLayout = additionalInfoInputLayout;
    this.bottomButton = bottomButton;
    this.emailInputLayout = emailInputLayout;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameInputLayout = lastNameInputLayout;
    this.overlay = overlay;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyDesc = privacyDesc;
    this.registerToolbarInclude = registerToolbarInclude;
    this.toggleButtonGender = toggleButtonGender;
    this.toggleButtonGenderMan = toggleButtonGenderMan;
    this.toggleButtonGenderOther = toggleButtonGenderOther;
    this.toggleButtonGenderWoman = toggleButtonGenderWoman;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterWithActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no parent layout params and must be attached
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterWithActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching; parent only supplies layout params, and when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_register_with_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterWithActivationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and leaves id on the lookup
    // that returned null.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing; for
      // example, a layout lacking both bottomButton and privacyCheckbox reports bottomButton.
      id = R.id.additionalInfoInputLayout;
      CalligraphyTextInputLayout additionalInfoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoInputLayout == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      CalligraphyTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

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

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.privacyCheckbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacyDesc;
      TextView privacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.register_toolbar_include;
      View registerToolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (registerToolbarInclude == null) {
        break missingId;
      }
      // The toolbar is bound before the gender lookups, so a missing view inside the include
      // throws from ToolbarBinding.bind and the toggle group and buttons are never checked.
      ToolbarBinding registerToolbarIncludeBinding = ToolbarBinding.bind(registerToolbarInclude);

      id = R.id.toggleButtonGender;
      MaterialButtonToggleGroup toggleButtonGender = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGender == null) {
        break missingId;
      }

      // Each gender button is found by its own id across the whole tree, so it counts as present
      // even if it sits outside toggleButtonGender.
      id = R.id.toggleButtonGenderMan;
      MaterialButton toggleButtonGenderMan = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGenderMan == null) {
        break missingId;
      }

      id = R.id.toggleButtonGenderOther;
      MaterialButton toggleButtonGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGenderOther == null) {
        break missingId;
      }

      id = R.id.toggleButtonGenderWoman;
      MaterialButton toggleButtonGenderWoman = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGenderWoman == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter list; several parameters
      // share the same type, so a swap would still compile.
      return new ActivityRegisterWithActivationBinding((FrameLayout) rootView,
          additionalInfoInputLayout, bottomButton, emailInputLayout, firstNameInputLayout,
          lastNameInputLayout, overlay, privacyCheckbox, privacyDesc, registerToolbarIncludeBinding,
          toggleButtonGender, toggleButtonGenderMan, toggleButtonGenderOther,
          toggleButtonGenderWoman);
    }
    // Reached only after a break, with id naming the first missing view; the resource name
    // replaces the int so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
