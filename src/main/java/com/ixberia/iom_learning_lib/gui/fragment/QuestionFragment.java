/*
 * Shows one learning card as a quiz question. The card's answer options are shuffled into a
 * QuestionAdapter list and the user selects one or several. The bottom button's first press checks
 * the selection, reveals the description image, text and optional video, and, when saveUpdate is
 * set, stores the outcome through TrainingService. Its next press posts a QuestionDoneEvent on the
 * Bus with the correctness, start time, card reference id and the summed time spent. Time spent is
 * collected as Times intervals from onStart to onStop or to the check press, and it survives
 * recreation through the saved state.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.EndOffsetItemDecoration;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentQuestionBinding;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity;
import com.ixberia.iom_learning_lib.gui.adapter.QuestionAdapter;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.model.enums.LearningCardType;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.AnswerOption;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.HtmlHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;
import com.ixberia.iom_learning_lib.util.Times;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionFragment extends Fragment implements QuestionAdapter.OnItemClickListener {
    /**
     * The card id and save flag go into both the creation arguments and the saved state; the time
     * list goes only into the saved state.
     */
    private static final String KEY_LEARNING_CARD_ID = "KEY_LEARNING_CARD_ID";
    private static final String KEY_SAVE_UPDATE = "KEY_SAVE_UPDATE";
    private static final String KEY_TIMES = "KEY_TIMES";

    protected FragmentQuestionBinding binding;
    protected QuestionAdapter questionAdapter;
    protected LearningCard learningCard;
    /**
     * Set from isCorrectlyAnswered at the check press and sent unchanged with every later
     * QuestionDoneEvent.
     */
    protected boolean correctlyAnswered;

    private Handler handler;
    /**
     * Stays false until the check press, so initPlayer does nothing before then, also when
     * onResume calls it.
     */
    private boolean showVideo;
    /**
     * When true, the check press persists the outcome through TrainingService.
     */
    private boolean saveUpdate;

    /**
     * Scrolls to the bottom so the revealed description comes into view; it is posted with a delay
     * through handler and removed in onStop.
     */
    private Runnable scroller = new Runnable() {
        @Override
        public void run() {
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    };

    /**
     * Becomes true at the first button press and is never reset within this instance; it decides
     * what the button does and whether stopping adds a time interval.
     */
    protected boolean isAnswered = false;
    /**
     * Periods in which the question was visible and unanswered, as start and end milliseconds;
     * getTotalDuration sums them.
     */
    private ArrayList<Times> times;
    /**
     * Time of the latest onStart; each recorded interval begins here.
     */
    private long startTime;
    protected long learningCardId;

    /**
     * Wired to the player controller's fullscreen button in onCreateView and hands the description
     * video to VideoActivity.
     */
    protected void onFullScreenButtonClicked() {
        VideoActivity.startActivity(getActivity(), getLearningCard().getDescriptionVideo());
    }

    protected void onButtonClicked() {
        // The interval is closed here, before handleButtonClick sets isAnswered, so the time up to
        // the check press is kept and onStop adds nothing more afterwards. Example: shown from 0
        // to 10 s, stopped, started again at 20 s and checked at 25 s gives the two intervals 0 to
        // 10 s and 20 to 25 s.
        if (!isAnswered) {
            times.add(new Times(startTime, System.currentTimeMillis()));
        }

        handleButtonClick();
    }

    @Override
    public void onStart() {
        // Every start opens a new interval, so time between onStop and the next onStart is not
        // counted.
        startTime = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (!isAnswered) {
            times.add(new Times(startTime, System.currentTimeMillis()));
        }

        // Drops a pending scroll so it does not act on the view after the fragment stops.
        handler.removeCallbacks(scroller);
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        questionAdapter.onPause();
        // The player is released on every pause and rebuilt by initPlayer in onResume.
        releasePlayer();
    }
    private void releasePlayer() {
        // Clearing the view's player after release keeps onDestroy from releasing the same player
        // a second time.
        if (binding.descriptionVideoView != null && binding.descriptionVideoView.getPlayer() != null) {
            binding.descriptionVideoView.getPlayer().release();
            binding.descriptionVideoView.setPlayer(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once answered, the adapter is told not to start playing on its own when resumed.
        if (isAnswered) {
            questionAdapter.autoPlay(false);
        }

        questionAdapter.onResume();
        initPlayer();
    }

    protected void handleButtonClick() {
        if (!isAnswered) {
            questionAdapter.setAnswered(true);
            isAnswered = true;
            // Rebinds every row from position 1 on so each shows the answered state; position 0 is
            // skipped, matching the one-row offset used in handleItemSelect.
            for (int i = 1; i < questionAdapter.getItemCount(); i++) {
                questionAdapter.notifyItemChanged(i);
            }

            binding.bottomButtonLayout.bottomButton.setText(getText(R.string.question_next));
            // Computed after the adapter is marked answered; the selections themselves are not
            // changed by the check.
            correctlyAnswered = isCorrectlyAnswered();

            // Pauses the adapter's playback of the question video before the description video
            // starts.
            if (getLearningCard().getVideoResource() != null) {
                questionAdapter.onPause();
            }
            // Setting showVideo before initPlayer lets the description video load now and again on
            // every later onResume.
            showVideo = true;
            initPlayer();

            binding.descriptionImage.setVisibility(getLearningCard().getDescriptionImage() != null ? View.VISIBLE : View.GONE);
            if (getLearningCard().getDescriptionText() != null) {
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.descriptionText.setText(HtmlHelper.fromHtml(getLearningCard().getDescriptionText()));
            } else {
                binding.descriptionText.setVisibility(View.GONE);
            }
            binding.descriptionContainer.setVisibility(View.VISIBLE);

            // With a description video, the player listener posts the scroll once playback is
            // ready instead.
            if (!hasDescriptionVideo()) {
                handler.postDelayed(scroller, 150);
            }

            // A PersistenceException is logged, shown as a retry toast and ends the hosting
            // activity.
            if (this.saveUpdate) {
                try {
                    TrainingService.getInstance().update(this.learningCard, this.correctlyAnswered);
                } catch (PersistenceException e) {
                    Logger.e(this, e);
                    ColorHelper.showTintedToast(getActivity(), R.string.error_retry, Toast.LENGTH_LONG);
                    getActivity().finish();
                }
            }
        } else {
            // On the next press, startTime is the latest onStart, and the total covers only time
            // before the check press, since no intervals are added once answered.
            Bus.getInstance().post(new QuestionDoneEvent(correctlyAnswered, startTime, getLearningCard().getReferenceId(), getTotalDuration()));

            // Only the adapter flag is reset; isAnswered stays true, so every further press posts
            // the event again.
            questionAdapter.setAnswered(false);
        }
    }

    /**
     * Builds a new ExoPlayer for the description video from its file path URI, starts it when
     * ready and attaches it to the view; each call creates a fresh player, which releasePlayer in
     * onPause pairs with.
     */
    private void initPlayer() {
        if (showVideo) {
            if (hasDescriptionVideo()) {
                Uri videoUri = Uri.parse(getLearningCard().getDescriptionVideo().getFilePath());
                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(),
                        getActivity().getPackageName()), null);

                DefaultTrackSelector trackSelector = new DefaultTrackSelector(getContext(),videoTrackSelectionFactory);

                // Create the player
                SimpleExoPlayer player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();
                player.setPlayWhenReady(true);
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Each time playback becomes ready, the view is scrolled to the bottom
                        // after 300 ms.
                        if (playbackState == Player.STATE_READY) {
                            handler.postDelayed(scroller, 300);
                        }
                    }
                });
                binding.descriptionVideoView.setPlayer(player);

                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
                player.prepare(mediaSource);
                binding.descriptionVideoView.setVisibility(View.VISIBLE);
            } else {
                binding.descriptionVideoView.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasDescriptionVideo() {
        // A video counts only when it also has a file path, since initPlayer parses that path.
        return getLearningCard().getDescriptionVideo() != null && getLearningCard().getDescriptionVideo().getFilePath() != null;
    }

    protected View getChildAt(int position) {
        // Clamps the index to the last child. Example: with one child, position 3 becomes 0; with
        // no children the index becomes -1 and ViewGroup.getChildAt returns null.
        if (position >= binding.scrollView.getChildCount()) {
            position = binding.scrollView.getChildCount() - 1;
        }
        return binding.scrollView.getChildAt(position);
    }

    /**
     * Correct only if every option's selection matches its correctness: each correct option is
     * selected and no wrong one is. Example: A correct, B wrong, both selected gives false because
     * of B. With no options it returns true.
     */
    protected boolean isCorrectlyAnswered() {
        boolean allAnswersCorrect = true;

        for (Answer answer : questionAdapter.getItems()) {
            boolean answerCorrect = answer.getAnswerOption().isCorrect();
            boolean answerSelected = answer.isSelected();
            if ((answerCorrect && !answerSelected) || (!answerCorrect && answerSelected)) {
                allAnswersCorrect = false;
            }
        }

        return allAnswersCorrect;
    }

    /**
     * Returns a new instance of this fragment for the given learning card id.
     */
    public static QuestionFragment newInstance(long learningCardId) {
        return newInstance(learningCardId, true);
    }

    /**
     * The one-parameter overload passes true here; false makes the check press skip storing the
     * outcome.
     */
    public static QuestionFragment newInstance(long learningCardId, boolean saveUpdate) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        writeToBunde(learningCardId, args);
        args.putBoolean(KEY_SAVE_UPDATE, saveUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the id and flag under the same keys as the arguments, plus the interval list,
        // which onCreate restores.
        writeToBunde(learningCardId, outState);
        outState.putBoolean(KEY_SAVE_UPDATE, this.saveUpdate);
        outState.putSerializable(KEY_TIMES, times);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shared by newInstance and onSaveInstanceState so both bundles use one key for the card id.
     */
    protected static void writeToBunde(long learningCardId, Bundle outState) {
        outState.putLong(QuestionFragment.KEY_LEARNING_CARD_ID, learningCardId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = BundleHelper.getSavedStateOrArguments(this, savedInstanceState);
        learningCardId = bundle.getLong(QuestionFragment.KEY_LEARNING_CARD_ID);

        // Created on the thread running onCreate, using that thread's looper; it runs the delayed
        // scroller.
        handler = new Handler();

        // The creation arguments carry no KEY_TIMES, so a new fragment starts with an empty list;
        // only a restored state brings earlier intervals back.
        times = (ArrayList<Times>) bundle.getSerializable(KEY_TIMES);
        if (times == null) {
            times = new ArrayList<>();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player that is still attached; releasePlayer in onPause normally detaches it
        // first.
        if (binding.descriptionVideoView.getPlayer() != null) {
            binding.descriptionVideoView.getPlayer().release();
        }
        questionAdapter.onDestroy();
    }

    protected LearningCard getLearningCard() {
        // Loaded once from TrainingService and cached; later calls and handleItemSelect, through
        // the field, use the same object.
        if (learningCard == null) {
            learningCard = TrainingService.getInstance().getLearningCard(this.learningCardId);
        }
        return learningCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentQuestionBinding.inflate(inflater, container, false);
        // The save flag is read from the arguments, with true as the default.
        this.saveUpdate = requireArguments().getBoolean(KEY_SAVE_UPDATE, true);

        ColorHelper.tintButtonWithTrainingColors(binding.bottomButtonLayout.bottomButton);

        // init layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        int endOffset = getResources().getDimensionPixelSize(R.dimen.margin_default);
        binding.recyclerView.addItemDecoration(new EndOffsetItemDecoration(endOffset));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.divider_list_item_spacing)));
        // With no item animator, notifyItemChanged redraws rows at once without a change
        // animation.
        binding.recyclerView.setItemAnimator(null);

        // init adapter
        if (questionAdapter == null) {
            // The adapter, and with it the shuffled order and the selections, is created once per
            // fragment instance and reused when the view is recreated.
            questionAdapter = new QuestionAdapter(getActivity(), getLearningCard(), getShuffledAnswers(), this);
        }
        binding.recyclerView.setAdapter(questionAdapter);

        if (getLearningCard().getDescriptionImage() != null) {
            ImageLoader.loadImage(getLearningCard().getDescriptionImage(), binding.descriptionImage);
        }

        binding.bottomButtonLayout.bottomButton.setOnClickListener(view -> onButtonClicked());
        // The fullscreen button sits in the player view's controller layout and is found by its
        // id.
        binding.descriptionVideoView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(view -> onFullScreenButtonClicked());
        return binding.getRoot();
    }

    /**
     * Wraps each answer option in an Answer and shuffles the list, so the order can differ for
     * each new adapter.
     */
    private List<Answer> getShuffledAnswers() {
        List<Answer> answers = new ArrayList<>();
        for (AnswerOption answerOption : getLearningCard().getAnswerOptions()) {
            answers.add(new Answer(answerOption));
        }
        Collections.shuffle(answers);
        return answers;
    }

    @Override
    public void itemClicked(Answer item, QuestionAdapter.AnswerViewHolder viewHolder, int position) {
        // Selections are frozen after the check press.
        if (isAnswered) {
            return;
        }

        boolean atLeastOneSelected = handleItemSelect(item, position);
        // The check button shows only while at least one answer is selected; deselecting the last
        // one hides it.
        if (atLeastOneSelected) {
            binding.bottomButtonLayout.bottomButton.setText(getText(R.string.question_check));
            binding.bottomButtonLayout.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.bottomButtonLayout.getRoot().setVisibility(View.GONE);
        }
    }

    protected boolean handleItemSelect(Answer item, int position) {
        boolean atLeastOneSelected = false;

        // Collects every row whose look changes so only those are rebound; the clicked row is
        // always among them.
        List<Integer> indexesToChange = new ArrayList<>();
        indexesToChange.add(position);

        boolean itemSelected = item.isSelected();
        if (itemSelected) {
            item.setSelected(false);
        } else {
            // Uses the field directly; getLearningCard has already filled it while the adapter was
            // created.
            // For a single choice card, any other selected answer is cleared first; the offset of
            // one matches the adapter's first row.
            if (learningCard.getType() == LearningCardType.SINGLE) {
                for (Answer answer : questionAdapter.getItems()) {
                    if (answer.isSelected()) {
                        indexesToChange.add(questionAdapter.getItems().indexOf(answer) + 1);
                        answer.setSelected(false);
                    }
                }
            }
            // Example for a single choice card: with B at list index 1 already selected, clicking
            // A at row 1 clears B, adds row 2 and selects A, so rows 1 and 2 are rebound.
            item.setSelected(true);
        }

        // Scans after the change, so the result reflects the new selection state.
        for (Answer answer : questionAdapter.getItems()) {
            if (answer.isSelected()) {
                atLeastOneSelected = true;
                break;
            }
        }

        for (Integer index : indexesToChange) {
            questionAdapter.notifyItemChanged(index);
        }
        // Keeps the clicked row in view after rebinding.
        binding.recyclerView.scrollToPosition(position);
        return atLeastOneSelected;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Times> getTimes() {
        return times;
    }

    /**
     * Sums getDuration over the recorded intervals; the result is zero when none were recorded.
     */
    public long getTotalDuration() {
        long totalDuration = 0;
        for (Times time : this.times) {
            totalDuration += time.getDuration();
        }
        return totalDuration;
    }
}
