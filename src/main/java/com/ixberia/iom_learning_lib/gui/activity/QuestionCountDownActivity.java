/*
 * Adds a per-question countdown to training question screens that subclasses fill in. Each
 * question has a wall-clock deadline, endTime = startTime + timePerQuestionMs, and a
 * CountDownTimer ticking every 100 ms scales the time left onto a progress bar of 0..1000. When
 * time runs out a non-cancelable timeout dialog appears; its button is turned into a wrong
 * QuestionDoneEvent. Every QuestionDoneEvent stops the timer, updates the counts, calls the hook,
 * moves the deadline forward and asks the subclass for the next question. The timer runs only
 * between onStart and onStop, while start time, duration and counts survive recreation through the
 * saved-state bundle.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class QuestionCountDownActivity extends TrainingDependentActivity {

  private static final String TAG_DIALOG_TIMEOUT = "TAG_DIALOG_TIMEOUT";
  /**
   * Code given to the timeout dialog; onDialogButtonPressed reacts to this code whatever button
   * type was pressed.
   */
  public static final int DIALOG_CODE_TIMEOUT = 0;

  /**
   * Full-bar value; the bar is set to it in onCreate and scaled down from it on each tick.
   */
  public static final int PROGRESS_MAX = 1000;
  public static final int TIME_PER_QUESTION_DEFAULT_MS = 30000;

  private static final String KEY_TIME_PER_QUESTION = "KEY_TIME_PER_QUESTION";
  private static final String KEY_START_TIME = "KEY_START_TIME";
  private static final String KEY_PERCENTAGE_TIME_ELAPSED = "KEY_PERCENTAGE_TIME_ELAPSED";
  private static final String KEY_TOTAL_COUNT = "KEY_TOTAL_COUNT";
  private static final String KEY_CORRECT_COUNT = "KEY_CORRECT_COUNT";

  //default duration is 30 seconds
  private long timePerQuestionMs;
  /**
   * Both are wall-clock milliseconds; endTime is set from startTime and timePerQuestionMs in
   * onCreate and again in _showNextQuestion.
   */
  private long startTime;
  private long endTime;

  /**
   * Running totals for the whole activity; they are kept in the saved-state bundle.
   */
  private int totalCount;
  private int correctCount;

  private CountDownTimer timer;


  /**
   * A timeout counts as a wrong answer that used the full time: with 30000 ms per question the
   * start is back-dated to now minus 30000 and the duration is 30000.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDialogButtonPressed(EventAlertDialogFragment.AlertDialogButtonEvent buttonEvent) {
    if (buttonEvent.getCode() == DIALOG_CODE_TIMEOUT) {

      long questionStartTime = System.currentTimeMillis() - this.timePerQuestionMs;
      QuestionDoneEvent event = new QuestionDoneEvent(false, questionStartTime, this.getCurrentLearningCardId(), this.timePerQuestionMs);
      this.onQuestionDoneEvent(event);
    }
  }

  /**
   * Reached from the event bus and directly from onDialogButtonPressed. The timer is stopped here
   * but not restarted; only startTimer and onStart start it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onQuestionDoneEvent(QuestionDoneEvent event) {
    this.stopTimer();
    ++this.totalCount;
    if (event.wasCorrect()) {
      ++this.correctCount;
    }

    this.onQuestionDoneEventHook(event);
    this._showNextQuestion();
  }

  /**
   * Empty by default; runs after the counts are updated and before the next question is shown.
   */
  protected void onQuestionDoneEventHook(QuestionDoneEvent event) {
  }

  protected abstract void showNextQuestion();

  public int getTotalCount() {
    return this.totalCount;
  }

  public int getCorrectCount() {
    return this.correctCount;
  }

  public float getTimePerQuestionMs() {
    return this.timePerQuestionMs;
  }

  public CountDownTimer getTimer() {
    return this.timer;
  }


  /**
   * getProgressBarTimer is used right after super.onCreate, so the subclass's bar must already
   * exist by then.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ColorHelper.tintProgressBarDark(this.getProgressBarTimer());
    this.getProgressBarTimer().setMax(PROGRESS_MAX);
    this.getProgressBarTimer().setProgress(PROGRESS_MAX);

    if (savedInstanceState == null) {

      // The training setting is in seconds: 45 becomes 45000 ms, and 0 or less falls back to
      // 30000.
      this.timePerQuestionMs = TrainingService.getInstance().getCurrentTraining().getTraining().getFinalExamTimePerQuestionSec() * 1000;

      this.startTime = System.currentTimeMillis();

      if (this.timePerQuestionMs <= 0L) {
        this.timePerQuestionMs = TIME_PER_QUESTION_DEFAULT_MS;
      }
    } else {
      // The original startTime is restored, so time spent before recreation still counts against
      // the same deadline.
      this.startTime = savedInstanceState.getLong(KEY_START_TIME, System.currentTimeMillis());
      this.timePerQuestionMs = savedInstanceState.getLong(KEY_TIME_PER_QUESTION, TIME_PER_QUESTION_DEFAULT_MS);
      this.totalCount = savedInstanceState.getInt(KEY_TOTAL_COUNT);
      this.correctCount = savedInstanceState.getInt(KEY_CORRECT_COUNT);
    }

    this.endTime = this.startTime + this.timePerQuestionMs;
  }

  protected void onStart() {
    super.onStart();

    // If the deadline passed while stopped, the timeout is shown at once and no timer is started.
    if (System.currentTimeMillis() >= this.endTime) {
      this.showTimeout();
      this.stopTimer();
    } else {
      this.startTimer();
    }

  }

  protected void onStop() {
    super.onStop();
    // Only the ticking stops; the deadline is wall-clock based, so time keeps running while the
    // activity is in the background.
    this.stopTimer();
  }

  private void _showNextQuestion() {
    this.startTime = System.currentTimeMillis();
    this.endTime = this.startTime + this.timePerQuestionMs;
    this.showNextQuestion();
  }


  protected void onSaveInstanceState(Bundle outState) {
    outState.putLong(KEY_TIME_PER_QUESTION, this.timePerQuestionMs);
    outState.putLong(KEY_START_TIME, this.startTime);
    outState.putInt(KEY_TOTAL_COUNT, this.totalCount);
    outState.putInt(KEY_CORRECT_COUNT, this.correctCount);
    super.onSaveInstanceState(outState);
  }

  /**
   * Returns true whenever a timer was ever created, even one already cancelled, because the
   * reference is never cleared.
   */
  public boolean stopTimer() {
    if (this.timer != null) {
      this.timer.cancel();
      return true;
    } else {
      return false;
    }
  }

  protected void startTimer() {
    // An existing timer is cancelled and a new one is made for the time left until endTime, so
    // each question gets its own deadline.
    this.stopTimer();
    this.initTimer();
    this.timer.start();
  }

  private void initTimer() {

    // Counts down only what is left until endTime, so a restarted timer keeps the original
    // deadline.
    this.timer = new CountDownTimer(endTime - System.currentTimeMillis(), 100L) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Remaining time is taken from endTime, the deadline the whole activity measures against.
        long remainingMs = endTime - System.currentTimeMillis();
        if (remainingMs <= 0L) {
          showTimeout();
        } else {
          // Example: 30000 ms per question and 12000 ms left gives 12000 * 1000 / 30000 = 400; min
          // caps the value at 1000.
          int progress = Math.min(PROGRESS_MAX, Math.round(remainingMs * PROGRESS_MAX / (float) timePerQuestionMs));
          // The animated setProgress overload exists only from API 24.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getProgressBarTimer().setProgress(progress, true);
          } else {
            getProgressBarTimer().setProgress(progress);
          }
        }
      }

      @Override
      public void onFinish() {
        showTimeout();
      }
    };
  }

  /**
   * Can be reached from onStart, from onTick and from onFinish; the tag lookup keeps a second
   * dialog from being added.
   */
  private void showTimeout() {
    getProgressBarTimer().setProgress(0);
    this.stopTimer();

    try {
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag(TAG_DIALOG_TIMEOUT);
      if (fragment == null) {
        DialogFragment dialogFragment = EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, DIALOG_CODE_TIMEOUT, null, R.string.question_time_expired, R.string.alert_ok);
        // Not cancelable, so the dialog closes only through its button, which produces the timeout
        // event.
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, TAG_DIALOG_TIMEOUT);
      }
    } catch (IllegalStateException ignored) {
      //the dialog can't be shown once the state has been saved
    }
  }

  /**
   * Card id put into the timeout's QuestionDoneEvent.
   */
  public abstract Long getCurrentLearningCardId();

  /**
   * The bar the countdown is drawn on.
   */
  abstract ProgressBar getProgressBarTimer();
}
