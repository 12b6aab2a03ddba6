/*
 * Binds the learning layout's open-learning image, two LinearLayouts for the open-learning block
 * and its start area, and a list. inflate creates the tree and calls bind. bind finds the four
 * views in a fixed order and constructs the binding only if all exist; otherwise it throws with
 * the resource name of the first missing one.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds fragment_learn: the open learning block and the list of levels.
 */
public final class FragmentLearnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView learningFragmentOpenLearningImage;

  @NonNull
  public final LinearLayout learningFragmentOpenLearningLayout;

  @NonNull
  public final LinearLayout learningFragmentOpenLearningStartLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLearnBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView learningFragmentOpenLearningImage,
      @NonNull LinearLayout learningFragmentOpenLearningLayout,
      @NonNull LinearLayout learningFragmentOpenLearningStartLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.learningFragmentOpenLearningImage = learningFragmentOpenLearningImage;
    this.learningFragmentOpenLearningLayout = learningFragmentOpenLearningLayout;
    this.learningFragmentOpenLearningStartLayout = learningFragmentOpenLearningStartLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's LinearLayout root even when parent
    // is set. attachToParent controls only the separate addView call.
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return with id still equal to that
    // lookup's id. For example, id is R.id.learningFragmentOpenLearningStartLayout when only that
    // view is absent.
    missingId: {
      id = R.id.learningFragmentOpenLearningImage;
      ImageView learningFragmentOpenLearningImage = ViewBindings.findChildViewById(rootView, id);
      if (learningFragmentOpenLearningImage == null) {
        break missingId;
      }

      id = R.id.learningFragmentOpenLearningLayout;
      // Typed as LinearLayout through the generic lookup, so a view with this id of another type
      // fails with ClassCastException here.
      LinearLayout learningFragmentOpenLearningLayout = ViewBindings.findChildViewById(rootView, id);
      if (learningFragmentOpenLearningLayout == null) {
        break missingId;
      }

      id = R.id.learningFragmentOpenLearningStartLayout;
      LinearLayout learningFragmentOpenLearningStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (learningFragmentOpenLearningStartLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only with all four views found. The root cast requires the layout root to be a
      // LinearLayout.
      return new FragmentLearnBinding((LinearLayout) rootView, learningFragmentOpenLearningImage,
          learningFragmentOpenLearningLayout, learningFragmentOpenLearningStartLayout,
          recyclerView);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
