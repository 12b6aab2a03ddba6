package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.iom_learning_lib.util.ColorHelper;

/**
 * Abstract activity that uses its toolbar as action bar and
 * applies the training colors to it.
 */
public abstract class ActionBarActivity extends CalligraphyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must be able to return their root view and toolbar before their own onCreate
        // body runs, because this method calls both getters first.
        setContentView(getRootView());
        setSupportActionBar(getToolbar());
        ColorHelper.setTrainingColors(this, getToolbar());
    }

    protected abstract View getRootView();
    protected abstract Toolbar getToolbar();
}
