/*
 * Reads the duel challenge whose id came with the intent or the saved state from local storage and
 * summarizes it: the opponent's image and name, the rounds won by each side, the user's result in
 * the last round they played, and a status line. Which count belongs to the user is decided by
 * whether the current user is the challenged side. Round wins are counted from the stored rounds
 * and replaced by the server's totals when both are present. The status line is picked from
 * DuelHelper's current round and current unplayed round.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDuelWaitingBinding;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.DuelHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;
import com.ixberia.iom_learning_lib.util.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shown after a round was played: the stored challenge's opponent, the rounds won so far
 * (opponent : user, as on the result screen), the user's last round and that the opponent's turn
 * is awaited or the user's own turn has come, or, if that round ended the duel, its outcome.
 */
public class DuelWaitingActivity extends TrainingDependentActivity {

    private static final String KEY_CHALLENGE_ID = "KEY_CHALLENGE_ID";

    private ActivityDuelWaitingBinding binding;
    /**
     * Kept so onSaveInstanceState can write it back for a recreation.
     */
    private long challengeId;

    public static void startActivity(Context context, long challengeId) {
        Intent intent = new Intent(context, DuelWaitingActivity.class);
        intent.putExtra(KEY_CHALLENGE_ID, challengeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityDuelWaitingBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("DuelWaiting", this);

        if (!TrainingService.getInstance().isCurrentTrainingSet()) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.duel_waiting_title);

        // The id is read from whichever bundle BundleHelper returns; onSaveInstanceState writes it
        // under the same key.
        Bundle arguments = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
        challengeId = arguments.getLong(KEY_CHALLENGE_ID);

        // Only locally stored challenges can be shown; an unknown id closes the screen at once.
        DuelChallenge challenge = PersistenceService.getInstance().getDuelChallenge(challengeId);
        if (challenge == null) {
            finish();
            return;
        }

        User opponent = DuelHelper.getOther(challenge);
        // Without an image nothing is loaded into the profile view.
        if (opponent.getImage() != null) {
            ImageLoader.loadImage(opponent.getImage(), binding.profileImage, true);
        }
        String opponentName = UserHelper.getDisplayName(opponent);
        binding.opponentName.setText(opponentName);

        boolean isChallenged = DuelHelper.isCurrentUserChallenged(challenge);

        // A copy is sorted so the stored challenge's own list keeps its order; null rounds count
        // as no rounds.
        List<DuelRound> rounds = challenge.getRounds() != null ? new ArrayList<>(challenge.getRounds()) : new ArrayList<>();
        // Sorting by id fixes the order that gives each round its number below.
        Collections.sort(rounds, (first, second) -> first.getId().compareTo(second.getId()));

        int ownRoundsWon = 0;
        int opponentRoundsWon = 0;
        DuelRound lastPlayedRound = null;
        int lastPlayedRoundNumber = 0;
        for (int i = 0; i < rounds.size(); i++) {
            DuelRound round = rounds.get(i);
            // own is the user's correct count and other the opponent's; a null count is treated as
            // not yet played.
            Integer own = isChallenged ? round.getCorrectCountChallenged() : round.getCorrectCountChallenger();
            Integer other = isChallenged ? round.getCorrectCountChallenger() : round.getCorrectCountChallenged();
            if (own != null) {
                lastPlayedRound = round;
                lastPlayedRoundNumber = i + 1;
            }
            // Only rounds both sides have played are scored, and equal counts give neither a
            // point: own 3 and other 2 adds one to ownRoundsWon, 2 and 2 add nothing.
            if (own != null && other != null) {
                if (own > other) {
                    ownRoundsWon++;
                } else if (other > own) {
                    opponentRoundsWon++;
                }
            }
        }
        // the server's totals, once it sent them
        if (challenge.getChallengedRoundsWon() != null && challenge.getChallengerRoundsWon() != null) {
            // Both totals must be present, so the two sides never mix a server total with a
            // locally counted one.
            ownRoundsWon = isChallenged ? challenge.getChallengedRoundsWon() : challenge.getChallengerRoundsWon();
            opponentRoundsWon = isChallenged ? challenge.getChallengerRoundsWon() : challenge.getChallengedRoundsWon();
        }
        // The opponent's wins come first, then the user's, so a user leading two rounds to one
        // reads 1 : 2.
        binding.scoreText.setText(getString(R.string.duel_score_format, opponentRoundsWon, ownRoundsWon));

        // With no round played by the user, roundText keeps its layout content.
        if (lastPlayedRound != null) {
            Integer ownCount = isChallenged ? lastPlayedRound.getCorrectCountChallenged() : lastPlayedRound.getCorrectCountChallenger();
            // Shows the round number, the user's correct count and the round's card count, for
            // example round 2 with 3 of 5.
            binding.roundText.setText(getString(R.string.duel_round_result_format, lastPlayedRoundNumber, ownCount,
                                                lastPlayedRound.getLearningCardReferenceIds().size()));
        }

        if (DuelHelper.getCurrentRound(challenge) == null) {
            // both have played every round: the duel is over
            if (ownRoundsWon == opponentRoundsWon) {
                // Equal totals mean a draw, including when every scored round was tied.
                binding.waitingText.setText(R.string.duel_draw);
            } else {
                binding.waitingText.setText(ownRoundsWon > opponentRoundsWon ? R.string.duel_won : R.string.duel_lost);
            }
        } else if (DuelHelper.getCurrentUnplayedRound(challenge).first != null) {
            // both have played the last round: the next one is the user's
            binding.waitingText.setText(R.string.duel_turn_self);
        } else {
            // In any other state the opponent's move is awaited, named in the text.
            binding.waitingText.setText(getString(R.string.duel_waiting_format, opponentName));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreation reads the same challenge even when the intent's extras are not
        // used.
        outState.putLong(KEY_CHALLENGE_ID, challengeId);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }
}
