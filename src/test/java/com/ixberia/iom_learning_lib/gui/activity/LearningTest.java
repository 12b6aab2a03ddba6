/*
 * Exercises training 1's screens through the real activities. Each test opens activities with
 * open(), which records every controller for tearDown, and follow(), which reads the intent the
 * current activity started, checks its class, stops the current activity and opens the next.
 * Questions are answered through the UI: check() taps an answer row and presses "Prüfen", next()
 * presses the same bottom button again, and the card shown is read from the arguments of the
 * fragment in R.id.content. Level rows are read as joined visible texts with rows() and found by
 * text with row(). Times of progress groups are moved back by updating stored ProgressGroups
 * rather than by waiting.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.enums.BoxStatus;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.training.ProgressGroup;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LearningServer;

/**
 * The home of a training (learn and info tabs), learning a level's cards and open learning, on
 * training 1 of the server stand-in: 3 levels of 3 cards, 2 right answers in a row learn a card,
 * level 2 opens 30 minutes after level 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private static final String EMAIL = "lena@example.org";

    private LearningServer server;
    /**
     * Every controller open() built; tearDown destroys those still alive, since back() destroys
     * some of them itself.
     */
    private final List<ActivityController<? extends FragmentActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Signs in and syncs, so training 1 and its cards are stored before any screen opens.
        Host.signInAndSync(EMAIL);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends FragmentActivity> controller : controllers) {
            // Controllers back() already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        server.stop();
    }

    @Test
    public void tappingATrainingShowsItsLevelsAndItsContact() throws Exception {
        ActivityController<BaseStartActivity> start = open(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN));
        RecyclerView trainings = start.get().findViewById(R.id.recyclerView);
        // The training list fills asynchronously, so the test waits for at least one row before
        // tapping.
        Host.waitFor(() -> trainings.getAdapter().getItemCount() > 0);
        row(trainings, "Erste Hilfe Grundlagen").performClick();

        ActivityController<MainActivity> main = follow(start, MainActivity.class);
        // MainActivity takes the tapped training's name as its title.
        assertEquals("Erste Hilfe Grundlagen", main.get().getTitle().toString());
        BottomNavigationView tabs = main.get().findViewById(R.id.bottomNavigation);
        // The learn tab is the one selected when the screen opens.
        assertEquals("Lernen", tabs.getMenu().findItem(tabs.getSelectedItemId()).getTitle().toString());
        // Levels 2 and 3 and the exam start locked; the exam row has no visible percentage, so it
        // joins only two texts.
        assertEquals(List.of("Level 1 Offen 0 %", "Level 2 Gesperrt 0 %", "Level 3 Gesperrt 0 %", "Abschlusstest Gesperrt"),
                rows(main.get()));
        // Open learning stays hidden here; the open-learning test shows it once every group is
        // complete and the exam is passed.
        assertEquals(View.GONE, main.get().findViewById(R.id.learningFragmentOpenLearningLayout).getVisibility());

        // Finds the Info tab by its title rather than by its position.
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem tab = tabs.getMenu().getItem(i);
            if (tab.getTitle().toString().equals("Info")) {
                tabs.setSelectedItemId(tab.getItemId());
            }
        }
        // Lets the tab switch and its fragment transaction run before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Host.texts(main.get());
        assertTrue(texts.toString(), texts.contains("anna.berger@example.org") && texts.contains("+49 40 1234567"));
        // Tapping the phone number starts ACTION_DIAL with a tel: URI of the number as shown,
        // blanks included.
        main.get().findViewById(R.id.contactInfoPhone).performClick();
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+49 40 1234567", dial.getDataString());
    }

    @Test
    public void answeringALevelRightCompletesItAndOpensTheNextAfterItsDelay() throws Exception {
        // Sets the current training directly, so MainActivity opens without going through the
        // start screen.
        TrainingService.getInstance().setCurrentTraining(1L);
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        RecyclerView levels = main.get().findViewById(R.id.recyclerView);

        row(levels, "Level 1").performClick();
        ActivityController<QuestionsActivity> questions = follow(main, QuestionsActivity.class);
        assertEquals("Level 1", questions.get().getTitle().toString());
        // a wrong answer is marked false and the right one is revealed
        LearningCard wronglyAnswered = check(questions, false);
        // The mark is compared by the drawable resource it was created from.
        assertEquals(R.drawable.icon_false, mark(questions.get(), answer(wronglyAnswered, false)));
        assertEquals(R.drawable.icon_true, mark(questions.get(), answer(wronglyAnswered, true)));
        // The description is shown only once the answer has been checked.
        assertEquals(View.VISIBLE, questions.get().findViewById(R.id.descriptionText).getVisibility());
        next(questions);
        check(questions, true);
        next(questions);
        // Back to the learn tab, which then shows the new percentage.
        back(questions, main);
        // 1 of 3 cards x 2 answers
        assertEquals("Level 1 Offen 17 %", rows(main.get()).get(0));

        row(levels, "Level 1").performClick();
        questions = follow(main, QuestionsActivity.class);
        // Counts the two answers given in the first round.
        int answers = 2;
        // Answers right until the activity finishes; the cap of 12 ends the loop if it never
        // finishes.
        while (!questions.get().isFinishing() && answers < 12) {
            check(questions, true);
            next(questions);
            answers++;
        }
        // 3 cards x 2 right answers are 6; one was right in the first round, so 5 more are needed,
        // 2 + 5 = 7.
        assertEquals(7, answers);
        back(questions, main);
        assertEquals("Level 1 Abgeschlossen 100 %", rows(main.get()).get(0));
        // Level 2's remaining wait is matched as 00:20 to 00:39 minutes, which allows for time
        // that has passed since level 1 was completed.
        assertTrue(rows(main.get()).get(1), rows(main.get()).get(1).matches("Level 2 Freischaltung in 00:[23]\\d:\\d\\d 0 %"));
        row(levels, "Level 2").performClick();
        // A locked level only shows a toast with the remaining time and starts nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Freischaltung in 00:"));
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // every answer's history event and the cards' progress reached the server
        LearningServer.Account account = server.getAccount(EMAIL);
        // Sending happens in the background, so the test waits under the server's lock for 7
        // events and for group 11 being completed.
        Host.waitFor(() -> {
            synchronized (server) {
                return account.historyEvents.size() == 7 && account.completedGroups.containsKey(11L);
            }
        });
        synchronized (server) {
            // Of the 7 events only one is wrong: the one for the card answered wrongly.
            List<String> wrong = account.historyEvents.stream().filter(e -> !e.get("correct").getAsBoolean())
                    .map(e -> e.get("referenceId").getAsString()).collect(Collectors.toList());
            assertEquals(List.of(String.valueOf(wronglyAnswered.getReferenceId())), wrong);
        }
        // sent events are not kept for sending again
        Host.waitFor(() -> PersistenceService.getInstance().getHistoryEvents().isEmpty());

        // 31 minutes later
        ProgressGroup first = TrainingService.getInstance().getProgressGroup(11);
        ProgressGroup second = TrainingService.getInstance().getProgressGroup(12);
        // Both times move 31 minutes back, one minute past level 2's 30-minute delay.
        first.setCompletionTime(first.getCompletionTime() - 31 * 60000L);
        second.setOpeningTime(second.getOpeningTime() - 31 * 60000L);
        // Both groups are stored so the learn tab reads the moved times.
        PersistenceService.getInstance().update(first);
        PersistenceService.getInstance().update(second);
        row(levels, "Level 2").performClick();
        questions = follow(main, QuestionsActivity.class);
        // The intent names group 12, level 2.
        assertEquals(12L, questions.getIntent().getLongExtra(QuestionsActivity.KEY_PROGRESS_GROUP_ID, -1));
        assertEquals(BoxStatus.OPEN, TrainingService.getInstance().getProgressGroup(12).getStatus());
        // The card shown must have an id from 1004 to 1006, the ids this check takes as level 2's
        // cards.
        assertTrue(cardShown(questions.get()).getId() >= 1004 && cardShown(questions.get()).getId() <= 1006);
    }

    @Test
    public void openLearningShowsCardsWithoutStoringProgress() throws Exception {
        Training training = TrainingService.getInstance().getTrainingById(1L);
        // Every group counts as completed now, and with the passed exam below open learning
        // becomes available.
        for (ProgressGroup group : training.getProgressGroups()) {
            group.setCompletionTime(System.currentTimeMillis());
            PersistenceService.getInstance().update(group);
        }
        training.setFinalExamPassed(true);
        PersistenceService.getInstance().update(training);
        // The current training is set from the object just updated.
        TrainingService.getInstance().setCurrentTraining(training);
        ActivityController<MainActivity> main = open(MainActivity.class, null);

        assertEquals(View.VISIBLE, main.get().findViewById(R.id.learningFragmentOpenLearningLayout).getVisibility());
        main.get().findViewById(R.id.learningFragmentOpenLearningStartLayout).performClick();
        ActivityController<OpenLearningActivity> learning = follow(main, OpenLearningActivity.class);
        LearningCard card = check(learning, true);
        // After checking, the bottom button reads "Weiter".
        assertEquals("Weiter", ((TextView) learning.get().findViewById(R.id.bottomButton)).getText().toString());
        // Empties the cache, so the card below is read again from storage.
        PersistenceService.getInstance().clearCache();
        // The right answer left the stored count at 0 and marked no card dirty: open learning
        // stores no progress.
        assertEquals(0, TrainingService.getInstance().getLearningCard(card.getId()).getConsecutiveCorrectAnswerCount());
        assertTrue(PersistenceService.getInstance().getDirtyLearningCards().isEmpty());
        next(learning);
        // Going on shows a different card.
        assertNotEquals(card.getId(), cardShown(learning.get()).getId());
    }

    @Test
    public void questionWithAVideoShowsItsPlayerAndOpensItsDescriptionVideo() throws Exception {
        TrainingService.getInstance().setCurrentTraining(1L);
        // only the card with the videos is left to learn in level 1
        for (LearningCard card : TrainingService.getInstance().getProgressGroup(11).getLearningCards()) {
            if (card.getVideoResource() == null) {
                TrainingService.getInstance().update(card, true);
                TrainingService.getInstance().update(card, true);
            }
        }
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        row(main.get().findViewById(R.id.recyclerView), "Level 1").performClick();
        ActivityController<QuestionsActivity> questions = follow(main, QuestionsActivity.class);
        PlayerView video = questions.get().findViewById(R.id.questionVideoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // The question video plays the downloaded file.
        assertEquals(Host.downloaded("mp4/emergency_call.mp4"), Host.mediaUri(video).getPath());

        check(questions, true);
        PlayerView description = questions.get().findViewById(R.id.descriptionVideoView);
        assertEquals(View.VISIBLE, description.getVisibility());
        // The description video's fullscreen button opens VideoActivity with the description's
        // file.
        description.findViewById(R.id.exo_fullscreen_button).performClick();
        ActivityController<VideoActivity> player = follow(questions, VideoActivity.class);
        assertEquals(Host.downloaded("mp4/cpr.mp4"), Host.mediaUri(player.get().findViewById(R.id.videoView)).getPath());
    }

    @Test
    public void goingOnAfterThePauseAnswersTheQuestionShownBehindIt() throws Exception {
        TrainingService.getInstance().setCurrentTraining(1L);
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        row(main.get().findViewById(R.id.recyclerView), "Level 1").performClick();
        ActivityController<QuestionsActivity> questions = follow(main, QuestionsActivity.class);
        // Ten wrong answers in a row bring up the pause dialog.
        for (int i = 0; i < 10; i++) {
            check(questions, false);
            next(questions);
        }
        // Kept so the test can check the same fragment is still shown after the dialog.
        Fragment shown = questions.get().getSupportFragmentManager().findFragmentById(R.id.content);
        AlertDialog pause = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Zeit für eine Pause? Du hast 0 von 10 Fragen richtig beantwortet.",
                ((TextView) pause.findViewById(android.R.id.message)).getText().toString());
        // Going on closes the dialog but keeps the question and the activity.
        pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, questions.get().getSupportFragmentManager().findFragmentById(R.id.content));
        assertFalse(questions.get().isFinishing());
    }

    @Test
    public void learnTabClosesTheTrainingThatTheStartScreenEnded() throws Exception {
        TrainingService.getInstance().setCurrentTraining(1L);
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        BottomNavigationView tabs = main.get().findViewById(R.id.bottomNavigation);
        // Index 1 leaves the learn tab, so selecting index 0 later makes it show again.
        tabs.setSelectedItemId(tabs.getMenu().getItem(1).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        // the start screen, shown meanwhile, ends the open training
        open(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN));
        tabs.setSelectedItemId(tabs.getMenu().getItem(0).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the learn tab, MainActivity finds no open training and finishes.
        assertTrue(main.get().isFinishing());
    }

    private <T extends FragmentActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity; the controller is recorded for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Idles so work the activity posted on start is done before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Opens the activity the current one started, which goes to the background. */
    private <T extends FragmentActivity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) {
        // Fails here if the activity started something else.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        return open(type, intent);
    }

    /** Leaves the top activity and returns to the one below. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        // Robolectric does not move the lifecycle on back, so the top activity is destroyed and
        // the one below restarted by hand.
        top.get().onBackPressed();
        top.pause().stop().destroy();
        below.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LearningCard cardShown(FragmentActivity activity) {
        // The shown question fragment carries its card id in its arguments.
        return TrainingService.getInstance().getLearningCard(activity.getSupportFragmentManager()
                .findFragmentById(R.id.content).requireArguments().getLong("KEY_LEARNING_CARD_ID"));
    }

    /** Selects a right (or a wrong) answer of the card shown and checks it. */
    private static LearningCard check(ActivityController<? extends FragmentActivity> controller, boolean right) {
        LearningCard card = cardShown(controller.get());
        // Taps the answer row; the bottom button must then read "Prüfen" before it is pressed.
        answerRow(controller.get(), answer(card, right)).performClick();
        TextView button = controller.get().findViewById(R.id.bottomButton);
        assertEquals("Prüfen", button.getText().toString());
        button.performClick();
        // Runs the check posted to the main looper before the caller reads marks or buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    private static void next(ActivityController<? extends FragmentActivity> controller) {
        // After a check the same bottom button moves on to the next card.
        controller.get().findViewById(R.id.bottomButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A right (or a wrong) answer of the card, as stored. */
    private static String answer(LearningCard card, boolean right) {
        // The first option whose correctness matches; get() fails if the card has no such option.
        return card.getAnswerOptions().stream().filter(o -> o.isCorrect() == right).findFirst().get().getText();
    }

    private static View answerRow(Activity activity, String answer) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Searches only the rows laid out as children, comparing the trimmed text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.answerText);
            if (text != null && text.getText().toString().trim().equals(answer)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no answer " + answer);
    }

    /** The drawable resource of the answer's right/wrong mark. */
    private static int mark(Activity activity, String answer) {
        ImageView mark = answerRow(activity, answer).findViewById(R.id.answerImageView);
        // Robolectric's shadow gives the resource id the drawable was created from.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** The texts of each row of the levels list, joined by blanks. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            // Name, status and percentage, each only if visible, so a hidden view leaves no blank
            // in the joined text.
            for (int id : new int[]{R.id.levelNameTextView, R.id.levelStatusTextView, R.id.levelPercentageTextView}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text.getVisibility() == View.VISIBLE) {
                    texts.add(text.getText().toString());
                }
            }
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text containing the given string, ignoring case; the
            // first row with a match is returned.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
