/*
 * Plays one audio file, whose path comes from the fragment arguments, with a play/pause button and
 * a seek bar counted in whole seconds. onCreate reads the path and a saved position, onCreateView
 * builds and prepares a MediaPlayer and seeks to that position, and the button then switches
 * between startAudio and pauseAudio. While playing, progressRunnable re-posts itself on the
 * handler every 50 ms to move the seek bar, and the tracking flag lets a touch on the seek bar end
 * that loop until the touch is released. onStop pauses, onDestroy ends the loop and releases the
 * player, and onSaveInstanceState keeps the path and position.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentAudioBinding;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

public class AudioFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    // region Fields

    private static final String KEY_FILE_PATH = "KEY_FILE_PATH";
    /**
     * Playback position in milliseconds, written only when a player exists; a missing key is read
     * back as 0, the start of the file.
     */
    private static final String KEY_AUDIO_POSITION = "KEY_AUDIO_POSITION";

    private FragmentAudioBinding binding;

    private String filePath;

    private MediaPlayer mediaPlayer;

    /**
     * Millisecond position read in onCreate and applied by seekTo once the player is prepared in
     * onCreateView.
     */
    private int restoredPosition;

    private Handler handler = new Handler();

    /**
     * While true, progressRunnable neither updates the seek bar nor re-posts itself, so the
     * progress loop ends.
     */
    private boolean tracking = false;

    // endregion

    // region Public Static Methods

    public static AudioFragment newInstance(String filePath) {
        AudioFragment result = new AudioFragment();
        Bundle args = new Bundle();
        writeToBunde(filePath, args);

        result.setArguments(args);
        return result;
    }

    // endregion

    // region Private Static Methods

    private static void writeToBunde(String filePath, Bundle bundle) {
        bundle.putString(KEY_FILE_PATH, filePath);
    }

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setFragmentName("Audio", this, getActivity());

        Bundle bundle = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        filePath = bundle.getString(KEY_FILE_PATH);
        restoredPosition = bundle.getInt(KEY_AUDIO_POSITION, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The path goes into the saved state next to the position, so a bundle read back from it
        // holds both keys.
        writeToBunde(filePath, outState);
        if(mediaPlayer != null) {
            outState.putInt(KEY_AUDIO_POSITION, mediaPlayer.getCurrentPosition());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAudioBinding.inflate(inflater, container, false);

        // A new player is built on every view creation, after the one of an earlier view is
        // released. Any failure while preparing leaves the player unprepared, the seek bar without
        // a max or listener and the play button disabled.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();

            mediaPlayer.seekTo(restoredPosition);

            handler = new Handler();
            // Seek bar units are whole seconds: a 125400 ms track gives max 125, and the integer
            // division drops the last partial second.
            binding.audioSeekBar.setMax(mediaPlayer.getDuration() / 1000);
            binding.audioSeekBar.setOnSeekBarChangeListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            binding.audioButton.setEnabled(false);
        }

        setPlayImage();

        ColorHelper.tintWithTrainingColor(binding.icon);

        binding.audioButton.setOnClickListener(view -> onButtonClick());
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here also resets the button icon and removes the progress loop, so playback does
        // not continue after the fragment stops.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseAudio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the loop first keeps progressRunnable from calling into a player that is
        // released just below.
        handler.removeCallbacks(progressRunnable);
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    // endregion

    // region OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(mediaPlayer != null && fromUser) {
            // Progress is in seconds, so a drag to 30 seeks to 30000 ms.
            mediaPlayer.seekTo(progress * 1000);
            // Clears tracking as soon as the user seeks; the progress loop, which stops when it sees
            // tracking set, is restarted when the touch ends.
            setTracking(false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setTracking(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setTracking(false);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Removing before posting keeps a single loop running after the touch, whether or not
            // an earlier loop was still queued.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    // endregion

    // region Private Methods

    protected void onButtonClick() {
        // Clicks only arrive with a prepared player, because a failed prepare disables the button
        // in onCreateView.
        if(mediaPlayer.isPlaying()) {
            pauseAudio();
        } else {
            startAudio();
        }
    }

    /**
     * pauseAudio and startAudio each swap the icon, so the button shows the action the next click
     * performs.
     */
    private void pauseAudio() {
        setPlayImage();
        mediaPlayer.pause();
        handler.removeCallbacks(progressRunnable);
    }

    private void startAudio() {
        setPauseImage();
        mediaPlayer.start();
        handler.post(progressRunnable);
    }

    private void setPlayImage() {
        binding.audioButton.setImageResource(R.drawable.ic_play_arrow_black_48dp);
    }

    private void setPauseImage() {
        binding.audioButton.setImageResource(R.drawable.ic_pause_black_48dp);
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isTracking()) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Milliseconds to whole seconds, matching the seek bar max set in
                    // onCreateView.
                    int progress = (mediaPlayer.getCurrentPosition() / 1000);
                    binding.audioSeekBar.setProgress(progress);
                }
                // Re-posting depends only on tracking, not on isPlaying, so after playback ends by
                // itself the loop keeps running every 50 ms until pauseAudio, a seek-bar touch or
                // onDestroy ends it.
                handler.postDelayed(progressRunnable, 50);
            }
        }
    };

    /**
     * Synchronized so the flag written by the seek-bar callbacks and read by progressRunnable is
     * accessed under one lock.
     */
    public synchronized void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public synchronized boolean isTracking() {
        return tracking;
    }

    // endregion

}
