// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2.upstream;

/**
 * Told about data transfers of a data source.
 */
public interface TransferListener {
}
