// Stand-in for com.stepstone.stepper:material-stepper (adapter.StepAdapter), which no registry here serves.
package com.stepstone.stepper.adapter;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Supplies the steps of a {@link com.stepstone.stepper.StepperLayout}.
 */
public interface StepAdapter {

    /**
     * Creates the step for a position.
     */
    Step createStep(@IntRange(from = 0) int position);

    /**
     * Finds the already created step for a position, or null if it does not exist (yet).
     */
    Step findStep(@IntRange(from = 0) int position);

    @NonNull
    StepViewModel getViewModel(@IntRange(from = 0) int position);

    @IntRange(from = 0)
    int getCount();

    /**
     * The adapter for the stepper's pager.
     */
    PagerAdapter getPagerAdapter();
}
