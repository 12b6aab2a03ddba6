// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Reads local files, assets, raw resources and http(s) URLs, as the URI scheme says.
 */
public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final String userAgent;
    private final TransferListener listener;

    public DefaultDataSource(Context context, String userAgent, TransferListener listener) {
        this.context = context;
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
