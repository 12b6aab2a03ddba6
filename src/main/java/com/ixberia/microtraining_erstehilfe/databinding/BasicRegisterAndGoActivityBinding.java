/*
 * Typed holder for the views of the `basic_register_and_go_activity` layout, with one final public
 * field per view that has an id. The fields are filled once by the constructor from references the
 * subclass supplies. The `inflate` overloads create the view tree and the binding together, and
 * `bind` wraps a view tree that already exists. Each overload without a component argument passes
 * `DataBindingUtil.getDefaultComponent()` to the deprecated `Object`-component variant. That
 * variant calls `ViewDataBinding.inflateInternal` or `bind` with this layout's id.
 */
package com.ixberia.microtraining_erstehilfe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixberia.microtraining_erstehilfe.R;

public abstract class BasicRegisterAndGoActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final TextInputEditText postalCodeEditText;

  @NonNull
  public final TextInputLayout postalCodeInputLayout;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final Spinner salutation;

  /**
   * `_localFieldCount` is the number of observable fields the binding watches. The implementation
   * passes 0, so no field listeners are set up.
   */
  protected BasicRegisterAndGoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout firstNameInputLayout, AppCompatImageView imageView,
      TextInputLayout lastNameInputLayout, FrameLayout overlay, TextInputEditText postalCodeEditText,
      TextInputLayout postalCodeInputLayout, ProgressBar progressBar3, AppCompatButton registerButton,
      Spinner salutation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameInputLayout = firstNameInputLayout;
    this.imageView = imageView;
    this.lastNameInputLayout = lastNameInputLayout;
    this.overlay = overlay;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.progressBar3 = progressBar3;
    this.registerButton = registerButton;
    this.salutation = salutation;
  }

  /**
   * With `attachToRoot` true, the inflated view is added to `root`. With it false, `root` only
   * supplies layout parameters, and it may be null.
   */
  @NonNull
  public static BasicRegisterAndGoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BasicRegisterAndGoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what the data binding library resolves through the registered
    // mappers, so for this layout it ends in `DataBinderMapperImpl.getDataBinder` and its tag
    // check.
    return ViewDataBinding.<BasicRegisterAndGoActivityBinding>inflateInternal(inflater, R.layout.basic_register_and_go_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BasicRegisterAndGoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BasicRegisterAndGoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place `getRoot()` into a hierarchy
    // itself.
    return ViewDataBinding.<BasicRegisterAndGoActivityBinding>inflateInternal(inflater, R.layout.basic_register_and_go_activity, null, false, component);
  }

  /**
   * The view has to be the root of this layout, carrying its layout tag. Otherwise the mapper
   * throws instead of returning a binding.
   */
  public static BasicRegisterAndGoActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BasicRegisterAndGoActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper returns `BasicRegisterAndGoActivityBindingImpl` for this
    // layout id.
    return (BasicRegisterAndGoActivityBinding)bind(component, view, R.layout.basic_register_and_go_activity);
  }
}
