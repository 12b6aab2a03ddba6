package com.ixberia.android_base_lib.gui.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Picks the bundle to restore from. Never returns null: an empty bundle stands for nothing. */
public final class BundleHelper {

    private BundleHelper() {}

    /** The saved state if there is one, otherwise the extras of the activity's intent. */
    public static Bundle getSavedStateOrExtrasFromIntent(
            Activity activity, Bundle savedInstanceState) {
        // A saved state wins even when it is empty.
        if (savedInstanceState != null) {
            return savedInstanceState;
        }
        // Null when the intent carries no extras.
        Bundle extras = activity.getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    /** The saved state if there is one, otherwise the fragment's arguments. */
    public static Bundle getSavedStateOrArguments(Fragment fragment, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return savedInstanceState;
        }
        // Null when the fragment was created without arguments.
        Bundle arguments = fragment.getArguments();
        return arguments != null ? arguments : new Bundle();
    }
}
