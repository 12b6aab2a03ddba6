// Stand-in for com.stepstone.stepper:material-stepper (Step), which no registry here serves.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One page of a {@link StepperLayout}.
 */
public interface Step {

    /**
     * Called before the stepper leaves this step forwards; null lets it go on, an error keeps it
     * here and is passed to {@link #onError(VerificationError)}.
     */
    @Nullable
    VerificationError verifyStep();

    /**
     * Called when this step becomes the shown one.
     */
    void onSelected();

    void onError(@NonNull VerificationError error);
}
