// Stand-in for com.stepstone.stepper:material-stepper (viewmodel.StepViewModel), which no registry
// here serves.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * How a step is shown in the stepper. The stand-in shows every step the same way, so a view model
 * carries nothing.
 */
public class StepViewModel {

    private StepViewModel() {
    }

    public static class Builder {

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public StepViewModel create() {
            return new StepViewModel();
        }
    }
}
