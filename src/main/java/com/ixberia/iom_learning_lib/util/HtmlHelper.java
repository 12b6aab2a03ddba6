/*
 * Turns an HTML text into a Spanned for display, using the legacy mode flag on Android N and later
 * and the one-argument call on earlier versions.
 */
package com.ixberia.iom_learning_lib.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Converts HTML texts for display in text views.
 */
public class HtmlHelper {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
