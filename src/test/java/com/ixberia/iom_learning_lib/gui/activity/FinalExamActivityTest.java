/*
 * Runs training 2's final exam the way a user reaches it: setUp signs in, picks training 2 on the
 * launcher BaseStartActivity and opens MainActivity, whose learn tab shows the exam as its only
 * row. startExam taps that row and builds FinalExamActivity from the started intent; Host.answer
 * answers the current question, and closeExam dismisses the result dialog and brings the learn tab
 * back. The tests then check the current training, the result queued in PersistenceService and,
 * after Host.sync, what the server received. Question time limits are reached by idling the main
 * looper, while times the app takes from the wall clock are shifted in stored data.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.LearningServer;

/**
 * The final exam of training 2 of the stand-in (exam only: 2 cards, 50 % to pass, 20 s per
 * question, 30 min between attempts), started from the learn tab as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FinalExamActivityTest {

    private static final String EMAIL = "exam@example.org";

    private LearningServer server;
    private ActivityController<BaseStartActivity> start;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Signing in and syncing first stores training 2, which the next lines read from
        // PersistenceService.
        Host.signInAndSync(EMAIL);
        // the start screen stays below, as when the user taps the training
        start = Robolectric.buildActivity(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Picks training 2 as a tap on its row would, with no view and position 1.
        start.get().itemClicked(PersistenceService.getInstance().getTraining(2L), null, 1);
        // Drops the activity that tap started, so the first started activity read later comes from
        // the learn tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The start screen is paused and stopped underneath MainActivity.
        start.pause().stop();
    }

    @After
    public void tearDown() {
        // MainActivity goes down first, then the start screen, then the server.
        main.pause().stop().destroy();
        start.destroy();
        server.stop();
    }

    @Test
    public void passedExamIsCompleteInLearnTabAndReachesServerAtNextSync() throws Exception {
        ActivityController<FinalExamActivity> exam = startExam();
        // Two right answers out of 2 questions give 100 %.
        Host.answer(exam.get(), true);
        Host.answer(exam.get(), true);
        closeExam(exam);

        Training training = TrainingService.getInstance().getCurrentTraining();
        assertTrue(training.isFinalExamPassed());
        assertEquals(100f, training.getFinalExamPercentage(), 0.01f);
        assertEquals("Bestanden", examRowStatus());
        tapExamRow();
        // A passed exam starts nothing when tapped; a toast repeats the percentage instead.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("Du hast den Abschlusstest bereits mit 100 % bestanden.", ShadowToast.getTextOfLatestToast());

        // The result is queued locally until this sync sends it.
        Host.sync();
        List<JsonObject> sent = server.getAccount(EMAIL).finalExamResults;
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).get("trainingId").getAsLong());
        assertEquals(100f, sent.get(0).get("percentage").getAsFloat(), 0.01f);
        // One history event for each of the two questions.
        assertEquals(2, sent.get(0).getAsJsonArray("historyEvents").size());
        // The queue is empty after sending, so the result is not sent twice.
        assertTrue(PersistenceService.getInstance().getFinalExamResults().isEmpty());
        // the trainings fetched after sending keep the exam passed
        assertTrue(PersistenceService.getInstance().getTraining(2L).isFinalExamPassed());
    }

    @Test
    public void failedExamWaitsBetweenAttemptsAndATimedOutQuestionIsWrong() throws Exception {
        ActivityController<FinalExamActivity> exam = startExam();
        // The first question is answered wrongly.
        Host.answer(exam.get(), false);
        // the second question is left until its 20 seconds are over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // 19 s is below the 20 s limit, so no timeout dialog yet.
        assertNull(exam.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_TIMEOUT"));
        // Two more seconds make 21 s, past the limit, which brings the timeout dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickOk(exam.get(), "TAG_DIALOG_TIMEOUT");
        closeExam(exam);
        // Closing the exam requests no sync of its own.
        assertEquals("only the start screen's retry syncs", 0, Host.runRequestedSyncs());

        // a timed-out question counted as right would make 50 %, enough to pass
        Training training = TrainingService.getInstance().getCurrentTraining();
        assertFalse(training.isFinalExamPassed());
        // 0 right of 2 gives 0 %.
        assertEquals(0f, training.getFinalExamPercentage(), 0.01f);
        // The attempt time is stored, and the 30-minute wait is counted from it.
        assertNotNull(training.getLastFinalExamAttemptTimeStamp());
        List<LearningCardEvent> events = PersistenceService.getInstance().getFinalExamResults().get(0).getHistoryEvents();
        assertEquals(2, events.size());
        // The timed-out question is recorded with exactly its 20 000 ms limit.
        assertEquals(20000L, Math.max(events.get(0).getDuration(), events.get(1).getDuration()));

        tapExamRow();
        assertNull("no new attempt within 30 minutes", shadowOf(main.get()).getNextStartedActivity());
        // The remaining wait is shown as a time starting "00:", since it is under an hour.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(
                "Du hast 0 % erreicht, zum Bestehen brauchst du 50 %. Nächster Versuch in 00:"));
        // the app reads the wall clock, which Robolectric's looper does not move: the attempt is moved back
        attemptMinutesAgo(training, 29);
        // At 29 minutes the wait is still running, so the tap starts nothing.
        tapExamRow();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // At 30 minutes the wait is over and the tap starts the exam again.
        attemptMinutesAgo(training, 30);
        tapExamRow();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FinalExamActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void questionAfterATurnOfTheScreenHasItsWholeTime() throws Exception {
        ActivityController<FinalExamActivity> exam = startExam();
        // turned 15 of the first question's 20 seconds in (the app reads the wall clock, which
        // Robolectric's looper does not move: the question's start is moved back)
        exam.pause().stop();
        // State is saved after the stop, as the system does on a turn, then the activity is
        // destroyed.
        Bundle state = new Bundle();
        exam.saveInstanceState(state);
        exam.destroy();
        // The first question's start is moved 15 s back, as if 15 of its 20 s had passed before
        // the turn.
        state.putLong("KEY_START_TIME", state.getLong("KEY_START_TIME") - 15000);
        // Rebuilt with the same intent and the edited state, like the activity after a turn.
        exam = Robolectric.buildActivity(FinalExamActivity.class, exam.getIntent()).setup(state);
        Host.answer(exam.get(), true);
        // The second question runs its own full 20 s: nothing at 19 s, the timeout dialog after 21
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(exam.get().getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_TIMEOUT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clickOk(exam.get(), "TAG_DIALOG_TIMEOUT");
        closeExam(exam);
        // One right answer and one timed out give 50 %.
        assertEquals(50f, TrainingService.getInstance().getCurrentTraining().getFinalExamPercentage(), 0.01f);
    }

    private static void attemptMinutesAgo(Training training, int minutes) throws Exception {
        // The minutes are multiplied as long values; the training is then stored so the learn tab
        // reads the moved time.
        training.setLastFinalExamAttemptTimeStamp(System.currentTimeMillis() - minutes * 60000L);
        PersistenceService.getInstance().update(training);
    }

    private ActivityController<FinalExamActivity> startExam() {
        tapExamRow();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the exam row starts the exam", intent);
        assertEquals(FinalExamActivity.class.getName(), intent.getComponent().getClassName());
        // The exam is built from the started intent, then MainActivity is stopped beneath it.
        ActivityController<FinalExamActivity> exam = Robolectric.buildActivity(FinalExamActivity.class, intent).setup();
        main.pause().stop();
        return exam;
    }

    /** Closes the result dialog, which ends the exam, and returns to the learn tab. */
    private void closeExam(ActivityController<FinalExamActivity> exam) {
        // OK on the result dialog must finish the exam activity.
        clickOk(exam.get(), "TAG_DIALOG_RESULT");
        assertTrue(exam.get().isFinishing());
        exam.pause().stop().destroy();
        // MainActivity comes back to the front; idling lets the learn tab refresh its rows.
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickOk(FinalExamActivity exam, String tag) {
        // Idles first so the dialog fragment's transaction is committed before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) exam.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is shown", dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView.ViewHolder examRow() {
        // The learn tab is the fragment in R.id.fragmentContainer; its level list is looked up in
        // that fragment's view.
        View learn = main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        RecyclerView levels = learn.findViewById(R.id.recyclerView);
        // Idles before counting, so the adapter reflects the latest training state.
        shadowOf(Looper.getMainLooper()).idle();
        // training 2 has no levels and no success resource: the exam is the only row
        assertEquals(1, levels.getAdapter().getItemCount());
        return levels.findViewHolderForAdapterPosition(0);
    }

    private String examRowStatus() {
        return ((TextView) examRow().itemView.findViewById(R.id.levelStatusTextView)).getText().toString();
    }

    private void tapExamRow() {
        examRow().itemView.performClick();
        // Idles so anything the tap starts, or a toast it shows, is recorded before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
