// Stand-in for com.stepstone.stepper:material-stepper (BlockingStep), which no registry here serves.
package com.stepstone.stepper;

/**
 * A step that decides itself when the stepper moves on: it gets the button clicks with a callback
 * and moves by calling it (or not).
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
