/*
 * Drives the duels tab end to end under Robolectric against a LearningServer started fresh for
 * each test, with ME signed in, a second account MAX registered and training 1 current. The
 * opponent's moves, and some of ME's own, are made as raw HTTP POSTs to the server, and the app
 * only learns of them when push hands the newest stored push message to MessagingService. Screens
 * are built as ActivityControllers: follow pauses and stops main before opening the started
 * screen, and returnToMain destroys that screen, resumes main and delivers the result so the list
 * reloads. Rows are read by laying the RecyclerView out at a fixed size and joining the visible
 * texts of each child.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.activity.DuelChallengeActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelPlayActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelResponseActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelResultActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelWaitingActivity;
import com.ixberia.iom_learning_lib.gui.activity.MainActivity;
import com.ixberia.iom_learning_lib.http.fcm.MessagingService;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.LearningServer;

/**
 * The duels tab of training 1 (duels enabled; the stand-in makes 3 rounds of 3 cards, 1 minute
 * bonus per right answer). The opponent Max answers through the stand-in's REST calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelOverviewFragmentTest {

    /**
     * These e-mail strings serve as logins, as keys for server.getAccount, and as passwords in
     * post.
     */
    private static final String ME = "me@example.org";
    private static final String MAX = "max@example.org";

    private LearningServer server;
    /**
     * This is the id that signing in returns for ME, used as opponentId when MAX challenges.
     */
    private long myId;
    /**
     * Each openDuelsTab sets main anew, and follow and returnToMain move it between the background
     * and the foreground.
     */
    private ActivityController<MainActivity> main;
    /**
     * Every controller built by open is kept here so that tearDown can destroy the screens that
     * are still alive.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        RestService.createService().register(MAX, MAX, "1010", "Max", "Muster", Salutation.MISTER).execute();
        myId = Host.signInAndSync(ME).getId();
        // The current training is set before any screen opens, so the duels tab and progress
        // groups 11 and 12 refer to training 1.
        TrainingService.getInstance().setCurrentTraining(1L);
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Screens already destroyed by playRound or returnToMain are skipped.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        server.stop();
    }

    @Test
    public void challengePlayARoundAndSeeTheResult() throws Exception {
        // level 1 learned and synced: level 2 waits its 30 minutes and is the current level
        for (LearningCard card : TrainingService.getInstance().getProgressGroup(11).getLearningCards()) {
            // Two right answers per card, done here for each card of group 11, complete the level,
            // as the test in TrainingServiceTest shows. That starts level 2's waiting time.
            TrainingService.getInstance().update(card, true);
            TrainingService.getInstance().update(card, true);
        }
        Host.sync();
        openDuelsTab();
        // No duel exists yet, so the empty text is shown.
        assertEquals(View.VISIBLE, overview().findViewById(R.id.emptyText).getVisibility());

        overview().findViewById(R.id.bottomButton).performClick();
        // Robolectric only records the started intent, so the test opens that screen by hand.
        Intent challengeIntent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<DuelChallengeActivity> challenge = follow(DuelChallengeActivity.class, challengeIntent);
        RecyclerView opponents = challenge.get().findViewById(R.id.recyclerView);
        // The opponents load asynchronously, and ME is not among them, so exactly one row means
        // MAX has arrived.
        Host.waitFor(() -> opponents.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView has no child views to read.
        layOut(opponents);
        assertEquals("Max Muster", texts(opponents.getChildAt(0)));
        opponents.getChildAt(0).performClick();
        Host.waitFor(() -> challenge.get().isFinishing());
        synchronized (server) {
            // The first duel on a fresh server has id 1.
            LearningServer.Duel duel = server.duels.get(1L);
            assertEquals("PENDING", duel.status);
            assertEquals(server.getAccount(ME), duel.challenger);
            assertEquals(server.getAccount(MAX), duel.challenged);
        }
        returnToMain(challenge, challengeIntent);
        // Row 0 is the section header, and row 1 is the duel.
        assertEquals(List.of("Offen", "Max Muster Herausforderung gesendet"), rows());

        // The accept goes straight to the server, so the list changes only after the push.
        post(MAX, "duels/1/accept");
        push(ME);
        assertEquals(List.of("Offen", "Max Muster Runde 1 Du bist am Zug!"), rows());

        // round 1: two of three right, 2 minutes off level 2's wait, also after a sync
        List<String> texts = playRound(true, false, true);
        synchronized (server) {
            assertEquals(2, server.duels.get(1L).rounds.get(0).get("correctCountChallenger").getAsInt());
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("Max Muster", "0 : 0", "Runde 1: 2 von 3 richtig", "Warte auf Max Muster …")));
        // The 30-minute wait loses 1 minute per right answer, so 30 − 2 = 28. It is checked again
        // after Host.sync to show that the bonus is kept.
        assertEquals(28L, levelTwoDelay());
        Host.sync();
        assertEquals(28L, levelTwoDelay());
        assertEquals(List.of("Offen", "Max Muster Runde 1 Am Zug: Max Muster"), rows());

        // Max plays rounds 1 and 2 first; after my round 2 the next round is mine
        post(MAX, "duels/rounds/1?correctCount=1");
        post(MAX, "duels/rounds/2?correctCount=3");
        push(ME);
        texts = playRound(true, true, false);
        // Round 1 goes to ME (2 against 1) and round 2 to MAX (3 against 2), which makes 1 : 1.
        assertTrue(texts.toString(), texts.containsAll(List.of("1 : 1", "Runde 2: 2 von 3 richtig", "Du bist am Zug!")));
        // Two more right answers give 28 − 2 = 26.
        assertEquals(26L, levelTwoDelay());

        // the rest as rounds won: Max 1 (3 : 2 in round 2), me 2
        post(ME, "duels/rounds/3?correctCount=1");
        post(MAX, "duels/rounds/3?correctCount=0");
        push(ME);
        assertEquals(List.of("Beendet", "Max Muster Duell beendet Du hast gewonnen"), rows());
        // Index 1 is used because row 0 is the "Beendet" header.
        rowView(1).performClick();
        ActivityController<DuelResultActivity> result = follow(DuelResultActivity.class, shadowOf(main.get()).getNextStartedActivity());
        assertEquals("1", ((TextView) result.get().findViewById(R.id.badgeLeft)).getText().toString());
        assertEquals("2", ((TextView) result.get().findViewById(R.id.badgeRight)).getText().toString());
        RecyclerView rounds = result.get().findViewById(R.id.recyclerView);
        layOut(rounds);
        List<String> roundRows = new ArrayList<>();
        for (int i = 0; i < rounds.getChildCount(); i++) {
            roundRows.add(texts(rounds.getChildAt(i)));
        }
        // opponent's count left, own right, newest first
        assertEquals(List.of("0 Runde 3 1", "3 Runde 2 2", "1 Runde 1 2"), roundRows);
    }

    @Test
    public void challengedUserDeclines() throws Exception {
        // The returned object is the new duel, and its id is read below.
        JsonObject challenge = post(MAX, "duels?trainingId=1&opponentId=" + myId);
        openDuelsTab();
        assertEquals(List.of("Offen", "Max Muster Du wurdest herausgefordert"), rows());

        rowView(1).performClick();
        Intent responseIntent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<DuelResponseActivity> response = follow(DuelResponseActivity.class, responseIntent);
        // turned while the question is open: the one dialog stays
        response.recreate();
        assertEquals(1, response.get().getSupportFragmentManager().getFragments().size());
        AlertDialog dialog = (AlertDialog) ((DialogFragment) response.get().getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("Max Muster fordert dich im Training „Erste Hilfe Grundlagen“ zu einem Duell heraus.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button declines the challenge.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> response.get().isFinishing());
        synchronized (server) {
            assertEquals("DECLINED", server.duels.get(challenge.get("id").getAsLong()).status);
        }
        returnToMain(response, responseIntent);
        assertEquals(List.of("Offen", "Max Muster Herausforderung abgelehnt"), rows());
    }

    @Test
    public void roundPlayedAcrossTurnsAndOfflineIsSentWithAllItsRightAnswers() throws Exception {
        // MAX challenges and ME accepts over REST, so the first duel row opens the play screen
        // directly.
        long duel = post(MAX, "duels?trainingId=1&opponentId=" + myId).get("id").getAsLong();
        post(ME, "duels/" + duel + "/accept");
        openDuelsTab();
        rowView(1).performClick();
        ActivityController<DuelPlayActivity> play = follow(DuelPlayActivity.class, shadowOf(main.get()).getNextStartedActivity());
        Host.answer(play.get(), true);
        // Recreating between answers checks that the round's progress survives a new activity
        // instance.
        play.recreate();
        Host.answer(play.get(), true);
        // the last answer is given offline: the result waits for a retry, and the screen is turned
        ConnectivityManager connectivity = (ConnectivityManager) play.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the third answer cannot be sent. The network is restored before
        // the recreate, so the held result goes out after it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.answer(play.get(), false);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        play.recreate();
        Host.waitFor(() -> play.get().isFinishing());
        assertEquals(DuelWaitingActivity.class.getName(), shadowOf(play.get()).getNextStartedActivity().getComponent().getClassName());
        synchronized (server) {
            // true, true, false gives 2, so both right answers from before the recreate were
            // counted.
            assertEquals(2, server.duels.get(duel).rounds.get(0).get("correctCountChallenged").getAsInt());
        }
    }

    /** Plays the current round from the overview with the given answers; the texts of the waiting screen after it. */
    private List<String> playRound(boolean... right) throws Exception {
        // Row 1 is the only duel, under its header.
        rowView(1).performClick();
        Intent playIntent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<DuelPlayActivity> play = follow(DuelPlayActivity.class, playIntent);
        for (boolean answer : right) {
            Host.answer(play.get(), answer);
        }
        Host.waitFor(() -> play.get().isFinishing());
        Intent waitingIntent = shadowOf(play.get()).getNextStartedActivity();
        assertEquals(DuelWaitingActivity.class.getName(), waitingIntent.getComponent().getClassName());
        // Play is destroyed here, so returnToMain only reads its result intent and skips
        // destroying it again.
        play.pause().stop().destroy();
        ActivityController<DuelWaitingActivity> waiting = open(DuelWaitingActivity.class, waitingIntent);
        List<String> texts = Host.texts(waiting.get());
        waiting.pause().stop().destroy();
        // The play intent is the request that main's result is matched to.
        returnToMain(play, playIntent);
        return texts;
    }

    private static long levelTwoDelay() {
        // The cache is cleared so that the delay is read as stored, not from memory. Group 12 is
        // level 2 of training 1.
        PersistenceService.getInstance().clearCache();
        return TrainingService.getInstance().getProgressGroup(12).getDelayInMinutes();
    }

    private void openDuelsTab() throws Exception {
        main = open(MainActivity.class, null);
        BottomNavigationView tabs = main.get().findViewById(R.id.bottomNavigation);
        // The tab is found by its title, and every item titled "Duelle" is selected.
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            if (tabs.getMenu().getItem(i).getTitle().toString().equals("Duelle")) {
                tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
            }
        }
        waitForList();
    }

    private View overview() {
        return main.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
    }

    private void waitForList() throws Exception {
        // Idling the main looper runs the tab's pending work before the test waits for the refresh
        // spinner to stop.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = overview().findViewById(R.id.swipeRefreshLayout);
        Host.waitFor(() -> !refresh.isRefreshing());
    }

    /** The texts of each row of the overview: section headers and duels. */
    private List<String> rows() {
        RecyclerView list = overview().findViewById(R.id.recyclerView);
        layOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private View rowView(int index) {
        // The index counts header rows as well as duels.
        return ((RecyclerView) overview().findViewById(R.id.recyclerView)).getChildAt(index);
    }

    private <T extends FragmentActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Opens the screen the duels tab started; the main screen goes to the background. */
    private <T extends FragmentActivity> ActivityController<T> follow(Class<T> type, Intent intent) {
        // The check fails early when the duels tab started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        return open(type, intent);
    }

    /** Closes the finished screen and hands its result to the duels tab, which reloads. */
    private void returnToMain(ActivityController<? extends Activity> top, Intent started) throws Exception {
        // The result is read before the screen is destroyed.
        Intent result = shadowOf(top.get()).getResultIntent();
        if (!top.get().isDestroyed()) {
            top.pause().stop().destroy();
        }
        // Main goes back through restart, start and resume, mirroring the pause and stop in
        // follow.
        main.restart().start().resume();
        // The result always comes back as RESULT_OK and is matched to the intent that started the
        // screen.
        shadowOf(main.get()).receiveResult(started, Activity.RESULT_OK, result);
        waitForList();
    }

    /** A call of a user to the stand-in, as that user's app makes it (Basic auth, password = e-mail). */
    private JsonObject post(String email, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getRestUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((email + ":" + email).getBytes(StandardCharsets.UTF_8)));
        // Reading the input stream sends the request. A resultCode other than OK fails with the
        // path as the message.
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = new JsonParser().parse(reader).getAsJsonObject();
            assertEquals(path, RestResult.OK, answer.get("resultCode").getAsInt());
            // When the answer has no returnObject, this is null.
            return answer.getAsJsonObject("returnObject");
        }
    }

    /** Hands the user's newest push of the stand-in to the app's MessagingService. */
    private void push(String email) throws Exception {
        JsonObject newest;
        synchronized (server) {
            // The newest push is the last one in the list, and an empty list throws. The list is
            // read while the server's monitor is held.
            List<JsonObject> pushes = server.getAccount(email).pushMessages;
            newest = pushes.get(pushes.size() - 1);
        }
        // A freshly set-up service receives each push.
        Host.push(Robolectric.setupService(MessagingService.class), newest);
        waitForList();
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows that fit into 800 pixels become children, so rows() reads at most that many.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The visible texts in the view, joined by blanks. */
    private static String texts(View view) {
        // A hidden view and everything under it add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        // Empty TextViews are skipped so that no double blanks appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Texts are joined depth first, parent before children, so a row with "Max Muster"
                // and "Runde 1" reads "Max Muster Runde 1".
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    texts.add(child);
                }
            }
        }
        return String.join(" ", texts);
    }
}
