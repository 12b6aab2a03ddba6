/*
 * Declares the data-binding type for the content_start_base layout, with one final field per view
 * that has an ID, all filled once by the constructor from views a subclass has already found. The
 * static inflate and bind methods go through the ViewDataBinding machinery, which creates the
 * concrete binding for this layout ID and returns it typed as this class. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), so each pair behaves the same when no
 * explicit component is wanted. The @Deprecated overloads are the ones that take that component
 * directly.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixberia.iom_learning_lib.R;

/**
 * Abstract, so callers depend only on these view fields, while a concrete subclass supplies the
 * binding cycle such as executeBindings.
 */
public abstract class ContentStartBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View filterBackgroundHelper;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final LinearLayout filterSelectionsHolder;

  @NonNull
  public final FrameLayout filterSortingHolder;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final Space logoTarget;

  @NonNull
  public final SwipeRefreshLayout mainSwipeRefreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final AppCompatRadioButton radioButtonAlphabeticalAsc;

  @NonNull
  public final AppCompatRadioButton radioButtonAlphabeticalDesc;

  @NonNull
  public final AppCompatRadioButton radioButtonDaysAsc;

  @NonNull
  public final AppCompatRadioButton radioButtonDaysDesc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton registerButton;

  /**
   * The subclass fills this from slot 0 of its mapped views, which holds the root passed in, so it
   * is the same object as the binding's root.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final EditText searchInputEditText;

  @NonNull
  public final AppCompatImageView settingsButton;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final SwitchCompat switchShowCompletedTrainings;

  @NonNull
  public final AppCompatButton tourButton;

  @NonNull
  public final RadioGroup trainingsFilterRadioGroup;

  @NonNull
  public final LinearLayout trainingsSettings;

  /**
   * Nothing in these bindings gives this PlayerView a player; callers must attach one.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final AppCompatImageView wifiIcon;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and so how many
   * listener slots to keep. Argument order must match the subclass call exactly. Several
   * parameters share a type, such as the four AppCompatRadioButton and the three AppCompatButton
   * and AppCompatImageView views, so a swap would still compile and bind the wrong view.
   */
  protected ContentStartBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView background, CollapsingToolbarLayout collapsingToolbarLayout,
      ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout,
      AppCompatTextView emptyText, View filterBackgroundHelper, ImageView filterButton,
      LinearLayout filterSelectionsHolder, FrameLayout filterSortingHolder,
      AppCompatImageView imageView, AppCompatButton loginButton, Space logoTarget,
      SwipeRefreshLayout mainSwipeRefreshLayout, ProgressBar progressBar,
      LinearLayout progressContainer, AppCompatRadioButton radioButtonAlphabeticalAsc,
      AppCompatRadioButton radioButtonAlphabeticalDesc, AppCompatRadioButton radioButtonDaysAsc,
      AppCompatRadioButton radioButtonDaysDesc, RecyclerView recyclerView,
      AppCompatButton registerButton, CoordinatorLayout rootCoordinatorLayout,
      EditText searchInputEditText, AppCompatImageView settingsButton,
      AppCompatTextView statusText, SwitchCompat switchShowCompletedTrainings,
      AppCompatButton tourButton, RadioGroup trainingsFilterRadioGroup,
      LinearLayout trainingsSettings, PlayerView videoView, AppCompatImageView wifiIcon) {
    // super receives the component and the root before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyText = emptyText;
    this.filterBackgroundHelper = filterBackgroundHelper;
    this.filterButton = filterButton;
    this.filterSelectionsHolder = filterSelectionsHolder;
    this.filterSortingHolder = filterSortingHolder;
    this.imageView = imageView;
    this.loginButton = loginButton;
    this.logoTarget = logoTarget;
    this.mainSwipeRefreshLayout = mainSwipeRefreshLayout;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.radioButtonAlphabeticalAsc = radioButtonAlphabeticalAsc;
    this.radioButtonAlphabeticalDesc = radioButtonAlphabeticalDesc;
    this.radioButtonDaysAsc = radioButtonDaysAsc;
    this.radioButtonDaysDesc = radioButtonDaysDesc;
    this.recyclerView = recyclerView;
    this.registerButton = registerButton;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.searchInputEditText = searchInputEditText;
    this.settingsButton = settingsButton;
    this.statusText = statusText;
    this.switchShowCompletedTrainings = switchShowCompletedTrainings;
    this.tourButton = tourButton;
    this.trainingsFilterRadioGroup = trainingsFilterRadioGroup;
    this.trainingsSettings = trainingsSettings;
    this.videoView = videoView;
    this.wifiIcon = wifiIcon;
  }

  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil currently holds as default, so this matches the
    // deprecated overload called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID tells inflateInternal which layout to inflate and which binding to create for
    // it. When attachToRoot is true the result is also added to root.
    return ViewDataBinding.<ContentStartBaseBinding>inflateInternal(inflater, R.layout.content_start_base, root, attachToRoot, component);
  }

  @NonNull
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStartBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes are not resolved against a container and
    // nothing is attached.
    return ViewDataBinding.<ContentStartBaseBinding>inflateInternal(inflater, R.layout.content_start_base, null, false, component);
  }

  @NonNull
  public static ContentStartBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentStartBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the library choose the binding for a view that is already inflated; the
    // result is cast back to this abstract type.
    return (ContentStartBaseBinding)bind(component, view, R.layout.content_start_base);
  }
}
