/*
 * Plays one video chosen from the URLResourceFragment arguments. A nonzero raw id wins, then a
 * local file path, then a url or uri string. The player lives only between onResume and onPause.
 * releasePlayer and onSaveInstanceState copy its position and play-when-ready flag into fields,
 * onCreate restores those fields from the saved state, and initializePlayer seeks to them.
 * Playback therefore continues where it stopped after a pause or a recreation. A listener shows
 * the loading view only while the player is buffering.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RawRes;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixberia.iom_learning_lib.databinding.FragmentVideoBinding;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.io.File;

/**
 * Plays one video from a raw resource, a uri, a local file or a url. The loader shows until the
 * player is ready; the position survives recreation.
 */
public class VideoFragment extends URLResourceFragment {

    /**
     * Keys of the saved instance state, kept apart from the argument keys of the superclass.
     */
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_PLAY_WHEN_READY = "KEY_PLAY_WHEN_READY";

    private FragmentVideoBinding binding;

    /**
     * Playback position in milliseconds; 0 until a player is released or the state is saved, or it
     * is restored in onCreate.
     */
    private long position;
    /**
     * True by default, so a new fragment starts playing as soon as the player is prepared.
     */
    private boolean playWhenReady = true;

    public static VideoFragment newInstanceFromRes(@RawRes int videoRes) {
        VideoFragment fragment = new VideoFragment();
        putArguments(fragment, null, null, null, videoRes);
        return fragment;
    }

    /**
     * Stored under the url key like newInstanceFromURL; initializePlayer parses both with
     * Uri.parse, so any uri scheme takes the same path as a url.
     */
    public static VideoFragment newInstanceFromUri(Uri uri) {
        VideoFragment fragment = new VideoFragment();
        putArguments(fragment, null, null, uri.toString(), 0);
        return fragment;
    }

    public static VideoFragment newInstanceFromFile(String filePath) {
        VideoFragment fragment = new VideoFragment();
        putArguments(fragment, filePath, null, null, 0);
        return fragment;
    }

    public static VideoFragment newInstanceFromURL(String url) {
        VideoFragment fragment = new VideoFragment();
        putArguments(fragment, null, null, url, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Video", this, getActivity());
        // Null on first creation, so the defaults of 0 ms and autoplay stay in place.
        if (savedInstanceState != null) {
            position = savedInstanceState.getLong(KEY_POSITION, 0);
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when no player is attached; onPause always detaches it, so each resume normally
        // builds a new one.
        if (binding.videoView.getPlayer() == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        // releasePlayer first copies position and play state into the fields, so the next onResume
        // continues from there.
        releasePlayer();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // After onPause the player is gone, but the fields already hold its last values. Example:
        // paused at 12000 ms, release stored 12000 and that value is saved here.
        Player player = binding != null ? binding.videoView.getPlayer() : null;
        if (player != null) {
            position = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
        }
        outState.putLong(KEY_POSITION, position);
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady);
        super.onSaveInstanceState(outState);
    }

    private void initializePlayer() {
        Context context = requireContext();
        DataSource.Factory dataSourceFactory;
        Uri uri;
        // Precedence example: with raw id 5 and a file path both set, the raw resource plays and
        // the path is ignored.
        if (getRawResource() != 0) {
            dataSourceFactory = () -> new RawResourceDataSource(context);
            uri = RawResourceDataSource.buildRawResourceUri(getRawResource());
        } else {
            // DefaultDataSourceFactory picks the source by uri scheme (file, content, http and so
            // on), sends the package name in the user agent and gets no transfer listener.
            dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()), null);
            if (getResourcePath() != null) {
                uri = Uri.fromFile(new File(getResourcePath()));
            } else {
                // With neither a path nor a url, uri stays null.
                uri = getUrl() != null ? Uri.parse(getUrl()) : null;
            }
        }
        // No player is attached on this path, so every later onResume runs this check again.
        if (uri == null) {
            // nothing to play
            binding.loadingView.setVisibility(View.GONE);
            return;
        }

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();
        // The listener's playWhenReady parameter shadows the field; the loading view shows only in
        // STATE_BUFFERING and is hidden in the idle, ready and ended states.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                binding.loadingView.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        binding.videoView.setPlayer(player);

        MediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        // Seeking before prepare makes playback start at the restored position rather than at 0.
        player.seekTo(position);
        player.setPlayWhenReady(playWhenReady);
        player.prepare(source);
    }

    private void releasePlayer() {
        Player player = binding.videoView.getPlayer();
        if (player != null) {
            // Read before release, because a released player no longer gives useful values.
            position = player.getCurrentPosition();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            binding.videoView.setPlayer(null);
        }
    }
}
