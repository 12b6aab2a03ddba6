/*
 * Binds the tour layout: a root LinearLayout with a ViewPager, Done and Skip buttons and a toolbar
 * include. The inflate methods inflate it and call bind. bind checks done, skip, toolbar_layout
 * and viewPager in that order, wraps the include in ToolbarBinding and throws on the first missing
 * view. A returned binding therefore has all four set.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_tour: the toolbar include, the page pager and the Skip and Done buttons below it.
 */
public final class ActivityTourBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the view it is given to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final Button skip;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTourBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull Button skip, @NonNull ToolbarBinding toolbarLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.done = done;
    this.skip = skip;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below instead of the inflater, so parent only supplies
    // layout params; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the missing one in id for the
    // message built after the block.
    missingId: {
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Bound before viewPager is checked, so a view missing inside the toolbar include throws
      // from ToolbarBinding.bind before viewPager is checked.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor receives the nested ToolbarBinding in the toolbarLayout position; the root
      // must be a LinearLayout for the cast.
      return new ActivityTourBinding((LinearLayout) rootView, done, skip, binding_toolbarLayout,
          viewPager);
    }
    // Whenever this runs, id is the first of done, skip, toolbar_layout and viewPager that could
    // not be found, given by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
