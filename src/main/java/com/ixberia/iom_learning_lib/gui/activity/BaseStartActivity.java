/*
 * Shows the start screen: for a signed-in user, the trainings read from the local database;
 * otherwise a login, register and tour header. Each onStart clears any current training and calls
 * startSync. When a sync account is created, the list waits for sync events from the bus. Started,
 * upload and download events fill the progress view, and the end event either loads the list or
 * calls onFailure. onFailure uses the retry flag to allow one silent resync before showing a retry
 * dialog, whose positive button starts a sync again. A bottom sheet sorts the adapter's list, and
 * the search field filters it.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.linear.EndOffsetItemDecoration;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.android_base_lib.gui.fragment.dialog.AlertDialogFragmentV4;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.StringHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityStartBaseBinding;
import com.ixberia.iom_learning_lib.events.sync.SyncDownloadResources;
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent;
import com.ixberia.iom_learning_lib.events.sync.SyncStartedEvent;
import com.ixberia.iom_learning_lib.events.sync.SyncUploadDataEvent;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.adapter.TrainingAdapter;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseStartActivity extends CalligraphyActivity implements OnItemClickListenerAdapter.OnItemClickListener<Training, TrainingAdapter.ViewHolder>, AlertDialogFragmentV4.Listener {

  /**
   * Inflated in onCreate before super.onCreate. Every view is reached through its startContent
   * part.
   */
  ActivityStartBaseBinding binding;

  private BroadcastReceiver broadcastReceiver;

  /**
   * One tag is shared by the message alert and the retry dialog, so dismissDialog closes whichever
   * one is showing before a new one is shown under the same tag.
   */
  private static final String TAG_DIALOG = "TAG_DIALOG";
  /**
   * Boolean intent extra. When true, onCreate enters lock task mode and shows the Wi-Fi icon, and
   * onBackPressed stops lock task mode before leaving.
   */
  private static final String KEY_START_LOCK_TASK = "startLockTask";
  /**
   * Request code of the retry dialog. onDialogButtonClick ignores button events that carry any
   * other code.
   */
  private static final int DIALOG_CODE_RETRY = 31;

  /**
   * True from onStart until onStop. Progress updates, the end-of-sync reload and the retry dialog
   * only touch the views while it is set.
   */
  private boolean isVisible;
  /**
   * Set by every progress event, even while stopped, and cleared by SyncEndEvent. This lets
   * startSync show the progress container again when the screen returns in the middle of a sync.
   */
  private boolean showProgressBar;
  /**
   * Allows one silent automatic retry. The first failure after a success retries after 500 ms; a
   * second failure, or a failure to read the local database, shows the retry dialog and re-arms
   * the flag.
   */
  private boolean retry;

  private Handler handler;
  private TrainingAdapter adapter;

  private BottomSheetBehavior<FrameLayout> filterBottomSheet;

  public void onWifiClicked() {
    SystemHelper.openWifiSettings(this);
  }

  /**
   * Used by pull-to-refresh and the retry dialog. Without connectivity it stops the spinner and
   * passes code 903. With retry set, that failure reruns this method after 500 ms, and the second
   * 903 shows the no-internet dialog.
   */
  public void onUpdateTriggered() {
    binding.startContent.appBarLayout.setExpanded(true, true);
    try {
      SyncUtils.triggerRefresh(this);
    } catch (NoConnectivityException e) {
      binding.startContent.mainSwipeRefreshLayout.setRefreshing(false);
      onFailure(903);
    }
  }

  /**
   * Opens the application's custom settings activity when it has one, otherwise the library's
   * SettingsActivity.
   */
  protected void onSettingsButtonClicked() {
    if (IOMApplication.useCustomSettings()) {
      startActivity(new Intent(this, IOMApplication.SETTINGS_ACTIVITY));
    } else {
      SettingsActivity.startActivity(this);
    }
  }

  protected void onRegisterButtonClicked() {
    startActivity(new Intent(this, IOMApplication.REGISTRATION_ACTIVITY));
  }

  /**
   * Expands the header and the sort sheet and scrolls the list to the top, so the sheet opens over
   * the first items.
   */
  protected void onFilterButtonClicked() {
    binding.startContent.appBarLayout.setExpanded(true, true);
    switchSortingViewVisibility(true);
    binding.startContent.recyclerView.scrollToPosition(0);
  }

  /**
   * Called when the sheet holder is tapped. The sort is applied explicitly because hiding the
   * sheet sets STATE_HIDDEN, and the sheet callback only sorts on STATE_COLLAPSED.
   */
  protected void onFilterViewDismissed() {
    adapter.sortBySelection(getSelectionByCheckbox(), binding.startContent.switchShowCompletedTrainings.isChecked());
    switchSortingViewVisibility(false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Adds a fixed placeholder entry to the saved state ahead of the superclass state. Nothing in
    // this class reads it back.
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  /**
   * When scrollable, the header scrolls away with the list until it is collapsed to its minimum
   * height. Flags of 0 pin it fully in place, which is used for the signed-out layout.
   */
  private void setCollapsingToolbarLayoutScrollable(boolean toBeScrollable) {
    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.startContent.collapsingToolbarLayout.getLayoutParams();
    if (toBeScrollable) {
      params.setScrollFlags(
          AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    } else {
      params.setScrollFlags(
          0);
    }
  }

  protected void onLoginButtonClicked() {
    LoginActivity.startActivity(this);
  }

  protected void onTourButtonClicked() {
    IOMApplication.startTour(this);
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, BaseStartActivity.class);
    context.startActivity(intent);
  }

  /**
   * Subscribers run on the main thread. The activity is registered on the bus from onCreate to
   * onDestroy, so these events also arrive while it is stopped.
   */
  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncStartEvent(SyncStartedEvent event) {
    Logger.i(this, "SyncStartedEvent received");
    updateProgress(binding.startContent.progressContainer, R.string.sync_checking_for_updates, 0, null);
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncUploadEvent(SyncUploadDataEvent event) {
    updateProgress(binding.startContent.progressContainer, R.string.sync_uploading_data, 0, null);
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncDownloadEvent(SyncDownloadResources event) {
    // Download events carry count and total, which switches the bar to determinate mode.
    updateProgress(binding.startContent.progressContainer, R.string.sync_downloaded_n_of_m,event.count,event.total);
  }

  /**
   * While visible, it empties the adapter, hides the list and shows the progress container. A null
   * total gives an indeterminate bar with the plain string. Otherwise count 3 and total 10 sets
   * max 10 and progress 3, and formats the string with 3 and 10. From API 24 the progress change
   * is animated.
   */
  private void updateProgress(View progressContainer, int resourceID, Integer count, Integer total) {
    if (isVisible) {
      adapter.clear(true);
      binding.startContent.emptyText.setVisibility(View.GONE);
      binding.startContent.recyclerView.setVisibility(View.GONE);
      binding.startContent.trainingsSettings.setVisibility(View.GONE);
      AnimationHelper.fadeIn(binding.startContent.progressContainer);
      if (total == null) {
        binding.startContent.progressBar.setIndeterminate(true);
        binding.startContent.statusText.setText(resourceID);
      } else {
        binding.startContent.progressBar.setIndeterminate(false);
        binding.startContent.progressBar.setMax(total);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          binding.startContent.progressBar.setProgress(count, true);
        } else {
          binding.startContent.progressBar.setProgress(count);
        }
        binding.startContent.statusText.setText(getString(resourceID, count, total));
      }
    }
    // Set even when not visible, so startSync can restore the progress view later.
    showProgressBar = true;
  }

  @SuppressWarnings("unused")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncEndEvent(SyncEndEvent event) {
    Logger.i(this, "SyncEndEvent received");
    binding.startContent.mainSwipeRefreshLayout.setRefreshing(false);
    binding.startContent.mainSwipeRefreshLayout.setEnabled(false);
    if (isVisible) {
      if (event.isFullSuccess()) {
        retry = true;
        getTrainings();
      } else {
        onFailure(null);
      }
    }
    showProgressBar = false;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The tour is opened automatically only on the first resume ever, then the flag is stored.
    if(!PreferenceHelper.isFirstStartDone()) {
      IOMApplication.startTour(this);
      PreferenceHelper.setFirstStartDone();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    isVisible = true;

    // Going back to the start screen drops the training that was selected from the list earlier.
    if (TrainingService.getInstance().isCurrentTrainingSet()) {
      TrainingService.getInstance().clearCurrentTraining();
    }
    startSync();
  }

  private void startSync() {
    // Keeps the progress view up when a sync is still running, or was running when the screen last
    // stopped.
    if (SyncUtils.isSyncRunning() || showProgressBar) {
      binding.startContent.progressContainer.setVisibility(View.VISIBLE);
    }
    if (UserService.getInstance().isCurrentUserSet()) {
      binding.startContent.tourButton.setVisibility(View.GONE);
      setCollapsingToolbarLayoutScrollable(true);
      binding.startContent.loginButton.setVisibility(View.GONE);
      binding.startContent.registerButton.setVisibility(View.GONE);
      binding.startContent.settingsButton.setVisibility(View.VISIBLE);
      // Looks up an optional drawable by name. A result of 0 means the resource does not exist,
      // and the current image is kept.
      int resourceID = getResources().getIdentifier("ic_logo_trainingsoverview", "drawable", getPackageName());
      if (resourceID != 0) {
        binding.startContent.imageView.setImageResource(resourceID);
      }
      try {
        // When an account sync starts, the list is loaded later in onSyncEndEvent. Otherwise it is
        // read from the local database right away, also when there is no connection to sync.
        final boolean willSync = SyncUtils.createSyncAccount(this);
        if (willSync) {
          // Got an account so wait for onSyncEndEvent
        } else {
          getTrainings();
        }
      } catch (NoConnectivityException e) {
        getTrainings();
      }
    } else {
      // Signed-out layout: the list, settings and progress are hidden. The login, register and
      // tour buttons appear after one second through runnable.
      adapter.clear(true);
      binding.startContent.appBarLayout.setExpanded(true, true);
      setCollapsingToolbarLayoutScrollable(false);
      binding.startContent.recyclerView.setVisibility(View.GONE);
      binding.startContent.trainingsSettings.setVisibility(View.GONE);
      binding.startContent.settingsButton.setVisibility(View.GONE);
      binding.startContent.emptyText.setVisibility(View.GONE);
      binding.startContent.progressContainer.setVisibility(View.GONE);
      binding.startContent.imageView.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_logo_start));
      handler.postDelayed(runnable, 1000);
    }
  }

  /**
   * Reads the trainings synchronously from the local database and shows either the list or, for a
   * signed-in user, the empty text.
   */
  private void getTrainings() {
    try {
      final List<Training> trainings = TrainingService.getInstance().getTrainingsFromLocalDB();
      binding.startContent.progressContainer.setVisibility(View.GONE);
      binding.startContent.filterBackgroundHelper.setVisibility(View.GONE);
      if (trainings.isEmpty()) {
        binding.startContent.recyclerView.setVisibility(View.GONE);
        binding.startContent.trainingsSettings.setVisibility(View.GONE);
        binding.startContent.emptyText.setVisibility(UserService.getInstance().isCurrentUserSet() ? View.VISIBLE : View.GONE);
      } else {
        binding.startContent.recyclerView.setVisibility(View.VISIBLE);
        binding.startContent.trainingsSettings.setVisibility(View.VISIBLE);
        binding.startContent.emptyText.setVisibility(View.GONE);
        initAdapter(trainings);
      }
    } catch (PersistenceException e) {
      Logger.w(this, e);
      // A sync cannot mend the local database, so its failure asks at once instead of syncing
      // again.
      retry = false;
      onFailure(null);
    }
  }

  /**
   * The progress container is hidden again because initAdapter replaces the whole list content
   * with the given trainings.
   */
  private void initAdapter(List<Training> trainings) {
    binding.startContent.progressContainer.setVisibility(View.GONE);
    adapter.clear(false);
    adapter.add(trainings);
  }

  /**
   * Posted one second after the signed-out layout is set. The login button appears only when login
   * and logout are allowed.
   */
  private final Runnable runnable = new Runnable() {
    @Override
    public void run() {
      binding.startContent.tourButton.setVisibility(View.VISIBLE);
      setCollapsingToolbarLayoutScrollable(false);
      if (IOMApplication.ALLOW_LOGIN_AND_LOGOUT)
        binding.startContent.loginButton.setVisibility(View.VISIBLE);
      binding.startContent.registerButton.setVisibility(View.VISIBLE);
    }
  };

  @Override
  public void onStop() {
    isVisible = false;
    // Drops a pending reveal of the signed-out buttons, so they never appear after the activity
    // has stopped.
    handler.removeCallbacks(runnable);
    super.onStop();
  }

  /**
   * Static helper to add/remove flags from the window's attributes
   * @param win Window
   * @param bits int
   * @param on boolean
   */
  public static void setWindowFlag(Window win, final int bits, boolean on) {
    WindowManager.LayoutParams winParams = win.getAttributes();
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Created before super.onCreate, so the binding already exists while the superclass's onCreate
    // runs.
    binding = ActivityStartBaseBinding.inflate(this.getLayoutInflater());

    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());

    AnalyticsHelper.setActivityName("Start", this);

    if (getIntent().getBooleanExtra(KEY_START_LOCK_TASK, false)) {
      startLockTask();
      binding.startContent.wifiIcon.setVisibility(View.VISIBLE);
    }
    // A dynamic link opens DynamicLinkLoginActivity only when authType equals "Bearer" in any
    // letter case and auth is non-empty; team may be absent. Any other link data shows an error
    // toast, and no link data does nothing. Both listeners are bound to this activity.
    FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
          @Override
          public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
            if (pendingDynamicLinkData != null) {
              Uri deepLink = pendingDynamicLinkData.getLink();
              if (deepLink != null) {
                String authType = deepLink.getQueryParameter("authType");
                if (StringHelper.isNotEmpty(authType) && authType.equalsIgnoreCase("Bearer")) {
                  String auth = deepLink.getQueryParameter("auth");
                  if (StringHelper.isNotEmpty(auth)) {
                    String team = deepLink.getQueryParameter("team");
                    DynamicLinkLoginActivity.startActivity(BaseStartActivity.this, team, auth);
                    return;
                  }
                }
              }
              Toast.makeText(BaseStartActivity.this, R.string.error_invalid_dynamic_link, Toast.LENGTH_SHORT).show();
            }
          }
        })
        .addOnFailureListener(this, new OnFailureListener() {
          @Override
          public void onFailure(Exception e) {
            Logger.w(this, "getDynamicLink:onFailure", e);
          }
        });

    if (!IOMApplication.ALLOW_LOGIN_AND_LOGOUT)
      binding.startContent.loginButton.setVisibility(View.GONE);
    Bus.getInstance().register(this);

    binding.startContent.registerButton.setVisibility(View.VISIBLE);
    if (!IOMApplication.useRegistration()) binding.startContent.registerButton.setText(R.string.request_access);

    handler = new Handler();
    // Kept when already set, and starts with an empty list. The adapter is given emptyText along
    // with the list and this activity as click listener.
    if (adapter == null) adapter = new TrainingAdapter(new LinkedList<>(), this, binding.startContent.emptyText);
    // Removes item animations, so clearing and re-adding the list redraws it at once.
    binding.startContent.recyclerView.setItemAnimator(null);
    binding.startContent.recyclerView.setAdapter(adapter);
    binding.startContent.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    // Spacing at end of list
    binding.startContent.recyclerView.addItemDecoration(
        new EndOffsetItemDecoration(this.getResources().getDimensionPixelOffset(R.dimen.margin_default)));

    binding.startContent.searchInputEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty field is passed as null rather than as an empty string.
        final String expression = s.length() == 0 ? null : s.toString();
        adapter.searchByString(expression);
      }
    });

    // Optional intent extras KEY_TITLE and KEY_MESSAGE. A non-empty message is shown in an alert
    // whose button is handled by buttonClicked.
    String message = getIntent().getStringExtra("KEY_MESSAGE");
    if (StringHelper.isNotEmpty(message)) {
      String title = getIntent().getStringExtra("KEY_TITLE");
      dismissDialog();
      AlertDialogFragmentV4.newInstance(R.style.AppTheme_Dialog, 0, title, message, R.string.alert_ok, null, null).show(getSupportFragmentManager(), TAG_DIALOG);
    }

    filterBottomSheet = BottomSheetBehavior.from(binding.startContent.filterSortingHolder);
    // Dragging shows a dim overlay with alpha twice the slide offset, for example offset 0.25
    // gives 0.5 and 0.5 gives 1. Settling collapsed applies the sort and hides the overlay.
    filterBottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
          // Collapsed sorting view: apply the selected sorting
          adapter.sortBySelection(getSelectionByCheckbox(), binding.startContent.switchShowCompletedTrainings.isChecked());
          binding.startContent.filterBackgroundHelper.setVisibility(View.GONE);
        }
      }

      @Override public void onSlide(View bottomSheet, float slideOffset) {
        binding.startContent.filterBackgroundHelper.setVisibility(View.VISIBLE);
        binding.startContent.filterBackgroundHelper.setAlpha(slideOffset * 2.0f);
      }
    });

    // Sorting starts as days ascending, which getSelectionByCheckbox maps to 0.
    binding.startContent.trainingsFilterRadioGroup.check(R.id.radioButtonDaysAsc);
    // init filter button
    binding.startContent.filterButton.setOnClickListener(view -> {
      // Pull-to-refresh is turned off while the sheet is opened from the button.
      binding.startContent.mainSwipeRefreshLayout.setEnabled(false);
      onFilterButtonClicked();
    });

    binding.startContent.registerButton.setOnClickListener(view -> onRegisterButtonClicked());
    binding.startContent.loginButton.setOnClickListener(v -> onLoginButtonClicked());
    binding.startContent.wifiIcon.setOnClickListener(view -> onWifiClicked());
    binding.startContent.tourButton.setOnClickListener(v -> onTourButtonClicked());
    binding.startContent.settingsButton.setOnClickListener(view -> onSettingsButtonClicked());
    binding.startContent.filterSortingHolder.setOnClickListener(view -> onFilterViewDismissed());
    binding.startContent.mainSwipeRefreshLayout.setOnRefreshListener(this::onUpdateTriggered);
    // Pull-to-refresh works only while the app bar is fully expanded (offset 0), so a pull inside
    // a scrolled list does not start a sync.
    binding.startContent.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
        binding.startContent.mainSwipeRefreshLayout.setEnabled(verticalOffset == 0));
  }

  /**
   * Maps the checked radio button to the adapter's sort code: days ascending 0, days descending 1,
   * alphabetical ascending 2, alphabetical descending 3, and 5 for anything else. As a side effect
   * it empties filterSelectionsHolder.
   */
  private int getSelectionByCheckbox() {
    // Clean up selectionsHolder
    binding.startContent.filterSelectionsHolder.removeAllViews();
    // Identify selection of checked radioButton and sort
    int checkedId = binding.startContent.trainingsFilterRadioGroup.getCheckedRadioButtonId();
    if (checkedId == R.id.radioButtonDaysAsc) {
      return 0;
    }
    if (checkedId == R.id.radioButtonDaysDesc) {
      return 1;
    }
    if (checkedId == R.id.radioButtonAlphabeticalAsc) {
      return 2;
    }
    if (checkedId == R.id.radioButtonAlphabeticalDesc) {
      return 3;
    }
    return 5;
  }

  private void switchSortingViewVisibility(Boolean visible) {
    if (visible)  {
      filterBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    } else {
      filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
  }

  @Override
  protected void onDestroy() {
    if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
    Bus.getInstance().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open sort sheet and stays on the screen.
    if (filterBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      switchSortingViewVisibility(false);
      return;
    }
    // Lock task mode is stopped before the activity goes away, so the device is released from the
    // pinned screen.
    if (SystemHelper.isAppInLockTaskMode(this)) {
      stopLockTask();
    }
    super.onBackPressed();
  }

  @SuppressWarnings({"unused", "SameParameterValue"})
  public void onFailure(Integer code) {
    binding.startContent.progressContainer.setVisibility(View.GONE);
    if (retry) {
      retry = false;
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          onUpdateTriggered();
        }
      }, 500);
    } else {
      retry = true;
      int messageID = R.string.error_retry;
      // Only code 903, the no-connectivity case, selects the no-internet message. Null and any
      // other code use the generic retry text.
      if (code != null && code == 903) {
        messageID = R.string.error_no_internet_connection;
      }
      if (isVisible) {
        dismissDialog();
        EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_RETRY, null, messageID, R.string.retry, R.string.alert_cancel).show(getSupportFragmentManager(), TAG_DIALOG);
      }
    }
  }

  private void dismissDialog() {
    // Looks up whichever dialog currently holds TAG_DIALOG. When none is showing, nothing happens.
    DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onDialogButtonClick(EventAlertDialogFragment.AlertDialogButtonEvent event) {
    // Button events from other dialogs on the bus are ignored. On the retry dialog only the
    // positive button acts; cancel just closes it.
    if (event.getCode() != DIALOG_CODE_RETRY) {
      return;
    }
    switch (event.getType()) {
      case POSITIVE:
        onUpdateTriggered();
        break;
      default:
        break;
    }
  }

  /**
   * This method will be called when an item in the list of trainings is selected.
   *
   * @param item training item is a training
   */
  @Override
  public void itemClicked(Training item, TrainingAdapter.ViewHolder viewHolder, int position) {
    try {
      TrainingService.getInstance().setCurrentTraining(item);
      MainActivity.startActivity(this);
    } catch (Exception e) {
      Logger.e(this, e);
      onFailure(null);
    }
  }

  @Override
  public void buttonClicked(AlertDialogFragmentV4.ButtonType type, int requestCode) {}
}
