// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Reads a file from the app's assets.
 */
public final class AssetDataSource implements DataSource {
    private final Context context;

    public AssetDataSource(Context context) {
        this.context = context;
    }
}
