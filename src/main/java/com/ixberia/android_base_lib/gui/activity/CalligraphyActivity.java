/*
 * Base activity that wraps its context with ViewPump before attachment, so view inflation in
 * subclasses passes through ViewPump.
 */
package com.ixberia.android_base_lib.gui.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CalligraphyActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
