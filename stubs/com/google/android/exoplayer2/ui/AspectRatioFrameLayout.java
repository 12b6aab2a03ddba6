// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the video surface.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    /** Fit the video into the view, keeping its aspect ratio. */
    public static final int RESIZE_MODE_FIT = 0;
    /** Fill the view, keeping the aspect ratio and cropping what spills over. */
    public static final int RESIZE_MODE_ZOOM = 4;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        // Measures as a plain FrameLayout here.
        super(context, attrs);
    }
}
