/*
 * Binds the duel overview layout, including a nested binding for its bottom button panel. inflate
 * creates the tree and delegates to bind. bind finds the panel and wraps it via
 * ButtonBottomBinding.bind, then finds the empty text, list and refresh layout in that order. The
 * first missing id aborts with an exception naming it.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixberia.iom_learning_lib.R;

/**
 * Binds fragment_duel_overview: the list of duels with pull-to-refresh, its empty text and the
 * bottom button.
 */
public final class FragmentDuelOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view with id buttonPanel, not that view itself.
   */
  @NonNull
  public final ButtonBottomBinding buttonPanel;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentDuelOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonBottomBinding buttonPanel, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuelOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuelOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_duel_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuelOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonPanel;
      // Found as a plain View because it is only handed to ButtonBottomBinding.bind below; its
      // concrete type is not needed here.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. Any exception it throws
      // propagates at once, and a later missing view discards it.
      ButtonBottomBinding buttonPanelBinding = ButtonBottomBinding.bind(buttonPanel);

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a LinearLayout for the cast
      // to hold.
      return new FragmentDuelOverviewBinding((LinearLayout) rootView, buttonPanelBinding, emptyText,
          recyclerView, swipeRefreshLayout);
    }
    // id still names the failed lookup, for example R.id.recyclerView if the list was absent.
    // getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
