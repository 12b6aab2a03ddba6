package com.ixberia.iom_learning_lib.gui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small helpers for the user interface.
 */
public class GuiHelper {

    /**
     * Converts density independent pixels into pixels.
     */
    public static int getPixelsFromDp(Context context, int dp) {
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5 and becomes 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
