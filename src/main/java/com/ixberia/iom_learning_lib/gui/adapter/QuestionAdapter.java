/*
 * Shows one learning card as a list: an optional question header with text, an image and a video,
 * followed by one row per answer option. The base class creates both holder types through
 * getHeaderView and getItemView, and onBindViewHolder tells them apart by holder type. The adapter
 * holds at most one ExoPlayer: binding the header builds it, onPause releases it, onResume rebinds
 * row 0 so it is rebuilt, and onDestroy releases it. setAnswered rebinds nothing, so correctness
 * marks change only when a row is next bound.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ixberia.android_base_lib.util.StringHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemAnswerBinding;
import com.ixberia.iom_learning_lib.databinding.ItemQuestionBinding;
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity;
import com.ixberia.iom_learning_lib.gui.entities.Answer;
import com.ixberia.iom_learning_lib.gui.view.HFRecyclerView;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.HtmlHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.util.List;

public class QuestionAdapter extends HFRecyclerView<Answer> {
    private final Context context;

    /**
     * Source of the header's text, image and video and of the fullscreen video; it is not
     * reassigned after construction.
     */
    private LearningCard learningCard;

    private final OnItemClickListener clickListener;

    /**
     * When false, no answer row shows a tick or cross.
     */
    private boolean answered;

    /**
     * Player view of the most recently bound header; initPlayer overwrites it each time.
     */
    private PlayerView frameVideoView;
    /**
     * Null until a header with a video is bound, and again after releasePlayer.
     */
    private SimpleExoPlayer player;
    /**
     * Read only in initPlayer, so a change affects the next player that is built, not one already
     * playing.
     */
    private boolean autoPlay;

    /**
     * Frees the player's decoders and buffers when the hosting screen ends.
     */
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Releasing and nulling the player stops playback while the screen is hidden and lets the next
     * initPlayer start fresh.
     */
    public void onPause() {
        releasePlayer();
    }

    /**
     * Rebinding row 0 runs onBindViewHolder again; when that row is the question header with a
     * video, a new player replaces the one onPause released.
     */
    public void onResume() {
        notifyItemChanged(0);
    }

    /**
     * Nulling the field makes repeated calls no-ops, so onPause followed by initPlayer never
     * releases the same player twice.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The constructor turns this on, so video starts automatically unless the caller switches it
     * off before the header is bound.
     */
    public void autoPlay(boolean active) {
        autoPlay = active;
    }

    /**
     * The second base argument is true when the card has a question, an image or a video, the
     * three things the header binds; for example, a card with only a video still yields true.
     */
    public QuestionAdapter(Context context,
                           LearningCard learningCard,
                           List<Answer> items,
                           OnItemClickListener clickListener) {
        super(items, learningCard.getQuestion() != null ||
                learningCard.getImageResource() != null ||
                learningCard.getVideoResource() != null, false);
        this.context = context;
        this.learningCard = learningCard;
        this.clickListener = clickListener;
        autoPlay(true);
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup parent) {
        return new AnswerViewHolder(ItemAnswerBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup parent) {
        return new QuestionViewHolder(ItemQuestionBinding.inflate(layoutInflater, parent, false), learningCard);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater layoutInflater, ViewGroup parent) {
        return null;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * Only stores the flag; the caller has to trigger a rebind for the marks to appear.
     */
    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    /**
     * Holder type, not position, picks the branch, so the header and answer paths share one
     * method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            // Blank text hides the view with GONE so it takes no space; a bound header with no
            // text shows only its media.
            if (StringHelper.isNotBlank(learningCard.getQuestion())) {
                questionViewHolder.binding.questionTextView.setText(HtmlHelper.fromHtml(learningCard.getQuestion()));
                questionViewHolder.binding.questionTextView.setVisibility(View.VISIBLE);
            } else {
                questionViewHolder.binding.questionTextView.setVisibility(View.GONE);
            }

            // The image view is made visible before loading so the loaded picture can be laid out
            // at once.
            if (learningCard.getImageResource() != null) {
                questionViewHolder.binding.questionImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(learningCard.getImageResource(), questionViewHolder.binding.questionImageView);
            } else {
                questionViewHolder.binding.questionImageView.setVisibility(View.GONE);
            }

            // Both the resource and its file path must be present; a resource without a path hides
            // the video view like a missing one.
            if (learningCard.getVideoResource() != null && learningCard.getVideoResource().getFilePath() != null) {
                // Every header bind builds a fresh player; initPlayer releases the old one first.
                initPlayer(questionViewHolder);
            } else {
                questionViewHolder.binding.questionVideoView.setVisibility(View.GONE);
            }
        } else if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            // The root's tag remembers the position the holder was last bound to, so the image
            // below is reloaded only when the holder moves. For example, a row rebound at position
            // 2 after a selection change keeps its image, while a recycled holder tagged 5 now
            // bound at 2 loads the new option's image.
            final Answer answer = getItem(position);
            Integer oldPos = (Integer) answerViewHolder.binding.getRoot().getTag();
            answerViewHolder.binding.getRoot().setTag(position);

            String answerText = answer.getAnswerOption().getText();
            if (StringHelper.isNotBlank(answerText)) {
                // Texts starting with a paragraph get a leading line break
                if (answerText.startsWith("<p>")) {
                    answerText = "<br/>" + answerText;
                }
                answerViewHolder.binding.answerText.setText(HtmlHelper.fromHtml(answerText));
                answerViewHolder.binding.answerText.setVisibility(View.VISIBLE);
            } else {
                answerViewHolder.binding.answerText.setVisibility(View.GONE);
            }

            // The tinted background marks the selected answer; it is set in both branches so
            // recycled rows never keep an old highlight.
            if (answer.isSelected()) {
                answerViewHolder.binding.coloredBackground.setVisibility(View.VISIBLE);
            } else {
                answerViewHolder.binding.coloredBackground.setVisibility(View.GONE);
            }

            if (oldPos == null || oldPos != position) {
                if (answer.getAnswerOption().getImageResource() != null) {
                    answerViewHolder.binding.answerImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(answer.getAnswerOption().getImageResource(),
                            answerViewHolder.binding.answerImage);
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous
                    // option's image.
                    answerViewHolder.binding.answerImage.setImageDrawable(null);
                    answerViewHolder.binding.answerImage.setVisibility(View.GONE);
                }
            }

            // After answering, a selected answer gets a tick or a cross depending on correctness.
            // An unselected correct answer also gets a tick, so the right option is always
            // revealed. Any other row shows no mark, also when recycled.
            answerViewHolder.binding.answerImageView.setImageDrawable(null);
            if (isAnswered()) {
                if (answer.isSelected()) {
                    answerViewHolder.binding.answerImageView.setImageResource(answer.getAnswerOption().isCorrect() ? R.drawable.icon_true : R.drawable.icon_false);
                } else if (answer.getAnswerOption().isCorrect()) {
                    answerViewHolder.binding.answerImageView.setImageResource(R.drawable.icon_true);
                }
            }

            // The listener captures the answer and position of this bind, so each rebind replaces
            // the handler with current values.
            if (clickListener != null) {
                answerViewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.itemClicked(answer, answerViewHolder, position);
                    }
                });
            }
        }
    }

    /**
     * Releases any earlier player, then builds a new one with an adaptive track selector, attaches
     * it to the header's player view and prepares a progressive source read from the card's file
     * path. The data source factory is given a user agent built from the package name and no
     * transfer listener.
     */
    private void initPlayer(QuestionViewHolder holder) {
        releasePlayer();
        Uri videoUri = Uri.parse(learningCard.getVideoResource().getFilePath());
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                context.getPackageName()), null);


        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(context, videoTrackSelectionFactory);
        player =
                new SimpleExoPlayer.Builder(context)
                        .setTrackSelector(trackSelector)
                        .build();

        // get the player view from the current list item view holder
        frameVideoView = holder.binding.questionVideoView;

        // attach the player to the player view
        frameVideoView.setPlayer(player);

        ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(videoUri);

        // Preparing before setPlayWhenReady lets loading start immediately, and playback begins
        // once buffered when autoPlay is true.
        player.prepare(mediaSource);
        player.setPlayWhenReady(autoPlay);
        // Made visible only after setup, matching the GONE state the bind uses when there is no
        // video.
        frameVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the answer row binding; the training color, if set, tints the selection background
     * once at creation rather than on every bind.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        private ItemAnswerBinding binding;

        AnswerViewHolder(ItemAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            if (TrainingService.getInstance().isTrainingColorSet()) {
                ColorHelper.tintWithTrainingColor(this.binding.coloredBackground);
            }
        }
    }

    /**
     * Keeps the card so the fullscreen button can hand its video resource to VideoActivity.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final LearningCard learningCard;
        private ItemQuestionBinding binding;

        QuestionViewHolder(ItemQuestionBinding binding, LearningCard card) {
            super(binding.getRoot());
            this.learningCard = card;
            this.binding = binding;
            // The fullscreen button is looked up inside the player view's controls, and pressing
            // it opens VideoActivity on its own, separate from the adapter's player.
            binding.questionVideoView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(view -> this.onFullScreenButtonClicked());

            // With a training color set, the whole header takes it as its background; otherwise
            // the layout's own background stays.
            if (TrainingService.getInstance().isTrainingColorSet()) {
                itemView.setBackgroundColor(TrainingService.getInstance().getTrainingColor());
            }
        }

        protected void onFullScreenButtonClicked() {
            VideoActivity.startActivity(itemView.getContext(), learningCard.getVideoResource());
        }
    }

    /**
     * Receives the tapped answer, its holder and the position at bind time, so the caller can
     * change the selection and notify the adapter.
     */
    public interface OnItemClickListener {
        void itemClicked(Answer answer, AnswerViewHolder viewHolder, int position);
    }
}
