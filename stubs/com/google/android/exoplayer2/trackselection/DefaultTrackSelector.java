// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

/**
 * The default track selector, using the given factory for adaptive selections.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final Context context;
    private final TrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(Context context, TrackSelection.Factory trackSelectionFactory) {
        this.context = context;
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
