/*
 * Robolectric tests open the settings screen, either from the start screen or on its own, and
 * check its rows, version text and logout button, and the pages that About, imprint and privacy
 * load. They cover a signed-in, synced user and also no user at all. Each test gets a fresh
 * LearningServer from Host, and tearDown stops it only after every activity built through open has
 * been taken down. Clicks never launch activities by themselves, so follow reads the intent the
 * shadow recorded and builds the target from it. Rows are read only after a forced measure and
 * layout.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.microtraining_erstehilfe.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.LearningServer;

/** Settings, About and the HTML pages, with and without the stand-in's client info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Every activity built by open, kept so tearDown can take each one down before the server
     * stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private LearningServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // setup() left each activity resumed, so it is paused and stopped before it is
            // destroyed.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void settingsFromStartListTheClientInfoAndOpenItsPages() throws Exception {
        // Signing in and syncing first is what gives settings the five-row list with a privacy row
        // and the page texts checked below, against the four bundled rows of the next test.
        Host.signInAndSync("erika@example.org");
        Activity start = open(BaseStartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        start.findViewById(R.id.settingsButton).performClick();
        // The settings button only records a start; follow checks that it targets SettingsActivity
        // and builds that activity from the recorded intent.
        Activity settings = follow(SettingsActivity.class, shadowOf(start).getNextStartedActivity());

        assertEquals(Arrays.asList("Tour ansehen", "App weiterempfehlen", "Über Microtraining", "Impressum", "Datenschutz"), rows(settings));
        assertEquals("Version 2.11.04.0", ((TextView) settings.findViewById(R.id.versionTextView)).getText().toString());
        // Hidden because ALLOW_LOGIN_AND_LOGOUT is not switched on here; only the logout test sets
        // it to true.
        assertEquals(View.GONE, settings.findViewById(R.id.logoutButton).getVisibility());

        // Rows 0 and 1 are checked only by the intent they start: the tour by its component, the
        // recommendation by a chooser action. Neither target is opened.
        assertEquals(TourActivity.class.getName(), clickRow(settings, 0).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, clickRow(settings, 1).getAction());

        Activity about = follow(AboutActivity.class, clickRow(settings, 2));
        assertEquals("Über Microtraining", about.getTitle().toString());
        // page returns the raw data handed to loadDataWithBaseURL, so this compares markup, not
        // rendered text.
        assertEquals("<p>Diese App begleitet Ihre Erste-Hilfe-Ausbildung mit kurzen Lerneinheiten.</p>", page(about, R.id.webView));
        ImageView logo = about.findViewById(R.id.aboutImageView);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The logo's drawable is not set by the time setup returns, so the test waits until it is.
        Host.waitFor(() -> logo.getDrawable() != null);

        // About has its own activity, while imprint and privacy share HtmlActivity and its
        // imprintWebView and differ only in title and content.
        Activity imprint = follow(HtmlActivity.class, clickRow(settings, 3));
        assertEquals("Impressum", imprint.getTitle().toString());
        assertEquals("<p>Rettungsschule Nord GmbH<br>Hafenstraße 1<br>20457 Hamburg</p>", page(imprint, R.id.imprintWebView));

        Activity privacy = follow(HtmlActivity.class, clickRow(settings, 4));
        assertEquals("Datenschutz", privacy.getTitle().toString());
        assertEquals("<p>Wir speichern nur, was für Ihr Training nötig ist.</p>", page(privacy, R.id.imprintWebView));
    }

    @Test
    public void withoutClientInfoTheBundledPagesAreShown() {
        // No sign-in and a null intent: the privacy row is absent and the pages fall back to the
        // bundled string resources.
        Activity settings = open(SettingsActivity.class, null);
        assertEquals(Arrays.asList("Tour ansehen", "App weiterempfehlen", "Über die App", "Impressum"), rows(settings));

        Activity about = follow(AboutActivity.class, clickRow(settings, 2));
        assertEquals("Über die App", about.getTitle().toString());
        // Compared with the app's own string resource, so the expected HTML follows any change to
        // that resource.
        assertEquals(about.getString(R.string.settings_about_html), page(about, R.id.webView));

        Activity imprint = follow(HtmlActivity.class, clickRow(settings, 3));
        assertEquals("Impressum", imprint.getTitle().toString());
        assertEquals(imprint.getString(R.string.settings_imprint_html), page(imprint, R.id.imprintWebView));
    }

    @Test
    public void logoutAsksAndThenClearsTheSignedInUser() throws Exception {
        Host.signInAndSync("max@example.org");
        // A static switch; it is reset in finally so a failing assertion cannot leave logout
        // enabled for later tests in the same JVM.
        IOMApplication.ALLOW_LOGIN_AND_LOGOUT = true;
        try {
            Activity settings = open(SettingsActivity.class, null);
            View logout = settings.findViewById(R.id.logoutButton);
            assertEquals(View.VISIBLE, logout.getVisibility());

            // the cancel label is the positive button: nothing is cleared
            logoutDialog(logout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The click's work runs on the main looper, so idling lets it finish before the user
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(UserService.getInstance().getCurrentUser());
            assertFalse(settings.isFinishing());

            // logoutDialog clicks the button again, so a second dialog is shown and read as the
            // latest one.
            AlertDialog dialog = logoutDialog(logout);
            assertEquals(settings.getString(R.string.settings_logout_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Here the negative button is the one that confirms: it clears the current user and
            // finishes settings.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(UserService.getInstance().getCurrentUser());
            assertTrue(settings.isFinishing());
        } finally {
            IOMApplication.ALLOW_LOGIN_AND_LOGOUT = false;
        }
    }

    /** Opens the activity a click started. */
    private <T extends Activity> T follow(Class<T> type, Intent started) {
        // Fails at once if the click started a different activity, instead of building the wrong
        // one.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity to resumed and visible; idling afterwards lets posted work,
        // such as list updates, finish before views are read.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<String> rows(Activity settings) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind holders for the
        // rows that fit; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Walks adapter positions rather than child views, so titles come back in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.settingItemTitleTextView)).getText().toString());
        }
        return rows;
    }

    /** Clicks the row and returns the intent it started. */
    private static Intent clickRow(Activity settings, int position) {
        // Called only for its layout pass, so the holder at position exists before it is clicked;
        // the titles it returns are dropped.
        rows(settings);
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity takes the recorded start out of the shadow's queue, so each row
        // click must be read before the next one.
        return shadowOf(settings).getNextStartedActivity();
    }

    private static String page(Activity activity, int webViewId) {
        // Reads the data argument of the web view's last loadDataWithBaseURL call from its
        // Robolectric shadow.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private static AlertDialog logoutDialog(View logoutButton) {
        logoutButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes whichever dialog was shown last, after idling so that the click's dialog is
        // already up.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
