/*
 * Builds one tour page from the title, text, image and raw video ids that the factories store in
 * its arguments. onCreateView fills the views and keeps the video id in a field. onResume then
 * builds a muted, looping ExoPlayer for that video and onPause releases it, so a player exists
 * only between resume and pause. A nonzero video id hides the image view and shows the player
 * view; otherwise the image view shows and the player view is gone.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.ixberia.iom_learning_lib.databinding.FragmentTutorialBinding;

/**
 * One page of the tour: a title, a text and either an image or a muted, looping raw video. Any
 * resource id may be 0 (no such resource), and then that part stays empty.
 */
public class TutorialFragment extends Fragment {

    /**
     * Bundle keys; the private factory writes them and onCreateView reads them, so both must use
     * the same constants.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TEXT = "KEY_TEXT";
    private static final String KEY_IMAGE = "KEY_IMAGE";
    private static final String KEY_VIDEO = "KEY_VIDEO";

    private FragmentTutorialBinding binding;
    /**
     * Set from the arguments in onCreateView; onResume and initializePlayer read it, so it stays 0
     * until the view has been created.
     */
    private int video;

    /**
     * Image page: the video id is passed as 0, so onCreateView takes the image branch.
     */
    public static TutorialFragment newInstance(@StringRes int title, @StringRes int text, @DrawableRes int image) {
        return newInstance(title, text, image, 0);
    }

    /**
     * Video page: the image id is 0, and the video branch never reads it anyway.
     */
    public static TutorialFragment newInstanceRaw(@StringRes int title, @StringRes int text, @RawRes int video) {
        return newInstance(title, text, 0, video);
    }

    /**
     * The ids go into arguments rather than fields so that a fragment the system recreates from
     * its arguments shows the same page.
     */
    private static TutorialFragment newInstance(int title, int text, int image, int video) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, title);
        args.putInt(KEY_TEXT, text);
        args.putInt(KEY_IMAGE, image);
        args.putInt(KEY_VIDEO, video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTutorialBinding.inflate(inflater, container, false);

        // Assumes the fragment was made by one of the factories; without arguments this call chain
        // has no Bundle to read.
        Bundle args = getArguments();
        int title = args.getInt(KEY_TITLE);
        int text = args.getInt(KEY_TEXT);
        int image = args.getInt(KEY_IMAGE);
        video = args.getInt(KEY_VIDEO);

        // A 0 id leaves the text as the layout defines it, instead of looking up a resource that
        // does not exist.
        if (title != 0) {
            binding.tutorialTitleTextView.setText(title);
        }
        if (text != 0) {
            binding.tutorialDescTextView.setText(text);
        }
        if (video != 0) {
            binding.tutorialImageView.setVisibility(View.GONE);
            binding.tutorialVideoView.setVisibility(View.VISIBLE);
        } else {
            binding.tutorialVideoView.setVisibility(View.GONE);
            binding.tutorialImageView.setVisibility(View.VISIBLE);
            if (image != 0) {
                binding.tutorialImageView.setImageResource(image);
            }
        }
        return binding.getRoot();
    }

    /**
     * The pager resumes only the page on screen, so only that page plays its video.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Builds a player only when none is attached, so a resume never stacks a second player on
        // the view.
        if (video != 0 && binding.tutorialVideoView.getPlayer() == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        // Released before the superclass call, so a page that is no longer resumed holds no player
        // and no decoder.
        releasePlayer();
        super.onPause();
    }

    private void initializePlayer() {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(requireContext()).build();
        binding.tutorialVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // RawResourceDataSource needs a Context; the factory makes a new one for each load the
        // player starts.
        DataSource.Factory factory = () -> new RawResourceDataSource(requireContext());
        MediaSource source = new ProgressiveMediaSource.Factory(factory)
                .createMediaSource(RawResourceDataSource.buildRawResourceUri(video));
        // Volume 0 mutes it, REPEAT_MODE_ONE loops the single clip forever, and playWhenReady
        // starts playback as soon as prepare has finished.
        player.setVolume(0f);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(true);
        binding.tutorialVideoView.setPlayer(player);
        player.prepare(source);
    }

    private void releasePlayer() {
        // Releasing and then detaching leaves getPlayer null, which is what lets the next onResume
        // build a fresh player.
        if (binding != null && binding.tutorialVideoView.getPlayer() != null) {
            binding.tutorialVideoView.getPlayer().release();
            binding.tutorialVideoView.setPlayer(null);
        }
    }
}
