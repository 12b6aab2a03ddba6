// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2;

/**
 * A media player: its state, the wish to play once ready, and its listeners.
 */
public interface Player {

    /** Nothing is prepared, or the player was released. */
    int STATE_IDLE = 1;
    /** The player is preparing and cannot play yet. */
    int STATE_BUFFERING = 2;
    /** The player can play at once. */
    int STATE_READY = 3;
    /** Playback reached the end. */
    int STATE_ENDED = 4;

    /** Play the media once. */
    int REPEAT_MODE_OFF = 0;
    /** Play the current item over and over. */
    int REPEAT_MODE_ONE = 1;

    /**
     * Told about changes of the player's state, on the thread that made the player.
     */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    /**
     * The playback position in milliseconds.
     */
    long getCurrentPosition();

    /**
     * Moves the playback position to the given milliseconds.
     */
    void seekTo(long positionMs);

    /**
     * Frees the player; it must not be used afterwards.
     */
    void release();
}
