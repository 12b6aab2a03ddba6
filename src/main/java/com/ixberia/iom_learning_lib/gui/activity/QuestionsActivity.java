/*
 * Runs an open-ended drill over one progress group. The group id and title come from the launch
 * extras or saved state; TrainingService supplies a queue of learning cards, and each card is
 * shown in its own QuestionFragment. Each QuestionDoneEvent from the bus updates the counts,
 * persists the result on a background thread and shows the next card. When the queue runs empty it
 * is refilled; if a refill fails or comes back empty, the activity finishes. When the pause
 * setting is on, a break dialog appears after every 10 answers, and closing the activity tells
 * listeners that progress groups changed.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityQuestionsBinding;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionFragment;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity to show questions <br/>
 * get progress group id and title to show from intent extras or saved state
 */
public class QuestionsActivity extends TrainingDependentActivity {

    /**
     * Passed as the dialog's code, but handleDialogEvent decides by button type, not by this code.
     */
    private static final int CONTINUE_DIALOG = 67;

    private ActivityQuestionsBinding binding;

    /**
     * Last card shown; after a refill it keeps the same card from coming up twice in a row.
     */
    private LearningCard currentLearningCard;

    public static final String KEY_PROGRESS_GROUP_ID = "KEY_PROGRESS_GROUP_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    ProgressGroup progressGroup;
    private long progressGroupId;
    private CharSequence title;
    /**
     * loadNextQuestions casts this to LinkedList when it shuffles, so refills must return a
     * LinkedList.
     */
    private Queue<LearningCard> learningCardQueue;
    /**
     * Counted since the last break dialog and reset there; neither is saved, so both start at 0
     * after recreation.
     */
    private int correctCount;
    private int totalCount;

    /**
     * @param ctx Activity to start this from
     */
    public static void startActivity(Context ctx, Long progressGroupId, CharSequence title) {
        Intent i = new Intent(ctx, QuestionsActivity.class);
        i.putExtra(KEY_PROGRESS_GROUP_ID, progressGroupId);
        i.putExtra(KEY_TITLE, title);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate, so getRootView and getToolbar already have a binding if
        // called from there.
        binding = ActivityQuestionsBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setActivityName("Questions", this);
        try {
            // Without the training state nothing can be shown, so the activity closes.
            TrainingService.getInstance().onRestoreInstanceState(savedInstanceState);
        } catch (NoSuchTrainingException e) {
            Logger.e(this, e);
            finish();
            return;
        }

        if (savedInstanceState == null) {
            if (this.learningCardQueue != null && !this.learningCardQueue.isEmpty()) {
                this.learningCardQueue.clear();
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
        // -1 marks a missing id; it is passed to getProgressGroup unchanged.
        this.progressGroupId = extras.getLong(KEY_PROGRESS_GROUP_ID, -1);
        this.title = extras.getCharSequence(KEY_TITLE, null);

        this.progressGroup = TrainingService.getInstance().getProgressGroup(this.progressGroupId);

        setTitle(this.title);

        // loadNextQuestions has already called finish when it returns false.
        if (!this.loadNextQuestions()) {
            return;
        }

        this.showNextQuestionOrShowDialog();

    }

    @Override
    protected View getRootView() {
        return this.binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return this.binding.toolbarLayout.toolbar;
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }


    /**
     * Returns false and finishes when getNextQuestions throws or gives no cards; otherwise the
     * queue holds at least one card.
     */
    private boolean loadNextQuestions() {
        try {
            this.learningCardQueue = TrainingService.getInstance().getNextQuestions(this.progressGroup);
        } catch (Exception e) {
            finish();
            return false;
        }

        if (this.learningCardQueue != null && !this.learningCardQueue.isEmpty()) {
            if (this.currentLearningCard != null && this.learningCardQueue.size() > 1) {
                Long id = this.currentLearningCard.getId();

                // avoid asking the same card twice in a row
                while (id.compareTo(this.learningCardQueue.peek().getId()) == 0) {
                    // Example: last card id 7 and refilled queue [7, 3]: shuffling repeats until 3
                    // is at the head. With one card the check is skipped.
                    Collections.shuffle((LinkedList) this.learningCardQueue);
                }
            }

            return true;
        } else {
            this.finish();
            return false;
        }
    }

    protected void onDestroy() {
        // Posted on every close so screens showing progress groups can reload them.
        Bus.getInstance().post(new ProgressGroupsChangedEvent());
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Only id, title and TrainingService state are saved; the queue and current card are not,
        // so recreation loads a fresh queue.
        outState.putLong(KEY_PROGRESS_GROUP_ID, this.progressGroupId);
        outState.putCharSequence(KEY_TITLE, this.title);
        TrainingService.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the next question.
     * After every 10 asked questions, we show an alert dialog.
     * This happens if {@link IOMApplication#SHOW_QUESTION_PAUSE_DIALOG} is true.
     */
    protected void showNextQuestionOrShowDialog() {
        // The question is shown first, so the break dialog appears over it. Example: the 10th
        // answer leaves totalCount at 10, the dialog shows "correct of 10" and both counts go back
        // to 0.
        boolean didShowQuestion = this.showNextQuestion();
        if (IOMApplication.SHOW_QUESTION_PAUSE_DIALOG && didShowQuestion && this.totalCount > 0 && this.totalCount % 10 == 0) {
            DialogFragment alertDialog = EventAlertDialogFragment.newInstance(
                    R.style.AppTheme_Dialog,
                    CONTINUE_DIALOG,
                    null, this.getString(R.string.question_take_break, this.correctCount, this.totalCount),
                    R.string.question_take_break_no,
                    R.string.question_take_break_yes);
            alertDialog.show(this.getSupportFragmentManager(), null);
            this.totalCount = 0;
            this.correctCount = 0;
        }
    }

    /**
     * Refills first when empty; if the refill gives nothing, poll returns null and the activity
     * finishes.
     */
    private boolean showNextQuestion() {
        if (this.learningCardQueue.isEmpty()) {
            this.loadNextQuestions();
        }

        this.currentLearningCard = this.learningCardQueue.poll();
        if (this.currentLearningCard != null) {
            // Replaces the fragment in R.id.content, so only the current card's fragment is kept.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content, QuestionFragment.newInstance(this.currentLearningCard.getId())).commit();
            return true;
        } else {
            this.finish();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDialogEvent(EventAlertDialogFragment.AlertDialogButtonEvent dialogButtonEvent) {
        // Any dialog button event reaches this subscriber. Only POSITIVE continues, with the
        // question already shown behind the pause dialog, and every other button closes the
        // activity.
        switch (dialogButtonEvent.getType()) {
            case POSITIVE:
                break;
            default:
                finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleQuestionDoneEvent(QuestionDoneEvent event) {
        // Counts feed only the break dialog; the result itself is stored in sendResultAndHistory.
        ++this.totalCount;
        if (event.wasCorrect()) {
            ++this.correctCount;
        }

        this.sendResultAndHistory(event);
        this.showNextQuestionOrShowDialog();
    }

    private void sendResultAndHistory(QuestionDoneEvent event) {
        // Storage and network calls run on a plain background thread, so the next question is
        // shown without waiting for them.
        new Thread() {
            public void run() {
                LearningCardEvent learningCardEvent = PersistenceService.getInstance()
                    .createLearningCardEvent(event.getReferenceId(), event.getStartTime(), event.getDuration(),
                        event.wasCorrect(), LearningCardEventType.NORMAL);

                // Saving and sending history are in their own try block, so a failure there still
                // lets the results be sent below.
                try {
                    PersistenceService.getInstance().save(learningCardEvent);
                    RestService.sendHistoryEvents();
                } catch (Exception e) {
                    Logger.e(this, e);
                }

                try {
                    TrainingService.getInstance().sendResultsBlocking();
                } catch (Exception e) {
                    Logger.e(this, e);
                }
            }
        }.start();
    }

}
