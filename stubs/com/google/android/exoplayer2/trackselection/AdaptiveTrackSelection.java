// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.trackselection;

/**
 * A track selection that adapts to the available bandwidth.
 */
public class AdaptiveTrackSelection implements TrackSelection {

    /**
     * Makes adaptive track selections.
     */
    public static class Factory implements TrackSelection.Factory {
        public Factory() {
        }
    }
}
