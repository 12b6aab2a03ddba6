/*
 * Plays a muted, looping start video with ExoPlayer in binding.startContent.videoView. onCreate
 * resolves the video once, preferring a raw resource and otherwise an asset file, and keeps the
 * resource id so the player's data source matches the URI type. The lifecycle methods build a new
 * player and release it in matching pairs split by API level: above 23 in onStart and onStop, up
 * to 23 in onResume and onPause. releasePlayer detaches the player from the view, and that null
 * player is what lets onResume detect that one must be built again.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;

public class VideoStartActivity extends BaseStartActivity {

    private Uri videoURI;
    /**
     * Zero when no raw resource named startvideo exists; it decides which DataSource the player
     * reads with.
     */
    private int resourceId;

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On newer APIs onStart has normally built a player already; the null check covers a
        // resume that finds the view without one.
        if ((Util.SDK_INT <= 23 || binding.startContent.videoView.getPlayer() == null)) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefer a raw resource named "startvideo", fall back to the asset file
        resourceId = getResources().getIdentifier("startvideo", "raw", getPackageName());
        // getIdentifier returns 0 for a missing resource, so zero selects the asset file.
        if (resourceId != 0) {
            videoURI = RawResourceDataSource.buildRawResourceUri(resourceId);
        } else {
            videoURI = Uri.parse("file:///android_asset/startvideo.mp4");
        }
    }

    /**
     * Builds a new player on each call; any earlier one must already be released, which the paired
     * lifecycle calls arrange.
     */
    private void initializePlayer() {
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();

        // Zoom mode fills the whole view while keeping the aspect ratio, cropping whatever
        // overflows.
        binding.startContent.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // A raw resource source reads only raw resource URIs and an asset source only asset URIs,
        // so the choice repeats the resourceId test from onCreate.
        DataSource.Factory factory = () -> (resourceId != 0 ? new RawResourceDataSource(VideoStartActivity.this) : new AssetDataSource(VideoStartActivity.this));

        MediaSource source = new ProgressiveMediaSource.Factory(factory).createMediaSource(videoURI);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // Volume 0 mutes the video, and REPEAT_MODE_ONE loops it for as long as this player lives.
        player.setVolume(0f);

        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(true);
        binding.startContent.videoView.setPlayer(player);
        // Each callback that reports STATE_READY fades the view in, so the video is revealed once
        // media is ready to play.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY) {
                    AnimationHelper.fadeIn(binding.startContent.videoView);
                }
            }
        });
        // prepare comes last, after the view, repeat mode and listener are set, so the first ready
        // state reaches the listener.
        player.prepare(source);

    }


    /**
     * With no player attached this does nothing; clearing the view's player afterwards is what
     * onResume tests for.
     */
    private void releasePlayer() {
        if (binding.startContent.videoView.getPlayer() != null) {
            binding.startContent.videoView.getPlayer().release();
            binding.startContent.videoView.setPlayer(null);
        }

    }
}
