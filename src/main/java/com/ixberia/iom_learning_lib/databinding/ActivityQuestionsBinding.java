/*
 * Binds a layout of a root LinearLayout, a content FrameLayout and a toolbar include. Both inflate
 * variants inflate the tree and call bind. bind checks content and then the toolbar include, which
 * it wraps in ToolbarBinding, and throws on the first view it cannot find.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds activity_questions: the toolbar include and the container the question fragments go into.
 */
public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found through the id content, which is the id that fragment transactions on this screen place
   * their fragments into.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityQuestionsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.content = content;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater uses parent only for layout params and the root
    // stays detached unless the branch below adds it; that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the return, leaving id set to the view that could not be
    // found.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested ToolbarBinding performs its own lookups inside the include and can throw for a
      // child missing there.
      ToolbarBinding toolbarLayoutBinding = ToolbarBinding.bind(toolbarLayout);

      return new ActivityQuestionsBinding((LinearLayout) rootView, content, toolbarLayoutBinding);
    }
    // The exception carries the resource name of the missing id rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
