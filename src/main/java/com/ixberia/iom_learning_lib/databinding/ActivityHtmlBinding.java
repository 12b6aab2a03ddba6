/*
 * Exposes the HTML screen's WebView and toolbar include as typed fields on a LinearLayout root.
 * bind looks up the WebView first and the toolbar include second, throws with the resource name of
 * the first missing one, and only then creates the binding.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_html: the toolbar include and the web view for the HTML page (imprint, data privacy).
 */
public final class ActivityHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.imprintWebView; the binding only holds the WebView and sets no content or
   * settings on it.
   */
  @NonNull
  public final WebView imprintWebView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityHtmlBinding(@NonNull LinearLayout rootView, @NonNull WebView imprintWebView,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.imprintWebView = imprintWebView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imprintWebView;
      WebView imprintWebView = ViewBindings.findChildViewById(rootView, id);
      if (imprintWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      // Both children were confirmed non-null above; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivityHtmlBinding((LinearLayout) rootView, imprintWebView, toolbarLayoutBinding);
    }
    // getResourceName gives the package:id/name form of the failing id, so the message shows a
    // readable name instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
