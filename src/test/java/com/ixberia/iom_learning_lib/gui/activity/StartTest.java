/*
 * Robolectric tests cover the start screen logged out and signed in, the eleven-page tour, and the
 * training list's search, sort sheet and completed-trainings switch. They also cover whether
 * launching asks for a sync depending on the last sync time and the network, and the adapter's
 * sort by expiry date. Each test starts a LearningServer in setUp, and tearDown takes down every
 * activity recorded in controllers before stopping it. shownTitles lets the main looper run for a
 * second before reading rows, so the titles reflect layout after text changes and sheet moves. The
 * count returned by Host.runRequestedSyncs is compared with 0 or 1 to tell whether a launch asked
 * for a sync.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.reflect.TypeToken;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.adapter.TrainingAdapter;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.training.Training;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;
import com.ixberia.microtraining_erstehilfe.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LearningServer;

/** App start: the start screen logged out and signed in, and the tour. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Titles of the two trainings the list shows after a sync; the CPR one has its final exam
     * marked passed in the list test.
     */
    private static final String FIRST_AID = "Erste Hilfe Grundlagen";
    private static final String CPR = "Herz-Lungen-Wiederbelebung Prüfung";

    private LearningServer server;
    /**
     * Each activity built through setup, taken down in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Paused and stopped before being destroyed, since setup() left each one resumed, and
            // all before the server stops.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void startsLoggedOutAndOpensTheTourOnFirstStartOnly() {
        BaseStartActivity start = launch();
        // the first start opens the tour
        assertEquals(TourActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Right after launch the tour button is still hidden; it shows only once the looper clock
        // has moved on.
        assertEquals(View.GONE, start.findViewById(R.id.tourButton).getVisibility());

        // Moves the main looper clock one second ahead so the delayed work that shows the register
        // and tour buttons runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, start.findViewById(R.id.registerButton).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tourButton).getVisibility());
        // this app allows no login
        assertEquals(View.GONE, start.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.settingsButton).getVisibility());

        // The tour button starts TourActivity whether or not this is the first start.
        start.findViewById(R.id.tourButton).performClick();
        assertEquals(TourActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // the next start does not open the tour again
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void tourShowsElevenPagesAndSkipOrDoneClosesIt() {
        TourActivity tour = setup(TourActivity.class);
        View skip = tour.findViewById(R.id.skip);
        View done = tour.findViewById(R.id.done);
        ViewPager pager = tour.findViewById(R.id.viewPager);
        // The first page's heading is among the tour's texts; on every page but the last, skip
        // shows and done is INVISIBLE, keeping its space.
        assertTrue(Host.texts(tour).contains("Willkommen"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.INVISIBLE, done.getVisibility());

        // Index 9, the second to last of eleven pages: the buttons must not swap yet.
        pager.setCurrentItem(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.INVISIBLE, done.getVisibility());

        // Index 10 is the last page, as the count of 11 below confirms; only here do skip and done
        // swap.
        pager.setCurrentItem(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, pager.getAdapter().getCount());
        assertTrue(Host.texts(tour).contains("Los geht’s"));
        assertEquals(View.INVISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertTrue(tour.isFinishing());

        // A second tour instance checks that skip finishes the tour from the first page.
        TourActivity skipped = setup(TourActivity.class);
        skipped.findViewById(R.id.skip).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void listsStoredTrainingsAndSearchesAndSortsThem() throws Exception {
        Host.signInAndSync("erika@example.com");
        // the exam of one training is passed, as FinalExamActivity stores it
        for (Training training : PersistenceService.getInstance().getAllTrainings()) {
            if (training.getTraining().getTitle().equals(CPR)) {
                training.setFinalExamPassed(true);
                PersistenceService.getInstance().update(training);
            }
        }
        BaseStartActivity start = launch();
        // the last sync was just now: no sync is requested and the stored trainings are shown
        assertEquals(0, Host.runRequestedSyncs());
        assertEquals(View.GONE, start.findViewById(R.id.registerButton).getVisibility());
        // Signed in, the register button hides and settings shows, the reverse of the logged-out
        // start.
        assertEquals(View.VISIBLE, start.findViewById(R.id.settingsButton).getVisibility());
        RecyclerView list = start.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList(FIRST_AID, CPR), shownTitles(list));

        TextView search = start.findViewById(R.id.searchInputEditText);
        // Lower-case "herz" still finds the title beginning "Herz"; a search with no match leaves
        // no rows and shows emptyText.
        search.setText("herz");
        assertEquals(Arrays.asList(CPR), shownTitles(list));
        search.setText("Zahnarzt");
        assertEquals(Arrays.asList(), shownTitles(list));
        assertEquals(View.VISIBLE, start.findViewById(R.id.emptyText).getVisibility());
        // Clearing the search brings back both trainings in their first order and hides emptyText.
        search.setText("");
        assertEquals(Arrays.asList(FIRST_AID, CPR), shownTitles(list));
        assertEquals(View.GONE, start.findViewById(R.id.emptyText).getVisibility());

        // the sort sheet: Z to A with completed trainings, as its switch shows, then without them
        View sheet = start.findViewById(R.id.filterSortingHolder);
        // The filter button expands the sort sheet; settle lets its move finish before the state
        // is read.
        start.findViewById(R.id.filterButton).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        // The switch starts checked, so the passed CPR training is among the rows.
        assertTrue(((CompoundButton) start.findViewById(R.id.switchShowCompletedTrainings)).isChecked());
        // Z to A puts CPR, starting "H", before FIRST_AID, starting "E".
        start.findViewById(R.id.radioButtonAlphabeticalDesc).performClick();
        // Tapping the sheet hides it and the chosen order applies.
        sheet.performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).getState());
        assertEquals(Arrays.asList(CPR, FIRST_AID), shownTitles(list));

        start.findViewById(R.id.filterButton).performClick();
        settle();
        // Unchecking the switch leaves out trainings whose final exam is passed, so only FIRST_AID
        // remains.
        start.findViewById(R.id.switchShowCompletedTrainings).performClick();
        sheet.performClick();
        assertEquals(Arrays.asList(FIRST_AID), shownTitles(list));
    }

    @Test
    public void syncsFirstWhenTheLastSyncIsOverFiveMinutesAgoAndListsTheStoredOnesOffline() throws Exception {
        Host.signInAndSync("erika@example.com");
        // Six minutes ago is past the five-minute limit, so this launch asks for one sync.
        PreferenceHelper.setLastSyncTimestamp(System.currentTimeMillis() - 6 * 60 * 1000);
        BaseStartActivity start = launch();
        assertEquals(1, Host.runRequestedSyncs());
        assertEquals(Arrays.asList(FIRST_AID, CPR), shownTitles(start.findViewById(R.id.recyclerView)));

        // Made stale again, so only the missing network explains why the next launch asks for no
        // sync.
        PreferenceHelper.setLastSyncTimestamp(System.currentTimeMillis() - 6 * 60 * 1000);
        // A null active network makes the device look offline; the stored trainings are still
        // listed.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        start = launch();
        assertEquals(0, Host.runRequestedSyncs());
        assertEquals(Arrays.asList(FIRST_AID, CPR), shownTitles(start.findViewById(R.id.recyclerView)));
    }

    @Test
    public void sortsByExpiryWhenManyTrainingsShareADate() {
        // 32 trainings over 3 expiry dates, in an order that only a consistent comparison sorts
        int[] days = {0, 1, 1, 2, 2, 2, 2, 0, 0, 2, 2, 2, 2, 1, 2, 2, 1, 0, 2, 2, 1, 0, 2, 2, 2, 1, 0, 1, 0, 2, 2, 2};
        // Each element gets id i+1, title "T"+i and openUntil days[i] times 86400000 ms; index 1,
        // for example, becomes id 2, title T1, openUntil 86400000.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"training\":{\"title\":\"T")
                    .append(i).append("\",\"openUntil\":").append(days[i] * 86400000L).append("}}");
        }
        // Parsed with the app's own Gson, so field names map as they do for REST responses.
        List<Training> trainings = RestService.createGson().fromJson(json.append("]").toString(),
                new TypeToken<List<Training>>() {}.getType());
        // Built directly, without an activity, from an empty list and a plain TextView.
        TrainingAdapter adapter = new TrainingAdapter(new LinkedList<>(), null, new TextView(RuntimeEnvironment.getApplication()));
        // added trainings are sorted by the next expiry date first
        adapter.add(trainings);
        // The ascending check uses <= because many trainings share a date.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItem(i - 1).getTraining().getOpenUntil() <= adapter.getItem(i).getTraining().getOpenUntil());
        }
        // After this call the order must be non-increasing by openUntil, again allowing ties.
        adapter.sortBySelection(1, true);
        for (int i = 1; i < adapter.getItemCount(); i++) {
            assertTrue(adapter.getItem(i - 1).getTraining().getOpenUntil() >= adapter.getItem(i).getTraining().getOpenUntil());
        }
    }

    private BaseStartActivity launch() {
        return setup(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private <A extends Activity> A setup(Class<A> type) {
        return setup(type, null);
    }

    private <A extends Activity> A setup(Class<A> type, Intent intent) {
        // Unlike the settings tests, this does not idle the looper after setup; callers idle or
        // settle themselves.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Lets the bottom sheet's move and the list's layout run. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The titles of the rows the list lays out with a height, top to bottom. */
    private static List<String> shownTitles(RecyclerView list) {
        // settle runs first so pending layout from search text or sheet changes is applied.
        settle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows laid out with a height count as shown; a row of zero height is left out.
            if (row.getHeight() > 0) {
                titles.add(((TextView) row.findViewById(R.id.trainingTitleView)).getText().toString());
            }
        }
        return titles;
    }
}
