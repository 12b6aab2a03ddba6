// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Miscellaneous helpers.
 */
public final class Util {

    /** The SDK version of the device. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /**
     * A user agent like {@code "<applicationName>/<versionName> (Linux;Android <release>)
     * ExoPlayerLib/2.11.8"}.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.11.8";
    }
}
