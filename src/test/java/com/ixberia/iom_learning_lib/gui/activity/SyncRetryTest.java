/*
 * Tests call BaseStartActivity.onUpdateTriggered and check what the start screen does when a sync
 * succeeds, when the server stops, when stored trainings cannot be read after a sync, and when the
 * stored password is rejected. The first failure is retried after 500 ms without a word; the
 * second shows a DialogFragment tagged "TAG_DIALOG", whose positive button syncs again. One
 * controller field holds the launched screen so tearDown can take it down before stopping the
 * server. dialog idles the main looper before looking up the fragment.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LearningServer;

/** The start screen's sync: the list after a sync, and what a failed sync does. */
@RunWith(RobolectricTestRunner.class)
public class SyncRetryTest {

    /**
     * One account for all three tests; it is registered again after the server restarts.
     */
    private static final String EMAIL = "erika@example.com";

    private LearningServer server;
    /**
     * Only the last launched screen is held; each test launches once, and tearDown destroys that
     * screen.
     */
    private ActivityController<BaseStartActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void listsTrainingsAfterSyncRetriesFailedSyncOnceSilentlyThenAsksAndRetrySyncsAgain() throws Exception {
        Host.signInAndSync(EMAIL);
        BaseStartActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // a sync that succeeds lists the trainings and allows one silent retry
        activity.onUpdateTriggered();
        assertEquals(1, Host.runRequestedSyncs());
        assertTrue(list.getAdapter().getItemCount() > 0);

        // the server goes down: the first failure retries after 500 ms without a word
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        activity.onUpdateTriggered();
        // The failed sync counts as one run, and no dialog is shown yet.
        assertEquals(1, Host.runRequestedSyncs());
        assertNull(dialog(activity));
        // Moving the clock 500 ms on fires the silent retry, which fails again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the second failure asks
        assertEquals(1, Host.runRequestedSyncs());
        DialogFragment dialog = dialog(activity);
        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals(activity.getString(R.string.error_retry),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // the server is back; Retry syncs again and lists the trainings
        server = LearningServer.start(port);
        // Registers the account on the restarted server so the retried sync can sign in.
        RestService.createService().register(EMAIL, EMAIL, "1010", "Erika", "Muster", Salutation.MISS).execute();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the retry triggered by the button run before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Host.runRequestedSyncs());
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertNull(dialog(activity));
    }

    @Test
    public void syncThatCannotBeListedAsksAtOnceInsteadOfSyncingAgain() throws Exception {
        Host.signInAndSync(EMAIL);
        BaseStartActivity activity = launch();
        activity.onUpdateTriggered();
        assertEquals(1, Host.runRequestedSyncs());

        // the stored trainings can no longer be read, though the next sync's calls succeed
        SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("default", Context.MODE_PRIVATE, null);
        database.execSQL("DROP TABLE Training");
        database.close();
        // Posting a SyncEndEvent makes the screen act as if a sync just ended; the listing fails
        // and the dialog shows at once.
        Bus.getInstance().post(new SyncEndEvent(0, 0, 0, 0, 0));
        assertNotNull(dialog(activity));
        // A second later still no sync has been asked for: this failure does not get the silent
        // retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, Host.runRequestedSyncs());
    }

    @Test
    public void syncWithARejectedPasswordEndsAndAsks() throws Exception {
        Host.signInAndSync(EMAIL);
        // the password stored on the device is no longer the account's
        UserService.getInstance().setCurrentUser(RuntimeEnvironment.getApplication(),
                UserService.getInstance().getCurrentUser(), EMAIL, "veraltet", null);
        launch().onUpdateTriggered();
        assertEquals(1, Host.runRequestedSyncs());
        // The sync has ended rather than staying marked as running after the rejection.
        assertFalse(SyncUtils.isSyncRunning());
        assertNotNull(dialog(controller.get()));
    }

    /** The start screen as the launcher opens it. */
    private BaseStartActivity launch() {
        controller = Robolectric.buildActivity(BaseStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return controller.get();
    }

    private static DialogFragment dialog(BaseStartActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The start screen shows its dialog under this tag; null means no dialog is up.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG");
    }
}
