// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.upstream;

/**
 * A source of media bytes.
 */
public interface DataSource {

    /**
     * Makes data sources.
     */
    interface Factory {
        /**
         * This DataSource declares no open, read or close, unlike ExoPlayer's.
         */
        DataSource createDataSource();
    }
}
