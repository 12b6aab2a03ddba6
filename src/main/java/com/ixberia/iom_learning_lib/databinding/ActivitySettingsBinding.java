/*
 * Binds the settings layout: a root LinearLayout with the logout button, a settings RecyclerView,
 * the toolbar include and a version TextView. The inflate methods build the tree and hand it to
 * bind. bind checks the children in a fixed order and wraps the include in ToolbarBinding. It
 * throws on the first missing view, so the returned fields are never null.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_settings: the toolbar include, the settings list, the logout button and the version footer.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Obtained only through getRoot; bind sets it by casting its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView versionTextView;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button logoutButton,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbarLayout,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set, and the code after the block builds the error
    // from that id.
    missingId: {
      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is bound before versionTextView is looked up, so if both the toolbar's inner
      // views and versionTextView are missing, the toolbar's error is thrown first.
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The constructor needs the nested ToolbarBinding rather than the raw include view, so the
      // include is always wrapped before this call.
      return new ActivitySettingsBinding((LinearLayout) rootView, logoutButton, recyclerView,
          toolbarLayoutBinding, versionTextView);
    }
    // Names the first missing id in the order logoutButton, recyclerView, toolbar_layout,
    // versionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
