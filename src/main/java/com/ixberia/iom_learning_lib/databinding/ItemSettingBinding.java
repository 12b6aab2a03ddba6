/*
 * Gives typed access to the item_setting layout: a LinearLayout root with a single title TextView.
 * inflate passes the new root to bind. bind looks up the title by id and either returns the
 * binding or throws a NullPointerException with the title's resource name.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_setting, one row of the settings list: its title.
 */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingItemTitleTextView;

  private ItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingItemTitleTextView) {
    this.rootView = rootView;
    this.settingItemTitleTextView = settingItemTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the row root. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only leave id at R.id.settingItemTitleTextView, so that is the
    // name any missing-view message carries.
    missingId: {
      id = R.id.settingItemTitleTextView;
      TextView settingItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingItemTitleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the title was found. A root of another type
      // throws a ClassCastException here.
      return new ItemSettingBinding((LinearLayout) rootView, settingItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
