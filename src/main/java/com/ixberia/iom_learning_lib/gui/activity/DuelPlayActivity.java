/*
 * Runs one duel round. The round's card ids are shown one at a time in a question fragment under a
 * countdown timer, and after the last card the number of correct answers is sent to the server for
 * the round id. The index of the current card is the shared state: showNextQuestion advances it,
 * startTimer and getCurrentLearningCardId read it, and onSaveInstanceState keeps it, so a
 * recreated screen either resumes at the same card or goes straight to sending. A successful reply
 * merges the new scores into the stored challenge, applies any time bonus to the current progress
 * group, opens the waiting screen and finishes with RESULT_OK. Failures show a snackbar whose
 * retry sends the result again.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDuelPlayBinding;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionDuelFragment;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuelPlayActivity extends QuestionCountDownActivity implements Callback<RestResult<DuelChallenge>> {

    /**
     * These keys are used both for intent extras and for saved state, so onCreate can read either
     * source with one set of lookups.
     */
    private static final String KEY_LEARNING_CARD_IDS = "KEY_LEARNING_CARD_IDS";
    private static final String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";
    private static final String KEY_CORRECT_COUNT = "KEY_CORRECT_COUNT";
    private static final String KEY_ROUND_ID = "KEY_ROUND_ID";
    /**
     * This is the request code of the abort dialog. onDialogButtonEvent matches it so that events
     * from other alert dialogs are ignored.
     */
    private static final int DIALOG_CODE_ABORT = 17;

    private ArrayList<Long> learningCardIds;
    /**
     * Index into learningCardIds of the question on screen. It reaches learningCardIds.size() once
     * the last card has been answered.
     */
    private int currentIndex;
    private long roundId;
    private ActivityDuelPlayBinding binding;
    /**
     * Holds the request in flight, or the last one sent. It stays null until sendResult first
     * finds the device online.
     */
    private Call<RestResult<DuelChallenge>> call;

    /**
     * Covers the screen with a progress overlay while the result request is pending. onResponse
     * and showErrorMessage hide it again.
     */
    public void showOverlay() {
        binding.overlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        binding.overlay.setVisibility(View.GONE);
    }

    public DuelPlayActivity() {
        super();
    }

    public static void startActivity(Context activity, DuelRound round) {
        Intent intent = getIntent(activity, round);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, DuelRound round, int requestCode) {
        Intent intent = getIntent(activity, round);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, DuelRound round, int requestCode) {
        Context activity = fragment.getActivity();
        Intent intent = getIntent(activity, round);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The card ids are copied into a new ArrayList so the extra is stored as a Serializable
     * ArrayList, the type onCreate casts it back to.
     */
    private static Intent getIntent(Context context, DuelRound round) {
        Intent intent = new Intent(context, DuelPlayActivity.class);

        intent.putExtra(KEY_LEARNING_CARD_IDS, new ArrayList<>(round.getLearningCardReferenceIds()));
        intent.putExtra(KEY_ROUND_ID, round.getId());

        return intent;
    }

    // Sends the result of the round to the server
    private void sendResult() {
        // When offline, no request is made. The no-connection snackbar offers a retry that runs
        // this check again.
        if (SystemHelper.isOnline(this)) {
            showOverlay();
            // The call is kept in a field so that onDestroy can cancel it.
            call = RestService.createService().sendRoundResult(roundId, getCorrectCount());
            call.enqueue(this);
        } else {
            showErrorMessage(903);
        }
    }

    @Override
    public Long getCurrentLearningCardId() {
        // Valid only while currentIndex is below the list size; for a saved index at the end
        // onCreate sends the result and shows no question.
        return learningCardIds.get(currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate so that getRootView, getToolbar and
        // getProgressBarTimer have views to return if the superclass asks for them during
        // creation.
        binding = ActivityDuelPlayBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("DuelPlay", this);

        Bundle arguments = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);

        ColorHelper.tintProgressBar(binding.progressBarOverlay);

        // On a first start only the intent extras exist, so the index defaults to 0. roundId falls
        // back to -1 when the extra is missing.
        learningCardIds = (ArrayList<Long>) arguments.getSerializable(KEY_LEARNING_CARD_IDS);
        currentIndex = arguments.getInt(KEY_CURRENT_INDEX, 0);
        roundId = arguments.getLong(KEY_ROUND_ID, -1);

        // An empty or missing card list would make getCurrentLearningCardId throw, so the screen
        // closes with a retry toast.
        if (learningCardIds == null || learningCardIds.isEmpty()) {
            ColorHelper.showTintedToast(this, R.string.error_retry, Toast.LENGTH_LONG);
            finish();
            return;
        }
        // Recreated after the last question (while sending or offering a retry): only the result
        // is left to send.
        if (currentIndex >= learningCardIds.size()) {
            sendResult();
            return;
        }

        nextQuestion();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected void showNextQuestion() {
        // After the last card the index equals the size, so a restore at that point sends the
        // result from onCreate.
        currentIndex++;

        // Example: with 5 cards, answering the card at index 4 makes the index 5. That equals the
        // size, so the result is sent instead of another question.
        if (currentIndex < learningCardIds.size())
            nextQuestion();
        else
            sendResult();
    }

    /**
     * No timer runs once every question was answered, also not after a recreation.
     */
    @Override
    protected void startTimer() {
        if (currentIndex < learningCardIds.size()) {
            super.startTimer();
        }
    }

    @Override
    ProgressBar getProgressBarTimer() {
        return binding.progressBarTimer;
    }

    /**
     * Starts the countdown and replaces the fragment in the container with one for the card at
     * currentIndex. Callers must already have checked that the index is below the list size.
     */
    private void nextQuestion() {
        startTimer();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, QuestionDuelFragment.newInstance(learningCardIds.get(currentIndex)))
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_LEARNING_CARD_IDS, learningCardIds);
        outState.putInt(KEY_CURRENT_INDEX, currentIndex);
        outState.putInt(KEY_CORRECT_COUNT, getCorrectCount());
        outState.putLong(KEY_ROUND_ID, roundId);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResponse(Call<RestResult<DuelChallenge>> call, Response<RestResult<DuelChallenge>> response) {
        // The overlay is hidden on every reply, whether it succeeded or not.
        hideOverlay();

        if (RestService.isResponseOkAndBodyNotEmpty(response)) {
            DuelChallenge challenge = response.body().getReturnObject();

            // The reply is not stored as it is. Its totals and round times are copied onto the
            // stored challenge, which is then saved.
            DuelChallenge olderChallenge = PersistenceService.getInstance().getDuelChallenge(challenge.getId());
            // olderChallenge is null if there is no older version
            if (olderChallenge != null) {
                olderChallenge.setChallengedCorrectCount(challenge.getChallengedCorrectCount());
                olderChallenge.setChallengerCorrectCount(challenge.getChallengerCorrectCount());
                olderChallenge.setChallengedRoundsWon(challenge.getChallengedRoundsWon());
                olderChallenge.setChallengerRoundsWon(challenge.getChallengerRoundsWon());

                // Rounds are paired by list position, so the reply's round list is expected to
                // hold at least as many rounds as the stored one.
                for (int i = 0; i < olderChallenge.getRounds().size(); i++) {
                    DuelRound oldRound = olderChallenge.getRounds().get(i);
                    DuelRound newRound = challenge.getRounds().get(i);

                    oldRound.setCompletionTime(newRound.getCompletionTime());
                    oldRound.setCorrectCountChallenged(newRound.getCorrectCountChallenged());
                    oldRound.setCorrectCountChallenger(newRound.getCorrectCountChallenger());
                    oldRound.setExpirationTime(newRound.getExpirationTime());
                }

                try {
                    PersistenceService.getInstance().update(olderChallenge);
                } catch (PersistenceException e) {
                    Logger.e(this, e);
                    // A failed save is handled like a failed request: a retry snackbar appears,
                    // and neither the bonus step nor the waiting screen runs.
                    onFailure(call, e);
                    return;
                }
            }

            // A bonus shortens the current progress group's delay, floored at zero. Example: a
            // delay of 30 and a bonus of 45 give max(0, -15) = 0; since 30 differs from 0, the
            // group is saved and a ProgressGroupsChangedEvent is posted. If the delay is already
            // 0, nothing changes and nothing is saved or posted.
            Integer timeBonusMinutes = challenge.getTimeBonusMinutes();

            if (timeBonusMinutes != null) {
                ProgressGroup progressGroup = TrainingService.getInstance().getCurrentProgressGroup();

                if (progressGroup != null) {
                    long timeBefore = progressGroup.getDelayInMinutes();
                    progressGroup.setDelayInMinutes(
                            Math.max(
                                    0L,
                                    progressGroup.getDelayInMinutes() - timeBonusMinutes
                            )
                    );

                    if (timeBefore != progressGroup.getDelayInMinutes()) {
                        try {
                            TrainingService.getInstance().updateStatus(progressGroup, true);
                            Bus.getInstance().post(new ProgressGroupsChangedEvent());
                        } catch (PersistenceException e) {
                            Logger.e(this, e);
                            // The snackbar is shown, but the code still goes on below to open the
                            // waiting screen and finish.
                            showErrorMessage(901);
                        }
                    }
                } else {
                    Logger.e(this, "Could not determine current progress group");
                }
            }

            // Opens the waiting screen for this challenge. The caller receives RESULT_OK with an
            // update intent for the same challenge id.
            DuelWaitingActivity.startActivity(this, challenge.getId());

            setResult(RESULT_OK, DuelActivity.createUpdateResultIntent(challenge.getId()));
            finish();
        } else {
            // A 200 status here means the body carried a non-success result code; any status other
            // than 200 or 400 offers the generic retry.
            if (response.code() == 200)
                showErrorMessage(response.body().getResultCode());
            else if (response.code() == 400)
                showErrorMessage(440);
            else
                showErrorMessage(901);
        }
    }

    /**
     * Any code other than 903 shows the generic retry text, so 901, 440 and server result codes
     * all end up there. The indefinite snackbar stays until its retry action calls sendResult,
     * which makes a fresh request and replaces the call field.
     */
    private void showErrorMessage(int errorCode) {
        hideOverlay();

        int message;

        if (errorCode == 903)
            message = R.string.error_no_internet_connection;
        else
            message = R.string.error_retry;

        SnackbarHelper.make(binding.progressBarTimer, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendResult();
                    }
                })
                .show();
    }

    @Override
    public void onFailure(Call<RestResult<DuelChallenge>> call, Throwable t) {
        // A call cancelled in onDestroy reports nothing to the closed screen.
        if (call.isCanceled()) {
            return;
        }
        showErrorMessage(901);
    }

    @Override
    protected void onDestroy() {
        // call is still null if no request was ever sent, for example when the device was offline
        // from the start.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly. It opens the abort dialog, and only that dialog's
        // negative button, handled in onDialogButtonEvent, ends the round.
        EventAlertDialogFragment.newInstance(
                R.style.AppTheme_Dialog,
                DIALOG_CODE_ABORT,
                null,
                R.string.duel_cancel,
                R.string.duel_abort_back_to_duel,
                R.string.duel_abort_abort_duel
        ).show(getSupportFragmentManager(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogButtonEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        if (event.getCode() != DIALOG_CODE_ABORT) {
            return;
        }

        // The negative button sends the result with the answers given so far, so aborting scores
        // the round the same way finishing does. The positive button and other event types do
        // nothing here.
        switch (event.getType()) {
            case NEGATIVE:
                sendResult();
                break;
        }
    }
}
