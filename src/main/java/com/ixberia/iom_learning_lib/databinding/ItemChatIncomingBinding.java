/*
 * Binds one incoming chat message row: date, message text, profile image and sender name. The
 * inflate overloads create the row, attach it to parent only when asked, and hand it to bind. bind
 * looks up the four views in that order and either throws, naming the first id not found, or
 * returns a binding over the LinearLayout root.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds item_chat_incoming: a message of another user with sender name, date and profile image.
 */
public final class ItemChatIncomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView senderName;

  private ItemChatIncomingBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView message, @NonNull ImageView profileImage,
      @NonNull TextView senderName) {
    this.rootView = rootView;
    this.date = date;
    this.message = message;
    this.profileImage = profileImage;
    this.senderName = senderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the row root is returned and parent only provides layout params.
    // This keeps the row's own layout width and height attributes.
    View root = inflater.inflate(R.layout.item_chat_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatIncomingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the failed view's id. For
    // example, if senderName is missing, then date, message and profileImage were found and id =
    // R.id.senderName.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.senderName;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the row's root is not a LinearLayout.
      return new ItemChatIncomingBinding((LinearLayout) rootView, date, message, profileImage,
          senderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
