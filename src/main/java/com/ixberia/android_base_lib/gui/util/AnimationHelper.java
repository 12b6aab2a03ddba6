package com.ixberia.android_base_lib.gui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades views in and out. Both are safe to call on a view that is already shown or hidden, and a
 * new fade cancels one that is still running.
 */
public final class AnimationHelper {

    private AnimationHelper() {}

    private static int getDuration(View view) {
        // The system's short animation time in milliseconds, read from the view's resources on
        // every call.
        return view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /** Makes the view VISIBLE and fades it in from transparent. */
    public static void fadeIn(View view) {
        // Cancelling stops a running fadeOut; its listener sees the cancel and so does not set the
        // view GONE.
        view.animate().cancel();
        // Only a hidden view starts from alpha 0; a visible one fades on from its current alpha,
        // e.g. 0.4 left by a cancelled fadeOut.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        // The animator keeps its listener between animations, so the one from fadeOut is removed
        // here.
        view.animate().alpha(1f).setDuration(getDuration(view)).setListener(null);
    }

    /**
     * Fades the view out and then sets it GONE, so it no longer takes clicks. The alpha is reset
     * afterwards, so that a plain setVisibility(VISIBLE) shows the view again.
     */
    public static void fadeOut(final View view) {
        view.animate().cancel();
        // A view that is not shown needs no fade; an INVISIBLE one becomes GONE.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.GONE);
            return;
        }
        view.animate()
                .alpha(0f)
                .setDuration(getDuration(view))
                .setListener(
                        new AnimatorListenerAdapter() {
                            // onAnimationEnd also runs after a cancel, so this flag keeps a
                            // cancelled fade from hiding the view.
                            private boolean canceled;

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                canceled = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!canceled) {
                                    view.setVisibility(View.GONE);
                                    view.setAlpha(1f);
                                }
                            }
                        });
    }
}
