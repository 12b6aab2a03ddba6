package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The duels of the current training are shown by DuelOverviewFragment in MainActivity; the duel
 * screens it starts hand their result back with the intent made here.
 */
public class DuelActivity {

    /**
     * The extras DuelOverviewFragment reads (its UPDATE_CHALLENGES and CHALLENGE_ID_KEY).
     */
    private static final String UPDATE_CHALLENGES = "UPDATE_CHALLENGES";
    private static final String CHALLENGE_ID_KEY = "CHALLENGE_ID_KEY";

    /**
     * Not instantiable; only the static factory is used.
     */
    private DuelActivity() {
    }

    /**
     * The result intent that makes DuelOverviewFragment reload the challenges.
     *
     * @param challengeId the challenge that changed; -1 or null if none in particular
     */
    @NonNull
    public static Intent createUpdateResultIntent(@Nullable Long challengeId) {
        // No target component is set; the intent only carries the result for setResult.
        Intent intent = new Intent();
        intent.putExtra(UPDATE_CHALLENGES, true);
        // Passed as a Long object, so a null id is stored as null.
        intent.putExtra(CHALLENGE_ID_KEY, challengeId);
        return intent;
    }
}
