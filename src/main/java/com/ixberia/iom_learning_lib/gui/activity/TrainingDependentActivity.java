package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the screens that work on the current training. It restores the training after the
 * activity was recreated, finishes when no training is set, and registers the activity on the
 * Bus for as long as it lives.
 */
public abstract class TrainingDependentActivity extends ActionBarActivity {

    private boolean registeredOnBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so the toolbar gets the training's colors.
        try {
            TrainingService.getInstance().onRestoreInstanceState(savedInstanceState);
        } catch (NoSuchTrainingException e) {
            // A training that can't be found is only logged. The check below finishes the screen
            // if no current training is left.
            Logger.e(this, e);
        }
        super.onCreate(savedInstanceState);

        if (!TrainingService.getInstance().isCurrentTrainingSet()) {
            // finish() does not end onCreate. Subclasses must check isCurrentTrainingSet again
            // before using the training, and the Bus registration below still runs.
            finish();
        }

        try {
            Bus.getInstance().register(this);
            registeredOnBus = true;
        } catch (EventBusException e) {
            // Subclasses without @Subscribe methods receive no events.
            registeredOnBus = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved here so the next onCreate can restore it before super.onCreate.
        TrainingService.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregister only after a successful register.
        if (registeredOnBus) {
            Bus.getInstance().unregister(this);
            registeredOnBus = false;
        }
        super.onDestroy();
    }
}
