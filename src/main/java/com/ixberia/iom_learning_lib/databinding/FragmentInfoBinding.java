/*
 * Binds the training info layout to eleven typed child views: title, date, description, trainer,
 * company, an image and a contact block. inflate creates the tree under an optional parent and
 * passes its root to bind. bind looks the views up in a fixed order, alphabetical by field name,
 * and returns the binding only when all eleven are found. The first absent id ends the search and
 * is reported by resource name.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds fragment_info: the training's details and its contact person.
 */
public final class FragmentInfoBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout must keep a ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView companyNameTextView;

  @NonNull
  public final TextView contactInfoAdditionalInfo;

  @NonNull
  public final TextView contactInfoEmail;

  @NonNull
  public final LinearLayout contactInfoLayout;

  @NonNull
  public final TextView contactInfoName;

  @NonNull
  public final TextView contactInfoPhone;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView trainerNameTextView;

  @NonNull
  public final TextView trainingDateTextView;

  @NonNull
  public final TextView trainingDescTextView;

  @NonNull
  public final TextView trainingTitleTextView;

  private FragmentInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView companyNameTextView,
      @NonNull TextView contactInfoAdditionalInfo,
      @NonNull TextView contactInfoEmail,
      @NonNull LinearLayout contactInfoLayout,
      @NonNull TextView contactInfoName,
      @NonNull TextView contactInfoPhone,
      @NonNull ImageView imageView,
      @NonNull TextView trainerNameTextView,
      @NonNull TextView trainingDateTextView,
      @NonNull TextView trainingDescTextView,
      @NonNull TextView trainingTitleTextView) {
    this.rootView = rootView;
    this.companyNameTextView = companyNameTextView;
    this.contactInfoAdditionalInfo = contactInfoAdditionalInfo;
    this.contactInfoEmail = contactInfoEmail;
    this.contactInfoLayout = contactInfoLayout;
    this.contactInfoName = contactInfoName;
    this.contactInfoPhone = contactInfoPhone;
    this.imageView = imageView;
    this.trainerNameTextView = trainerNameTextView;
    this.trainingDateTextView = trainingDateTextView;
    this.trainingDescTextView = trainingDescTextView;
    this.trainingTitleTextView = trainingTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ScrollView root comes back rather than parent. parent only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on any break id names the missing view. For example,
    // if contactInfoEmail is absent, the search stops there and the eight later views are never
    // looked up.
    missingId: {
      id = R.id.companyNameTextView;
      TextView companyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTextView == null) {
        break missingId;
      }

      id = R.id.contactInfoAdditionalInfo;
      TextView contactInfoAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.contactInfoEmail;
      TextView contactInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoEmail == null) {
        break missingId;
      }

      id = R.id.contactInfoLayout;
      // The generic lookup casts to LinearLayout. A view with this id of another type throws
      // ClassCastException instead of the missing-view error.
      LinearLayout contactInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLayout == null) {
        break missingId;
      }

      id = R.id.contactInfoName;
      TextView contactInfoName = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoName == null) {
        break missingId;
      }

      id = R.id.contactInfoPhone;
      TextView contactInfoPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoPhone == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.trainerNameTextView;
      TextView trainerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainerNameTextView == null) {
        break missingId;
      }

      id = R.id.trainingDateTextView;
      TextView trainingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingDateTextView == null) {
        break missingId;
      }

      id = R.id.trainingDescTextView;
      TextView trainingDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingDescTextView == null) {
        break missingId;
      }

      id = R.id.trainingTitleTextView;
      TextView trainingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingTitleTextView == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The constructor arguments follow the same order as the
      // lookups above.
      return new FragmentInfoBinding((ScrollView) rootView, companyNameTextView,
          contactInfoAdditionalInfo, contactInfoEmail, contactInfoLayout, contactInfoName,
          contactInfoPhone, imageView, trainerNameTextView, trainingDateTextView,
          trainingDescTextView, trainingTitleTextView);
    }
    // getResourceName resolves the numeric id to its resource name so the message identifies the
    // view, for example trainingTitleTextView when that is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
