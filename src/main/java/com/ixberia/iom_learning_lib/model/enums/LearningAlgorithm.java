package com.ixberia.iom_learning_lib.model.enums;

import android.content.Context;

import com.ixberia.iom_learning_lib.R;

/**
 * How a training is learned: CLASSIC goes through the levels (and the final exam if enabled),
 * FINAL_EXAM_ONLY consists of the final exam alone.
 */
public enum LearningAlgorithm {
    CLASSIC(R.string.learning_algorithm_classic),
    FINAL_EXAM_ONLY(R.string.learning_algorithm_final_exam_only);

    private final int stringRes;

    LearningAlgorithm(int stringRes) {
        this.stringRes = stringRes;
    }

    /**
     * Resolved on each call, so the label follows the locale of the given context rather than one
     * fixed at startup.
     */
    public String getString(Context context) {
        return context.getString(stringRes);
    }
}
