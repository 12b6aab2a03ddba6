package com.ixberia.microtraining_erstehilfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixberia.iom_learning_lib.gui.activity.TourActivity;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.LearningServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndGoTest {

    private LearningServer server;
    /**
     * A new controller per test; setup has already taken it through create, start and resume.
     */
    private ActivityController<BasicRegisterAndGoActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        controller = Robolectric.buildActivity(BasicRegisterAndGoActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The activity is taken down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void createsUserOnServerStoresItSyncsAndOpensTour() throws Exception {
        BasicRegisterAndGoActivity activity = fill("Erika", "Muster", "1010");
        activity.binding.registerButton.performClick();
        // tapped again while the first registration is under way
        activity.binding.registerButton.performClick();
        Host.waitFor(activity::isFinishing);
        // Waits until no HTTP call of the app is still running, so a request from the second tap
        // would have finished before the checks.
        Host.waitForCalls();

        User user = UserService.getInstance().getCurrentUser();
        assertEquals("Erika", user.getFirstName());
        // The account is looked up on the server by the e-mail the app stored for the user.
        LearningServer.Account account = server.getAccount(user.getEmail());
        assertEquals("Muster", account.user.get("lastName").getAsString());
        // The app must keep the password the server has for the account.
        assertEquals(account.password, PreferenceHelper.getPassword());
        // Counts from zero, because startServer resets the count; one sync means one request.
        assertEquals(1, Host.runRequestedSyncs());
        assertEquals(TourActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNamesAndPostalCodeWithLeadingZeroShowErrorsAndSendNothing() {
        BasicRegisterAndGoActivity activity = fill("", "", "0123");
        activity.binding.registerButton.performClick();
        // Lets the main thread handle the click before the errors are read.
        shadowOf(Looper.getMainLooper()).idle();

        String required = activity.getString(R.string.register_field_required);
        assertEquals(required, String.valueOf(activity.binding.firstNameInputLayout.getError()));
        assertEquals(required, String.valueOf(activity.binding.lastNameInputLayout.getError()));
        assertEquals(activity.getString(R.string.register_plz_error),
                String.valueOf(activity.binding.postalCodeInputLayout.getError()));
        // The overlay stays hidden because the input is rejected before anything is sent.
        assertEquals(View.GONE, activity.binding.overlay.getVisibility());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No user is stored when validation fails.
        assertFalse(UserService.getInstance().isCurrentUserSet());
    }

    /**
     * Salutation index 1 with the given texts; registerButton is left untouched.
     */
    private BasicRegisterAndGoActivity fill(String firstName, String lastName, String postalCode) {
        BasicRegisterAndGoActivity activity = controller.get();
        activity.binding.salutation.setSelection(1);
        activity.binding.firstNameInputLayout.getEditText().setText(firstName);
        activity.binding.lastNameInputLayout.getEditText().setText(lastName);
        activity.binding.postalCodeEditText.setText(postalCode);
        return activity;
    }
}
