package com.ixberia.iom_learning_lib.util;

import android.util.Pair;

import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.duel.DuelRound;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A duel seen from the signed-in user.
 */
public class DuelHelper {

    private DuelHelper() {
    }

    public static boolean isCurrentUserChallenged(DuelChallenge challenge) {
        // Without a challenged user, the current user counts as the challenger.
        return challenge.getChallenged() != null
                && UserService.getInstance().isCurrentUserId(challenge.getChallenged().getId());
    }

    /**
     * The opponent of the signed-in user.
     */
    public static User getOther(DuelChallenge challenge) {
        // Returns null when the current user is the challenger and no challenged user is set.
        return isCurrentUserChallenged(challenge) ? challenge.getChallenger() : challenge.getChallenged();
    }

    /**
     * Rounds won by the signed-in user minus rounds won by the opponent: the server's totals, or,
     * without them, counted from the rounds both played.
     */
    public static Integer currentUserWonRoundsDiff(DuelChallenge challenge) {
        int challengedWon;
        int challengerWon;
        // The server totals are used only when both are present; a single total is ignored.
        if (challenge.getChallengedRoundsWon() != null && challenge.getChallengerRoundsWon() != null) {
            challengedWon = challenge.getChallengedRoundsWon();
            challengerWon = challenge.getChallengerRoundsWon();
        } else {
            challengedWon = 0;
            challengerWon = 0;
            for (DuelRound round : sortedRounds(challenge)) {
                // A round not yet played by both counts for no one, and so does a tie.
                if (round.getCorrectCountChallenged() != null && round.getCorrectCountChallenger() != null) {
                    int difference = round.getCorrectCountChallenged() - round.getCorrectCountChallenger();
                    if (difference > 0) {
                        challengedWon++;
                    } else if (difference < 0) {
                        challengerWon++;
                    }
                }
            }
        }
        // Positive when the current user leads. With the challenged at 3 and the challenger at 1,
        // the challenged gets 2 and the challenger gets -2.
        return isCurrentUserChallenged(challenge) ? challengedWon - challengerWon : challengerWon - challengedWon;
    }

    /**
     * The first round not yet played by both, with its number (from 1); null if all are played.
     */
    public static Pair<DuelRound, Integer> getCurrentRound(DuelChallenge challenge) {
        List<DuelRound> rounds = sortedRounds(challenge);
        for (int i = 0; i < rounds.size(); i++) {
            DuelRound round = rounds.get(i);
            if (round.getCorrectCountChallenged() == null || round.getCorrectCountChallenger() == null) {
                return new Pair<>(round, i + 1);
            }
        }
        return null;
    }

    /**
     * The current round with its number; the round is null if the signed-in user has played it
     * and waits for the opponent. null if all rounds are played.
     */
    public static Pair<DuelRound, Integer> getCurrentUnplayedRound(DuelChallenge challenge) {
        Pair<DuelRound, Integer> current = getCurrentRound(challenge);
        if (current == null) {
            return null;
        }
        Integer ownCount = isCurrentUserChallenged(challenge)
                ? current.first.getCorrectCountChallenged() : current.first.getCorrectCountChallenger();
        // The round number is kept even when the round is null, so the waiting round can still be
        // numbered.
        return ownCount == null ? current : new Pair<>(null, current.second);
    }

    /**
     * The rounds in the order they are played (by id).
     */
    private static List<DuelRound> sortedRounds(DuelChallenge challenge) {
        // Sorting a copy leaves the challenge's own list in its order.
        List<DuelRound> rounds = challenge.getRounds() != null ? new ArrayList<>(challenge.getRounds()) : new ArrayList<>();
        Collections.sort(rounds, (a, b) -> {
            if (a.getId() == null || b.getId() == null) {
                // Rounds without an id sort after all rounds with one. Since the sort is stable,
                // two rounds without ids keep their order.
                return a.getId() == null ? (b.getId() == null ? 0 : 1) : -1;
            }
            return a.getId().compareTo(b.getId());
        });
        return rounds;
    }
}
