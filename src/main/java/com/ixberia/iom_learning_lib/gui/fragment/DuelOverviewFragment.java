/*
 * Shows the current training's duel challenges in a sectioned list fetched over REST, and sends
 * taps on a challenge to the matching duel screen. loadData enqueues at most one request at a
 * time, tracked in the call field. onResponse sorts the result, replaces the persisted challenges,
 * splits them into open and completed adapter sections and posts DuelsUpdatedEvent; failures show
 * a snackbar whose retry action calls loadData again. Reloads also come from pull-to-refresh, from
 * an UpdateDuelsEvent for the open training, and from a returning activity whose result intent
 * carries the update flag. The adapter outlives view recreation, so its cached sections can be
 * shown again without a new request.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentDuelOverviewBinding;
import com.ixberia.iom_learning_lib.events.duel.DuelsUpdatedEvent;
import com.ixberia.iom_learning_lib.events.duel.UpdateDuelsEvent;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.activity.DuelChallengeActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelPlayActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelResponseActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelResultActivity;
import com.ixberia.iom_learning_lib.gui.adapter.DuelOverviewAdapter;
import com.ixberia.iom_learning_lib.http.fcm.MessagingService;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.DuelHelper;
import com.ixberia.iom_learning_lib.util.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuelOverviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                              Callback<RestResult<List<DuelChallenge>>>,
                                                              DuelOverviewAdapter.ClickListener {

    /**
     * Request code passed to DuelPlayActivity; onActivityResult does not check it, so any result
     * carrying the update flag reloads the list.
     */
    private static final int REQUESTCODE_DUEL_PLAY_ACTIVITY = 141;

    /**
     * Created once per fragment instance in onCreateView and reused when the view is rebuilt;
     * section 0 holds open challenges and section 1 completed ones.
     */
    @Nullable
    private DuelOverviewAdapter adapter;
    private FragmentDuelOverviewBinding binding;
    /**
     * The request in flight, or null when none is pending. loadData starts a new request only
     * while this is null, so overlapping refreshes never send a second call; onResponse clears it,
     * and so does onFailure for calls that were not cancelled.
     */
    private Call<RestResult<List<DuelChallenge>>> call;

    protected static final String UPDATE_CHALLENGES = "UPDATE_CHALLENGES";
    protected static final String CHALLENGE_ID_KEY = "CHALLENGE_ID_KEY";

    /**
     * Builds the result data another screen returns so that this fragment reloads. Only the
     * UPDATE_CHALLENGES flag is read here in onActivityResult; the challenge id, which may be
     * null, is stored under CHALLENGE_ID_KEY but not used by this class.
     */
    @NonNull
    public static Intent createUpdateResultIntent(@Nullable Long challengeId) {
        Intent intent = new Intent();
        intent.putExtra(UPDATE_CHALLENGES, true);
        intent.putExtra(CHALLENGE_ID_KEY, challengeId);

        return intent;
    }

    @NonNull
    public static DuelOverviewFragment getInstance() {
        return new DuelOverviewFragment();
    }

    /**
     * The challenge screen's result comes back through onActivityResult, which reloads when the
     * update flag is set.
     */
    public void onButtonClick() {
        DuelChallengeActivity.startActivityForResult(this, 9);
    }

    /**
     * Delivered on the main thread while the fragment is registered, from onCreateView until
     * onDestroy. An event for the training currently open reloads the list; an event for any other
     * training becomes a notification instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDuelsEvent(@NonNull UpdateDuelsEvent event) {
        if (TrainingService.getInstance().getCurrentTrainingId().equals(event.getTrainingId())) {
            loadData();
        }
        else {
            MessagingService.showNotification(getContext(), event);
        }
    }

    /**
     * requestCode and resultCode are ignored: any returning activity whose data has
     * UPDATE_CHALLENGES set to true causes a reload, and a null intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getBooleanExtra(UPDATE_CHALLENGES, false)) {
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.setFragmentName("DuelOverview", this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentDuelOverviewBinding.inflate(inflater, container, false);

        ColorHelper.tintButtonWithTrainingColors(this.binding.buttonPanel.bottomButton);
        ColorHelper.colorRefreshLayout(this.binding.swipeRefreshLayout);
        this.binding.swipeRefreshLayout.setOnRefreshListener(this);

        if (this.adapter == null) {
            // this will only be executed the first time when the fragment view is created.
            // If the fragment is recreated (e.g. from back stack), the adapter from the previous instance will be reused
            // (which already contains the cache), that is only recreated, when
            // the activity itself is recreated (e.g. rotation, change of language).
            this.adapter = new DuelOverviewAdapter(new TreeMap<>(), this);
            this.adapter.shouldShowHeadersForEmptySections(false);
        }
        else {
            // A reused adapter already holds its cached sections, so the empty text is set from it
            // right away instead of waiting for a load.
            showEmptyTextIfNeeded();
        }

        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.binding.recyclerView.setAdapter(this.adapter);

        this.binding.buttonPanel.bottomButton.setText(R.string.duel_start_new);
        this.binding.buttonPanel.bottomButton.setOnClickListener(( v ) -> onButtonClick());

        // Registers for UpdateDuelsEvent; paired with the unregister in onDestroy.
        Bus.getInstance().register(this);

        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.adapter.isEmpty() || savedInstanceState == null) {
            // only load data when list was previously empty or fragment is not recreated from savedInstanceState:
            // this is the case when creating the fragment the first time or when the activity was recreated (e.g. from rotation, language change):
            loadData();
        }
        // otherwise (when coming back from the back stack), the cached data in the adapter is used
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the fragment is destroyed, so no reload is triggered on a
        // dead view.
        Bus.getInstance().unregister(this);

        // Cancelling a call still waiting for its answer keeps onResponse from touching the binding
        // after the fragment is gone.
        if (this.call != null) {
            this.call.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture, which already shows the spinner; loadData sets it again and
        // handles the offline case.
        loadData();
    }

    /**
     * Turns the spinner on first. If the device is offline, showErrorMessage(903) shows the
     * no-connection snackbar and stops the spinner. Otherwise a request for the current training's
     * challenges is enqueued only if none is pending; if one is already running, nothing new is
     * sent and the spinner runs until that call ends.
     */
    private void loadData() {
        this.binding.swipeRefreshLayout.setRefreshing(true);

        if (!SystemHelper.isOnline(getActivity())) {
            showErrorMessage(903);
        }
        else if (this.call == null) {
            this.binding.swipeRefreshLayout.setRefreshing(true);
            // Hides the empty text while loading; onResponse shows it again only if the new result
            // is empty.
            this.binding.emptyText.setVisibility(View.GONE);

            this.call = RestService.createService().getChallenges(TrainingService.getInstance().getCurrentTraining().getId());
            // enqueue runs the request asynchronously; Retrofit on Android delivers onResponse and
            // onFailure on the main thread, which is why they can touch the binding directly.
            this.call.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<RestResult<List<DuelChallenge>>> call, Response<RestResult<List<DuelChallenge>>> response) {
        // Cleared first so that a later loadData can start a new request, whether this response
        // succeeds or fails.
        this.call = null;
        this.binding.swipeRefreshLayout.setRefreshing(false);

        if (RestService.isResponseOkAndBodyNotEmpty(response)) {
            List<DuelChallenge> challenges = response.body().getReturnObject();

            // sort by status and then by id descending
            Collections.sort(challenges, new Comparator<DuelChallenge>() {
                @Override
                public int compare(DuelChallenge challenge1, DuelChallenge challenge2) {
                    int statusSort = challenge1.getStatus().compareTo(challenge2.getStatus());
                    if (statusSort == 0) {
                        return challenge2.getId().compareTo(challenge1.getId());
                    }
                    return statusSort;
                }
            });

            try {
                // Stored challenges are replaced as a whole, deleted and then saved. If either
                // step throws, the generic error snackbar is shown and the method returns before
                // the adapter is touched.
                PersistenceService.getInstance().deleteAllDuelChallenges();
                PersistenceService.getInstance().saveDuelChallenges(challenges);

            }
            catch (PersistenceException e) {
                showErrorMessage(901);
                return;
            }

            // Clearing only after persistence has succeeded means a failed save leaves the
            // previous list on screen.
            this.adapter.clear();

            List<DuelChallenge> openChallenges = new ArrayList<>();
            List<DuelChallenge> completedChallenges = new ArrayList<>();

            // split list into two sections: open and completed challenges:
            for (DuelChallenge challenge : challenges) {
                switch (challenge.getStatus()) {
                    case COMPLETED:
                        completedChallenges.add(challenge);
                        break;
                    default:
                        openChallenges.add(challenge);
                        break;
                }
            }

            if (openChallenges.isEmpty() && completedChallenges.isEmpty()) {
                // Keine Challenges vorhanden
                showEmptyTextIfNeeded();
            }
            else {
                // Both lists are added even if one of them is empty, each in the order produced by
                // the sort above.
                this.adapter.add(0, openChallenges);
                this.adapter.add(1, completedChallenges);
            }

            // Posted only after a successful refresh, including one that returns no challenges;
            // error paths never post it.
            Bus.getInstance().post(new DuelsUpdatedEvent());
        }
        else {
            // A response with a body passes on the server's result code; without a body, 901 is
            // used. Only 903 gets its own text in showErrorMessage, so any other code shows the
            // generic retry message.
            showErrorMessage(response.body() != null ? response.body().getResultCode() : 901);
        }
    }

    /**
     * Makes the empty text visible only when the adapter holds no items, and hides it otherwise.
     */
    private void showEmptyTextIfNeeded() {
        this.binding.emptyText.setVisibility(this.adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the spinner and shows a long snackbar anchored to the bottom button. Code 903 maps to
     * the no-connection text and every other code to the generic retry text; the retry action
     * calls loadData again.
     */
    private void showErrorMessage(int errorCode) {
        this.binding.swipeRefreshLayout.setRefreshing(false);

        int errorResource;

        switch (errorCode) {
            case 903:
                errorResource = R.string.error_no_internet_connection;
                break;
            default:
                errorResource = R.string.error_retry;
        }

        SnackbarHelper.make(binding.buttonPanel.bottomButton,
                            errorResource,
                            Snackbar.LENGTH_LONG).setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        }).show();
    }

    @Override
    public void onFailure(Call<RestResult<List<DuelChallenge>>> call, Throwable t) {
        // A call cancelled in onDestroy reports nothing to the gone fragment.
        if (call.isCanceled()) {
            return;
        }
        // Cleared so that the next loadData, such as the snackbar's retry, can enqueue a new
        // request.
        this.call = null;
        showErrorMessage(901);
    }

    /**
     * Dispatches on status. COMPLETED opens the result screen. ACCEPTED opens play for the next
     * round the user must play, or the result screen while the opponent still has to play. PENDING
     * opens the response screen only if the current user was the one challenged. Any other status
     * shows its name in a toast.
     */
    @Override
    public void itemClicked(@NonNull DuelChallenge challenge, DuelOverviewAdapter.ViewHolder viewHolder, int sectionIndex, int positionInSection, int positionInList) {
        switch (challenge.getStatus()) {
            case COMPLETED:
                DuelResultActivity.startActivity(getActivity(), challenge);
                break;
            case ACCEPTED:
                // Herausforderung wurde angenommen, es geht weiter
                Pair<DuelRound, Integer> currentUnplayedRound = DuelHelper.getCurrentUnplayedRound(challenge);
                // A null pair means no unplayed round was found, and the tap does nothing.
                if (currentUnplayedRound != null) {
                    if (currentUnplayedRound.first != null) {
                        // User muss weiterspielen, er ist entweder direkt challenged oder direkt challeger
                        DuelPlayActivity.startActivityForResult(  this, currentUnplayedRound.first, REQUESTCODE_DUEL_PLAY_ACTIVITY);
                    }
                    else {
                        // User muss warten, da Gegner noch spielen muss:
                        DuelResultActivity.startActivity(getActivity(), challenge);
                    }
                }
                break;
            case PENDING:
                // Herausforderung wurde noch nicht angenommen
                if (DuelHelper.isCurrentUserChallenged(challenge)) {
                    // User wurde direkt herausgefordert, er kann direkt antworten:
                    String name = UserHelper.getDisplayName(DuelHelper.getOther(challenge));
                    DuelResponseActivity.startActivityForResult(  this,
                                                                  challenge.getId(),
                                                                  name,
                                                                  6);
                }
                // A pending challenge sent by the current user is left as is: the tap does
                // nothing.
                break;
            default:
                ColorHelper.showTintedToast(getActivity(), challenge.getStatus().toString(), Toast.LENGTH_LONG);
                break;
        }
    }
}
