/*
 * Shows the outcome of a stored duel challenge. The challenge is loaded from local storage by the
 * id in the extras, and the screen finishes at once if none is found. The rounds-won totals come
 * from the challenge when both are present; otherwise they are counted from the rounds' correct
 * counts. The left badge and the player-one views always show the opponent, and the right badge
 * and the player-two views show the current user, whichever side of the challenge that user is on.
 * Rounds are listed in a RecyclerView, highest id first, coloured with the positive and negative
 * colours.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDuelResultBinding;
import com.ixberia.iom_learning_lib.gui.adapter.DuelResultAdapter;
import com.ixberia.iom_learning_lib.gui.misc.CustomDividerItemDecoration;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.DuelHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class DuelResultActivity extends TrainingDependentActivity {

    private static final String KEY_DUEL_CHALLENGE_ID = "KEY_DUEL_CHALLENGE_ID";
    private ActivityDuelResultBinding binding;
    private long challengeId;
    private DuelChallenge duelChallenge;
    private DuelResultAdapter adapter;

    public static void startActivity(Context context, DuelChallenge duelChallenge) {
        Intent intent = new Intent(context, DuelResultActivity.class);
        intent.putExtra(KEY_DUEL_CHALLENGE_ID, duelChallenge.getId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate so that getRootView and getToolbar have
        // views to return if the superclass asks for them during creation.
        binding = ActivityDuelResultBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("DuelResult", this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle arguments = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);

        // Only the id travels in the intent and in saved state. The challenge is read from storage
        // each time, so a recreated screen shows whatever is stored then.
        challengeId = arguments.getLong(KEY_DUEL_CHALLENGE_ID);

        duelChallenge = PersistenceService.getInstance().getDuelChallenge(challengeId);
        if (duelChallenge == null) {
            finish();
            return;
        }

        // roundsWonChallenged ends up holding the opponent's wins and roundsWonChallenger the
        // current user's wins, as the swap below shows for a challenged user.
        boolean isDuelChallenged = DuelHelper.isCurrentUserChallenged(duelChallenge);

        int roundsWonChallenged;
        int roundsWonChallenger;

        List<DuelRound> rounds;

        // When both totals are present, the full round list is shown, including rounds nobody has
        // played. Otherwise only rounds that at least one side played are listed, and the totals
        // are counted from them.
        if (duelChallenge.getChallengedRoundsWon() != null && duelChallenge.getChallengerRoundsWon() != null) {
            rounds = duelChallenge.getRounds();

            if (isDuelChallenged) {
                roundsWonChallenged = duelChallenge.getChallengerRoundsWon();
                roundsWonChallenger = duelChallenge.getChallengedRoundsWon();
            } else {
                roundsWonChallenged = duelChallenge.getChallengedRoundsWon();
                roundsWonChallenger = duelChallenge.getChallengerRoundsWon();
            }
        } else {
            rounds = new LinkedList<>();

            roundsWonChallenged = 0;
            roundsWonChallenger = 0;

            if (duelChallenge.getRounds() != null) {
                for (DuelRound round : duelChallenge.getRounds()) {
                    boolean challengedPlayed = round.getCorrectCountChallenged() != null;
                    boolean challengerPlayed = round.getCorrectCountChallenger() != null;

                    // One of the two must have played in order to be added to the list of rounds
                    if (!challengedPlayed && !challengerPlayed)
                        continue;

                    rounds.add(round);

                    // Nobody won if one of the two did not participate in the round
                    if (!challengedPlayed || !challengerPlayed)
                        continue;

                    // Example: a challenged score of 4 and a challenger score of 2 give 2, a win
                    // for the challenged player. If the current user is the challenger, that win
                    // counts toward roundsWonChallenged, the opponent. A tie gives 0 and counts
                    // for nobody, though the round stays listed.
                    int resultDifference = round.getCorrectCountChallenged() - round.getCorrectCountChallenger();
                    if (resultDifference > 0) {
                        // The challenged user won
                        if (!isDuelChallenged)
                            roundsWonChallenged++;
                        else
                            roundsWonChallenger++;
                    } else if (resultDifference < 0) {
                        // The challenger won

                        // The opponent won if the current user is the challenged
                        if (isDuelChallenged)
                            roundsWonChallenged++;
                        else
                            roundsWonChallenger++;
                    }
                }
            }
        }

        // Sorts the list in place by descending id, so ids 1, 3, 2 become 3, 2, 1.
        Collections.sort(rounds, new Comparator<DuelRound>() {
            @Override
            public int compare(DuelRound o1, DuelRound o2) {
                return -o1.getId().compareTo(o2.getId());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DuelResultAdapter(
                rounds,
                isDuelChallenged,
                ResourcesCompat.getColor(getResources(), R.color.positiveColor, getTheme()),
                ResourcesCompat.getColor(getResources(), R.color.negativeColor, getTheme())
        );
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new CustomDividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        binding.badgeLeft.setText(String.valueOf(roundsWonChallenged));
        binding.badgeRight.setText(String.valueOf(roundsWonChallenger));

        // A challenged user's opponent is the challenger, so the challenger goes into the
        // player-one views. Otherwise the challenged player does.
        if (isDuelChallenged) {
            loadProfileImage(duelChallenge.getChallenged(), binding.profileImageTwo);
            binding.namePlayerTwoFirst.setText(duelChallenge.getChallenged().getFirstName());
            binding.namePlayerTwoSecond.setText(duelChallenge.getChallenged().getLastName());

            loadProfileImage(duelChallenge.getChallenger(), binding.profileImageOne);
            binding.namePlayerOneFirst.setText(duelChallenge.getChallenger().getFirstName());
            binding.namePlayerOneSecond.setText(duelChallenge.getChallenger().getLastName());
        } else {
            loadProfileImage(duelChallenge.getChallenger(), binding.profileImageTwo);
            binding.namePlayerTwoFirst.setText(duelChallenge.getChallenger().getFirstName());
            binding.namePlayerTwoSecond.setText(duelChallenge.getChallenger().getLastName());

            loadProfileImage(duelChallenge.getChallenged(), binding.profileImageOne);
            binding.namePlayerOneFirst.setText(duelChallenge.getChallenged().getFirstName());
            binding.namePlayerOneSecond.setText(duelChallenge.getChallenged().getLastName());
        }
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbar;
    }

    /**
     * If the user has no image, the view is left unchanged.
     */
    private void loadProfileImage(User user, ImageView imageView) {
        if (user.getImage() != null) {
            ImageLoader.loadImage(
                    user.getImage(),
                    imageView,
                    true
            );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_DUEL_CHALLENGE_ID, challengeId);

        super.onSaveInstanceState(outState);
    }
}
