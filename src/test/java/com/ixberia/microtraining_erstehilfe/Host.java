package com.ixberia.microtraining_erstehilfe;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.gui.activity.QuestionCountDownActivity;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.fcm.MessagingService;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.training.LearningCard;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.http.sync.SyncService;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.util.FileHelper;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import server.LearningServer;

/**
 * What the host does for the app in tests and runs: it starts the server stand-in and points the
 * app's REST setting at it, and it hands each sync the app requested to the app's own
 * SyncService, as the system's sync manager would.
 */
public final class Host {

    /**
     * Counts the sync requests already handled. It is reset in startServer because the resolver's
     * request count starts anew in each test.
     */
    private static int syncsRun;

    private Host() {
    }

    public static LearningServer startServer() throws IOException {
        // as in a new process: no sync left running, no sync adapter of an earlier Application
        EventBus.getDefault().removeAllStickyEvents();
        ReflectionHelpers.setStaticField(SyncService.class, "syncAdapter", null);
        LearningServer server = LearningServer.start();
        PreferenceHelper.setRestServiceUrl(server.getRestUrl());
        RestService.init(server.getRestUrl());
        syncsRun = 0;
        return server;
    }

    /**
     * A user registered on the stand-in, signed in and synced, as Register &amp; go leaves the
     * app. The password is the e-mail address.
     */
    public static User signInAndSync(String email) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the e-mail as both user name and password, so the sign-in below can reuse it.
        User user = RestService.checkAndUnwrap(RestService.createService()
                .register(email, email, "1010", "Erika", "Muster", Salutation.MISS).execute());
        UserService.getInstance().setCurrentUser(context, user, email, email, null);
        // Runs the sync that the new current user needs before the app can show trainings.
        sync();
        return UserService.getInstance().getCurrentUser();
    }

    /** Requests a sync, as the app does, and runs it. */
    public static void sync() throws Exception {
        SyncUtils.triggerRefresh(RuntimeEnvironment.getApplication());
        runRequestedSyncs();
    }

    /** Hands a push the stand-in recorded (FCM data) to the app's MessagingService. */
    public static void push(MessagingService service, JsonObject push) {
        Map<String, String> data = new HashMap<>();
        // FCM data is a map of strings. Only primitive JSON values convert here; a nested object
        // or array throws.
        push.entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
        service.onMessageReceived(new RemoteMessage(data));
    }

    /**
     * Runs the syncs requested since the last call, one after the other, and delivers what they
     * posted to the main thread.
     */
    public static int runRequestedSyncs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Account account = SyncUtils.getAccount(context);
        String authority = SyncUtils.getAuthority(context);
        int run = 0;
        // Runs while requests outnumber handled ones, so a sync that requests another sync gets
        // that one run in the same call.
        while (syncsRun < ShadowContentResolver.getStatus(account, authority, true).syncRequests) {
            syncsRun++;
            run++;
            // Each sync binds a new service, as the system binds the sync adapter for each sync.
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.setupService(SyncService.class)
                    .onBind(new Intent("android.content.SyncAdapter")));
            CountDownLatch finished = new CountDownLatch(1);
            // the sync adapter takes requests from the system only
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            adapter.startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    finished.countDown();
                }
            }, authority, account, new Bundle());
            // Reset right after startSync so that later binder calls are not treated as coming
            // from the system.
            ShadowBinder.reset();
            // The sync runs on another thread and reports through onFinished. After 30 seconds
            // without a report, the wait fails instead of hanging.
            if (!finished.await(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("sync did not finish");
            }
            // Delivers what the sync posted to the main thread before the next sync or the
            // caller's assertions.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Gives the number of syncs run by this call, 0 when nothing new was requested.
        return run;
    }

    /**
     * Lets the main thread run until the condition holds: answers of the server arrive on other
     * threads and are handed to the main thread.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked right after idling, so one that already holds returns without
        // sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("condition not reached");
            }
            // The short sleep gives the HTTP threads time to finish between idle passes.
            Thread.sleep(10);
        }
    }

    /** Waits until no call of the app's HTTP client is under way, and delivers their answers. */
    public static void waitForCalls() throws InterruptedException {
        // The running count drops before the answers' callbacks are handled, so the main thread is
        // idled once more.
        waitFor(() -> HttpClientHolder.getOKHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the right (or a wrong) answer of the timed question shown, as stored, and goes on. */
    public static void answer(QuestionCountDownActivity activity, boolean right) {
        shadowOf(Looper.getMainLooper()).idle();
        // The id the activity shows is a reference id, not the card's own id.
        LearningCard card = TrainingService.getInstance().getLearningCardByReferenceId(activity.getCurrentLearningCardId());
        // Throws when the card has no option with the wanted correctness.
        String text = card.getAnswerOptions().stream().filter(o -> o.isCorrect() == right).findFirst().get().getText();
        View question = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        RecyclerView answers = question.findViewById(R.id.recyclerView);
        // Starts at position 1, so position 0 is never compared. Each compared row must be laid
        // out, or its view holder is null.
        for (int i = 1; i < answers.getAdapter().getItemCount(); i++) {
            View row = answers.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.answerText)).getText().toString().equals(text)) {
                row.performClick();
            }
        }
        // Choosing an answer alone does not go on; the bottom button does.
        question.findViewById(R.id.bottomButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the app keeps the downloaded file of a resource, by the file's type folder and name. */
    public static String downloaded(String path) {
        return new File(FileHelper.getRootFolder(RuntimeEnvironment.getApplication()), path).getPath();
    }

    /** The media uri handed to the player the view shows (the player stand-in keeps it in its source). */
    public static Uri mediaUri(PlayerView view) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(view.getPlayer(), "mediaSource"), "uri");
    }

    /** Draws the activity's window into target/screenshots/NAME.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        // The path is relative to the working directory the tests run in.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts the activity shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only what a reader can see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
