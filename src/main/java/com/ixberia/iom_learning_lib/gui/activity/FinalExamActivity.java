package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityFinalExamBinding;
import com.ixberia.iom_learning_lib.events.ProgressGroupsChangedEvent;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.gui.fragment.QuestionDuelFragment;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.model.enums.LearningCardEventType;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.FinalExamResult;
import com.ixberia.iom_learning_lib.model.training.FinalExamResultEntity;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The final exam: shows every card of the training's final exam group once, in random order and
 * against the time per question, without revealing the answers. At the end the result is stored
 * (the next sync sends it), the training's exam state is updated and the outcome is shown in a dialog.
 */
public class FinalExamActivity extends QuestionCountDownActivity {

    private static final String KEY_REFERENCE_IDS = "KEY_REFERENCE_IDS";
    private static final String KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX";
    private static final String KEY_ANSWERS = "KEY_ANSWERS";
    private static final String KEY_FINISHED = "KEY_FINISHED";
    private static final String TAG_DIALOG_RESULT = "TAG_DIALOG_RESULT";
    /**
     * Separates this dialog's button events from those of the timeout dialog, which uses code 0.
     */
    private static final int DIALOG_CODE_RESULT = 23;

    private ActivityFinalExamBinding binding;

    /**
     * Reference ids of the exam's cards, in the order they are asked.
     */
    private ArrayList<Long> referenceIds;
    /**
     * Index into referenceIds of the card on screen, from 0 to size - 1.
     */
    private int currentIndex;
    /**
     * Kept in answer order and saved across recreation, so ExamAnswer must stay Serializable.
     */
    private ArrayList<ExamAnswer> answers;
    /**
     * Set once the result is stored. After that, question events and timers are ignored.
     */
    private boolean finished;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FinalExamActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must exist before super.onCreate, which asks for the root view, the toolbar
        // and the timer progress bar.
        binding = ActivityFinalExamBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("FinalExam", this);
        setTitle(R.string.final_exam_title);

        if (savedInstanceState != null) {
            // Restores the saved order, so a recreation neither reshuffles nor restarts the exam.
            referenceIds = (ArrayList<Long>) savedInstanceState.getSerializable(KEY_REFERENCE_IDS);
            currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX, 0);
            answers = (ArrayList<ExamAnswer>) savedInstanceState.getSerializable(KEY_ANSWERS);
            finished = savedInstanceState.getBoolean(KEY_FINISHED, false);
        } else {
            referenceIds = getExamReferenceIds();
            currentIndex = 0;
            answers = new ArrayList<>();
        }

        // An exam without cards, or with lost state, cannot run, and the screen closes with the
        // retry text.
        if (referenceIds == null || referenceIds.isEmpty() || answers == null) {
            ColorHelper.showTintedToast(this, R.string.error_retry, Toast.LENGTH_LONG);
            finish();
            return;
        }

        // After recreation the fragment manager restores the shown question (or the result dialog).
        if (savedInstanceState == null) {
            nextQuestion();
        }
    }

    /**
     * The reference ids of the cards of the final exam group, shuffled; null without such a group.
     */
    private ArrayList<Long> getExamReferenceIds() {
        // Only the first final exam group is used.
        for (ProgressGroup group : TrainingService.getInstance().getCurrentTraining().getProgressGroups()) {
            if (group.isFinalExamGroup()) {
                ArrayList<Long> ids = new ArrayList<>();
                for (LearningCard card : group.getLearningCards()) {
                    ids.add(card.getReferenceId());
                }
                // Shuffled once; after that the order is kept in the saved state.
                Collections.shuffle(ids);
                return ids;
            }
        }
        return null;
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    ProgressBar getProgressBarTimer() {
        return binding.progressBarTimer;
    }

    /**
     * The reference id of the card on screen; the base class reports a timeout with it.
     */
    @Override
    public Long getCurrentLearningCardId() {
        return referenceIds.get(currentIndex);
    }

    /**
     * Reached for every question: by the fragment's answer and by the base class's timeout dialog,
     * which reports the card as wrong with the full time used.
     */
    @Override
    protected void onQuestionDoneEventHook(QuestionDoneEvent event) {
        // Events after the end, e.g. from a late timeout, must not add answers to a stored result.
        if (finished) {
            return;
        }
        answers.add(new ExamAnswer(event.getReferenceId(), event.getStartTime(), event.getDuration(), event.wasCorrect()));
    }

    @Override
    protected void showNextQuestion() {
        if (finished) {
            // only a timeout raised after the end (the screen came back after the deadline) gets here
            finish();
            return;
        }

        // E.g. with 10 cards the last index is 9, and the exam ends after it.
        if (currentIndex + 1 < referenceIds.size()) {
            currentIndex++;
            nextQuestion();
        } else {
            finishExam();
        }
    }

    /**
     * No timer runs once the exam is over, also not after a recreation.
     */
    @Override
    protected void startTimer() {
        if (!finished) {
            super.startTimer();
        }
    }

    private void nextQuestion() {
        startTimer();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, QuestionDuelFragment.newInstance(referenceIds.get(currentIndex)))
                .commit();
    }

    private void finishExam() {
        // The timer stops and the flag is set before storing, so a timeout cannot count an extra
        // question.
        stopTimer();
        finished = true;

        int correctCount = 0;
        for (ExamAnswer answer : answers) {
            if (answer.correct) {
                correctCount++;
            }
        }
        // e.g. 7 of 10 correct gives 70 percent
        float percentage = correctCount * 100f / referenceIds.size();
        int minPercentage = TrainingService.getInstance().getCurrentTraining().getTraining().getFinalExamMinPercentage();
        // The minimum itself passes, e.g. 70 percent with a minimum of 70.
        boolean passed = percentage >= minPercentage;

        storeResult(correctCount, percentage, passed);
        // storeResult handles its own failure, so the event and the dialog follow in any case.
        Bus.getInstance().post(new ProgressGroupsChangedEvent());

        String message = passed
                ? getString(R.string.final_exam_passed_format, percentage)
                : getString(R.string.final_exam_failed_format, percentage, minPercentage);
        DialogFragment dialogFragment = EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_RESULT,
                R.string.final_exam_title, message, R.string.alert_ok, null);
        // Not cancelable: only its button, handled in onResultDialogButtonEvent, closes the
        // screen.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), TAG_DIALOG_RESULT);
    }

    /**
     * Stores the result with one history event per question and the training's exam state; the
     * next sync sends the result.
     */
    private void storeResult(int correctCount, float percentage, boolean passed) {
        final Training training = TrainingService.getInstance().getCurrentTraining();
        // One timestamp is shared by the result, the group completion and the attempt.
        final long now = System.currentTimeMillis();
        final PersistenceService persistenceService = PersistenceService.getInstance();

        try {
            FinalExamResult result = new FinalExamResultEntity();
            result.setTrainingId(training.getId());
            result.setPercentage(percentage);
            result.setCorrectCount(correctCount);
            result.setCompletionTime(now);
            // The result is saved before the events that link to it.
            persistenceService.save(result);

            // The events are linked from their side: the result's list is read-only.
            for (ExamAnswer answer : answers) {
                LearningCardEvent event = persistenceService.createLearningCardEvent(answer.referenceId,
                        answer.startTime, answer.duration, answer.correct, LearningCardEventType.NORMAL);
                event.setFinalExamResult(result);
                persistenceService.save(event);
            }

            // A passed exam stays passed, and completes the final exam group.
            if (passed) {
                training.setFinalExamPassed(true);
                for (ProgressGroup group : training.getProgressGroups()) {
                    // A completion time that is already set is kept.
                    if (group.isFinalExamGroup() && group.getCompletionTime() == null) {
                        group.setCompletionTime(now);
                        persistenceService.update(group);
                    }
                }
            }
            // The latest attempt's percentage is stored even when it is lower than an earlier
            // passed one.
            training.setFinalExamPercentage(percentage);
            training.setLastFinalExamAttemptTimeStamp(now);
            persistenceService.update(training);
        } catch (PersistenceException e) {
            // After a failure the exam still counts as finished and the dialog still shows.
            Logger.e(this, e);
            ColorHelper.showTintedToast(this, R.string.error_retry, Toast.LENGTH_LONG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultDialogButtonEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        // The timeout dialog (code 0) is handled by the base class.
        if (event.getCode() == DIALOG_CODE_RESULT) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Holds what is needed to resume mid-exam, or to keep a finished exam finished.
        outState.putSerializable(KEY_REFERENCE_IDS, referenceIds);
        outState.putInt(KEY_CURRENT_INDEX, currentIndex);
        outState.putSerializable(KEY_ANSWERS, answers);
        outState.putBoolean(KEY_FINISHED, finished);

        super.onSaveInstanceState(outState);
    }

    /**
     * One answered (or timed out) question, kept until the exam is stored.
     */
    private static class ExamAnswer implements Serializable {
        final long referenceId;
        final long startTime;
        final long duration;
        final boolean correct;

        /**
         * startTime and duration are taken as reported by the question event.
         */
        ExamAnswer(long referenceId, long startTime, long duration, boolean correct) {
            this.referenceId = referenceId;
            this.startTime = startTime;
            this.duration = duration;
            this.correct = correct;
        }
    }
}
