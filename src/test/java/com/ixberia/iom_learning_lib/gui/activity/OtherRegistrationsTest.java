/*
 * Runs the registration screens of the library under Robolectric against the host's learning
 * server: request access, registration with an activation mail, and the two-step wizard. open()
 * writes the chosen class into the static IOMApplication.REGISTRATION_ACTIVITY, so the start
 * screen's register button launches that class. tearDown puts the static settings back so that
 * later tests start from the same configuration. fill(), click() and find() fill the shared form
 * fields and press stepper buttons, which are found by their visible text. Double taps and a
 * recreate during a request check that exactly one registration is sent and that a late answer
 * does not close the new screen.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;
import com.ixberia.microtraining_erstehilfe.BasicRegisterAndGoActivity;
import com.ixberia.microtraining_erstehilfe.Host;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.LearningServer;

/**
 * The library's other registrations, opened from the start screen's register button:
 * request access, registration with activation, and the two-step wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherRegistrationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LearningServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so its recorded accountRequests and accounts start empty.
        server = Host.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // These statics outlive the test, so they are set back here whatever the test changed,
        // with the basic register-and-go screen and registration turned on.
        IOMApplication.REGISTRATION_ACTIVITY = BasicRegisterAndGoActivity.class;
        IOMApplication.USE_REGISTRATION = true;
        server.stop();
    }

    @Test
    public void requestAccessWithValidFieldsReachesServerAndFinishes() throws Exception {
        // With registration off, the same screen works as a request-access form; the bottom
        // button's text checks that this mode is active.
        IOMApplication.USE_REGISTRATION = false;
        ActivityController<RegisterAndRequestAccessActivity> c = open(RegisterAndRequestAccessActivity.class);
        Activity activity = c.get();
        assertEquals(app.getString(R.string.request_access), ((TextView) activity.findViewById(R.id.bottomButton)).getText());
        fill(activity, "erika@example.org", true);
        activity.findViewById(R.id.bottomButton).performClick();
        // tapped again while the first request is under way
        activity.findViewById(R.id.bottomButton).performClick();
        Host.waitFor(activity::isFinishing);
        Host.waitForCalls();

        assertEquals(1, server.accountRequests.size());
        JsonObject request = server.accountRequests.get(0);
        assertEquals("requestAccount", request.get("kind").getAsString());
        assertEquals("erika@example.org", request.get("email").getAsString());
        assertEquals("Muster", request.get("lastName").getAsString());
        assertEquals("MISS", request.get("salutation").getAsString());
        assertEquals(app.getString(R.string.access_data_requested), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void registrationWithActivationShowsDialogThatClosesScreen() throws Exception {
        ActivityController<RegisterAndRequestAccessActivity> c = open(RegisterAndRequestAccessActivity.class);
        Activity activity = c.get();
        fill(activity, "erika@example.org", true);
        activity.findViewById(R.id.bottomButton).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // With registration on, the server records the call as registerAndSend rather than
        // requestAccount.
        assertEquals("registerAndSend", server.accountRequests.get(0).get("kind").getAsString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.register_activation_email),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The screen stays open while the activation dialog is shown and finishes only after the
        // positive button is pressed.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void missingPrivacyTickOrUsedEmailIsRefused() throws Exception {
        // The address is registered up front so the form's second attempt hits an e-mail that is
        // already in use.
        RestService.checkAndUnwrap(RestService.createService()
                .register("otto@example.org", "geheim1", "1010", "Otto", "Muster", Salutation.MISTER).execute());
        // The screen is built directly, not through open(), because this test does not go through
        // the start screen.
        ActivityController<RegisterAndRequestAccessActivity> c = Robolectric.buildActivity(RegisterAndRequestAccessActivity.class).setup();
        Activity activity = c.get();
        // Without the privacy tick the form refuses on the device: the required-field message is
        // shown and the overlay stays GONE, so nothing was sent.
        fill(activity, "erika@example.org", false);
        activity.findViewById(R.id.bottomButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.texts(activity).contains(app.getString(R.string.register_required)));
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility()); // nothing sent

        TextInputLayout email = fill(activity, "otto@example.org", true);
        activity.findViewById(R.id.bottomButton).performClick();
        Host.waitFor(() -> email.getError() != null);
        assertEquals(app.getString(R.string.register_email_already_used), email.getError().toString());
        // A refused registration leaves no account request on the server, and the screen stays
        // open.
        assertTrue(server.accountRequests.isEmpty());
        assertFalse(activity.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void wizardChecksEachStepAndRegistersToTour() throws Exception {
        ActivityController<RegisterAutomaticActivity> c = open(RegisterAutomaticActivity.class);
        Activity activity = c.get();
        ViewPager pager = activity.findViewById(R.id.ms_stepPager);
        ((TextInputLayout) activity.findViewById(R.id.firstNameInputLayout)).getEditText().setText("Erika");
        ((TextInputLayout) activity.findViewById(R.id.lastNameInputLayout)).getEditText().setText("Muster");
        ((Spinner) activity.findViewById(R.id.salutation)).setSelection(2);
        // The first step only takes the names and the salutation; moving to page 1 shows that step
        // one was accepted.
        click(activity, R.string.ms_next);
        assertEquals(1, pager.getCurrentItem());

        TextInputLayout password = activity.findViewById(R.id.passwordInputLayout);
        TextInputLayout confirm = activity.findViewById(R.id.passwordConfirmInputLayout);
        ((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getEditText().setText("erika@example.org");
        ((TextInputLayout) activity.findViewById(R.id.postalCodeInputLayout)).getEditText().setText("1010");
        // A 4-character password fails the minimum-length check, and the error is shown on the
        // password field.
        password.getEditText().setText("kurz");
        confirm.getEditText().setText("kurz");
        click(activity, R.string.ms_complete);
        assertEquals(app.getString(R.string.register_password_char_count), String.valueOf(password.getError()));
        password.getEditText().setText("geheim1");
        // Passwords of the right length that differ are refused on the confirm field; after both
        // refusals the server still has no account.
        confirm.getEditText().setText("geheim2");
        click(activity, R.string.ms_complete);
        assertEquals(app.getString(R.string.register_password_confirm_alert), String.valueOf(confirm.getError()));
        assertNull(server.getAccount("erika@example.org")); // nothing sent

        confirm.getEditText().setText("geheim1");
        // tapped twice: one registration
        Button complete = find(activity.getWindow().getDecorView(), activity.getString(R.string.ms_complete));
        // Two taps on the same button must still create one account; waitForCalls lets any second
        // call finish before the server state is checked.
        complete.performClick();
        complete.performClick();
        Host.waitFor(activity::isFinishing);
        Host.waitForCalls();
        assertNull(((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getError());
        assertEquals("Erika", UserService.getInstance().getCurrentUser().getFirstName());
        assertEquals("Muster", server.getAccount("erika@example.org").user.get("lastName").getAsString());
        assertEquals("geheim1", PreferenceHelper.getPassword());
        // A successful wizard stores the user and password on the device and goes on to the tour
        // screen.
        assertEquals(TourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();
    }

    @Test
    public void wizardTurnedWhileRegisteringIgnoresTheLateAnswer() throws Exception {
        ActivityController<RegisterAutomaticActivity> c = open(RegisterAutomaticActivity.class);
        Activity activity = c.get();
        ((TextInputLayout) activity.findViewById(R.id.firstNameInputLayout)).getEditText().setText("Erika");
        ((TextInputLayout) activity.findViewById(R.id.lastNameInputLayout)).getEditText().setText("Muster");
        ((Spinner) activity.findViewById(R.id.salutation)).setSelection(2);
        click(activity, R.string.ms_next);
        ((TextInputLayout) activity.findViewById(R.id.emailInputLayout)).getEditText().setText("erika@example.org");
        ((TextInputLayout) activity.findViewById(R.id.postalCodeInputLayout)).getEditText().setText("1010");
        ((TextInputLayout) activity.findViewById(R.id.passwordInputLayout)).getEditText().setText("geheim1");
        ((TextInputLayout) activity.findViewById(R.id.passwordConfirmInputLayout)).getEditText().setText("geheim1");
        find(activity.getWindow().getDecorView(), activity.getString(R.string.ms_complete)).performClick();
        // recreate() destroys the activity while the registration call is in flight. Once the late
        // answer arrives, the new instance must stay open, so the answer may not act on the old
        // screen.
        c.recreate();
        Host.waitForCalls();
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /** Opens the registration the app is set to through the start screen's register button. */
    private static <T extends Activity> ActivityController<T> open(Class<T> registration) {
        // Must be set before the start screen is built, because the register button starts the
        // class held in this static.
        IOMApplication.REGISTRATION_ACTIVITY = registration;
        ActivityController<BaseStartActivity> start = Robolectric.buildActivity(BaseStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        start.get().findViewById(R.id.registerButton).performClick();
        // The register button only queued an intent, so the registration screen is built from that
        // intent and the start screen is torn down.
        ActivityController<T> screen = Robolectric.buildActivity(registration, shadowOf(start.get()).getNextStartedActivity()).setup();
        start.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Fills the request/registration form as Ms Erika Muster; returns the e-mail field. */
    private static TextInputLayout fill(Activity activity, String email, boolean privacyTicked) {
        ((MaterialButtonToggleGroup) activity.findViewById(R.id.toggleButtonGender)).check(R.id.toggleButtonGenderWoman);
        ((TextInputLayout) activity.findViewById(R.id.firstNameInputLayout)).getEditText().setText("Erika");
        ((TextInputLayout) activity.findViewById(R.id.lastNameInputLayout)).getEditText().setText("Muster");
        ((CheckBox) activity.findViewById(R.id.privacyCheckbox)).setChecked(privacyTicked);
        // The e-mail field is returned so that callers can wait for the error it shows.
        TextInputLayout field = activity.findViewById(R.id.emailInputLayout);
        field.getEditText().setText(email);
        return field;
    }

    /** Clicks the shown stepper button with this text. */
    private static void click(Activity activity, int text) {
        // The button is searched among visible views only; idling afterwards lets the stepper
        // finish its page change or its validation.
        Button button = find(activity.getWindow().getDecorView(), activity.getString(text));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String text) {
        // Invisible views and their subtrees are skipped, so a hidden button with the same text is
        // never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first search over the children in index order; the first visible match wins, and
        // null means that no visible button with this text exists.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
