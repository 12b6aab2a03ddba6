package com.ixberia.iom_learning_lib.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ixberia.android_base_lib.util.Logger;

/**
 * Records which screen is shown. The screens were reported to an analytics service, which is an
 * outside service this build does not have: the screen names go to the log only.
 */
public class AnalyticsHelper {

    private static final String LOG_TAG = "Analytics";

    private AnalyticsHelper() {
    }

    /**
     * Logs the screen name, with the activity's class name when an activity is given.
     */
    public static void setActivityName(String screenName, Activity activity) {
        Logger.d(LOG_TAG, "Screen " + screenName + (activity != null ? " (" + activity.getClass().getSimpleName() + ")" : ""));
    }

    /**
     * Logs the screen name, with the fragment's class name when a fragment is given.
     */
    public static void setFragmentName(String screenName, Fragment fragment, Activity activity) {
        Logger.d(LOG_TAG, "Screen " + screenName + (fragment != null ? " (" + fragment.getClass().getSimpleName() + ")" : ""));
    }
}
