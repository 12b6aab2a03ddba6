package com.ixberia.android_base_lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public final class SystemHelper {

    private SystemHelper() {}

    /** True if there is a connected (or connecting) network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as online, so a request made right away may still fail.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /** True if the device has any camera, front or back. */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** Opens the system's wifi settings. */
    public static void openWifiSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** True if the app is pinned or runs as a locked task (kiosk mode). */
    public static boolean isAppInLockTaskMode(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getLockTaskModeState exists from API 23 (M); both pinned and fully locked modes differ
        // from LOCK_TASK_MODE_NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
        }
        // Before API 23 only this boolean is available.
        return activityManager.isInLockTaskMode();
    }
}
