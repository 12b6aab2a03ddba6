// Stand-in for com.stepstone.stepper:material-stepper (StepperLayout), which no registry here
// serves. It shows the steps in a pager with the id ms_stepPager (as the real library does) and a
// bar with back, next and complete buttons; it has no tabs, dots or progress bar.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.StepAdapter;

/**
 * Shows the steps of a {@link StepAdapter} one at a time. Next and complete first ask the current
 * step to {@link Step#verifyStep() verify}; a {@link BlockingStep} then gets the click with a
 * callback and moves itself, any other step is moved at once. The steps cannot be swiped.
 */
public class StepperLayout extends LinearLayout {

    private final ViewPager pager;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;

    private StepAdapter stepAdapter;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        pager = new StepViewPager(context);
        // The id comes from the app's resources, so adapters can rebuild the pager's fragment tags.
        pager.setId(getResources().getIdentifier("ms_stepPager", "id", context.getPackageName()));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        final LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(HORIZONTAL);
        backButton = createButton(context, "ms_back");
        nextButton = createButton(context, "ms_next");
        completeButton = createButton(context, "ms_complete");
        buttonBar.addView(backButton);
        final View space = new View(context);
        buttonBar.addView(space, new LayoutParams(0, 0, 1f));
        buttonBar.addView(nextButton);
        buttonBar.addView(completeButton);
        addView(buttonBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> onBackClicked());
        nextButton.setOnClickListener(v -> onNext());
        completeButton.setOnClickListener(v -> onComplete());

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
    }

    private Button createButton(Context context, String textName) {
        final Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(getResources().getIdentifier(textName, "string", context.getPackageName()));
        return button;
    }

    /**
     * Shows the steps of the adapter, starting with the first.
     */
    public void setAdapter(@NonNull StepAdapter stepAdapter) {
        this.stepAdapter = stepAdapter;
        pager.setAdapter(stepAdapter.getPagerAdapter());
        // Posted so the pager has created the step fragments before the step is told.
        pager.post(() -> onUpdate(pager.getCurrentItem()));
    }

    private void onUpdate(int position) {
        pager.setCurrentItem(position);
        updateButtons();
        final Step step = stepAdapter.findStep(position);
        if (step != null) {
            step.onSelected();
        }
    }

    private void updateButtons() {
        final int position = pager.getCurrentItem();
        final boolean last = position >= stepAdapter.getCount() - 1;
        backButton.setVisibility(position > 0 ? VISIBLE : INVISIBLE);
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
    }

    private Step findCurrentStep() {
        return stepAdapter.findStep(pager.getCurrentItem());
    }

    /**
     * @return true if the step rejected the input (and got the error)
     */
    private boolean verifyFailed(Step step) {
        final VerificationError error = step.verifyStep();
        if (error != null) {
            // Only the step gets the error, whereas the real StepperLayout also tells its
            // StepperListener.
            step.onError(error);
            return true;
        }
        return false;
    }

    private void onNext() {
        final Step step = findCurrentStep();
        if (verifyFailed(step)) {
            return;
        }
        final OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(callback);
        } else {
            callback.goToNextStep();
        }
    }

    private void onComplete() {
        final Step step = findCurrentStep();
        if (verifyFailed(step)) {
            return;
        }
        final OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onCompleteClicked(callback);
        } else {
            callback.complete();
        }
    }

    private void onBackClicked() {
        final Step step = findCurrentStep();
        final OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            final int position = pager.getCurrentItem();
            if (position < stepAdapter.getCount() - 1) {
                onUpdate(position + 1);
            }
        }
    }

    public class OnCompleteClickedCallback {
        /**
         * Ends the last step. The stand-in has no listener to tell, so the step stays shown; the
         * host finishes the flow itself.
         */
        public void complete() {
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            final int position = pager.getCurrentItem();
            if (position > 0) {
                onUpdate(position - 1);
            }
        }
    }

    /**
     * A pager that ignores swipes, so steps change only through the buttons.
     */
    private static class StepViewPager extends ViewPager {

        StepViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
