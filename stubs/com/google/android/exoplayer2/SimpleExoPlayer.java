// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), which no registry here serves in a
// version with this API. It is a stand-in for a media engine: it plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player. prepare(MediaSource) makes it buffer and, on the next turn of the thread that made
 * it, ready; listeners hear of each state change.
 */
public class SimpleExoPlayer implements Player {

    /**
     * Builds a player.
     */
    public static final class Builder {
        private final Context context;
        private TrackSelector trackSelector;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context, trackSelector);
        }
    }

    private final Context context;
    private final TrackSelector trackSelector;
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long position;
    private MediaSource mediaSource;
    private boolean released;

    private SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Prepares the player for the given source. The state becomes STATE_BUFFERING and then, once
     * the calling thread's queue comes round, STATE_READY.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setPlaybackState(STATE_BUFFERING);
        // Ready follows on the next looper turn with no media loaded, whereas the library becomes
        // ready only after loading.
        eventHandler.post(() -> {
            if (!released && this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    /**
     * As nothing is played, the position stays where it was last moved to.
     */
    @Override
    public void seekTo(long positionMs) {
        this.position = Math.max(0, positionMs);
    }

    /**
     * Sets the audio volume, 0 (silent) to 1 (unchanged).
     */
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void release() {
        released = true;
        eventHandler.removeCallbacksAndMessages(null);
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState != playbackState) {
            this.playbackState = playbackState;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
