/*
 * Keeps three optional colours in static fields that setDefaultColors fills together. make copies
 * each colour that is set onto a newly built Snackbar. The fields are shared process-wide, so one
 * call to setDefaultColors colours every snackbar made after it.
 */
package com.ixberia.android_base_lib.gui.util;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

/** Makes snackbars in the app-wide default colours, once these are set. */
public final class SnackbarHelper {

    /**
     * Stays null until setDefaultColors runs, and make checks it separately from the other two
     * colours.
     */
    private static Integer textColor;

    private static Integer backgroundColor;

    private static Integer actionColor;

    private SnackbarHelper() {}

    public static void setDefaultColors(
            @ColorInt int text, @ColorInt int background, @ColorInt int action) {
        textColor = text;
        backgroundColor = background;
        actionColor = action;
    }

    /**
     * The snackbar is returned without being shown, so the caller still has to call show() on it.
     */
    public static Snackbar make(View view, @StringRes int text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        // Until colours are set the theme's snackbar colours apply.
        if (textColor != null) {
            snackbar.setTextColor(textColor);
        }
        if (backgroundColor != null) {
            snackbar.setBackgroundTint(backgroundColor);
        }
        if (actionColor != null) {
            snackbar.setActionTextColor(actionColor);
        }
        return snackbar;
    }
}
