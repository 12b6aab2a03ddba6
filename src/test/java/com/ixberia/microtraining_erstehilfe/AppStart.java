package com.ixberia.microtraining_erstehilfe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.gui.activity.BaseStartActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import server.LearningServer;

/**
 * The start command (see README): the app starts as a phone starts it, a new user registers
 * through Register &amp; go on the server stand-in, and the start screen lists the synced
 * trainings. Leaves screenshots in target/screenshots and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * A fresh server is started before each test and stopped after it.
     */
    private LearningServer server;

    @Before
    public void setUp() throws Exception {
        // Host.startServer also points the app's REST URL at this server and resets the sync
        // count.
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The launcher intent starts the activity as a home-screen tap would; setup runs create,
        // start and resume.
        ActivityController<BaseStartActivity> start = Robolectric.buildActivity(BaseStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Runs main-looper tasks posted up to one second ahead before the first screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(start.get(), "1-start");

        start.get().findViewById(R.id.registerButton).performClick();
        // The click only records the intent; the register screen exists once that intent is built
        // into a controller here.
        ActivityController<BasicRegisterAndGoActivity> register = Robolectric.buildActivity(BasicRegisterAndGoActivity.class,
                shadowOf(start.get()).getNextStartedActivity()).setup();
        // The start screen is paused and stopped, as happens when another activity covers it.
        start.pause().stop();
        // Index 1 picks a salutation other than the first entry.
        register.get().binding.salutation.setSelection(1);
        register.get().binding.firstNameInputLayout.getEditText().setText("Erika");
        register.get().binding.lastNameInputLayout.getEditText().setText("Muster");
        register.get().binding.postalCodeEditText.setText("1010");
        show(register.get(), "2-register");
        register.get().binding.registerButton.performClick();
        // The registration answer arrives off the main thread, so the test idles until the
        // activity finishes.
        Host.waitFor(() -> register.get().isFinishing());
        // Runs the sync that registration requested, so the trainings are stored before the start
        // screen returns.
        Host.runRequestedSyncs();
        register.pause().stop().destroy();

        // restart, start and resume is the lifecycle of an activity that comes back to the front.
        start.restart().start().resume();
        RecyclerView list = start.get().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for at least one item.
        Host.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        show(start.get(), "3-trainings");
        assertTrue(Host.texts(start.get()).contains("Erste Hilfe Grundlagen"));
        start.pause().stop().destroy();
    }

    private static void show(android.app.Activity activity, String name) throws Exception {
        // Pending main-thread work runs first, so the screenshot and texts show the current state.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Host.texts(activity);
        System.out.println("[" + name + "] " + Host.screenshot(activity, name) + "\n  " + String.join("\n  ", texts));
    }
}
