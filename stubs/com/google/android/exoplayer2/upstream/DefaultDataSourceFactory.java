// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes {@link DefaultDataSource}s.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final TransferListener listener;

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DefaultDataSource createDataSource() {
        return new DefaultDataSource(context, userAgent, listener);
    }
}
