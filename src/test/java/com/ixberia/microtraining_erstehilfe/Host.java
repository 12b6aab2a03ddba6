package com.ixberia.microtraining_erstehilfe;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.sync.SyncService;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import server.LearningServer;

/**
 * What the host does for the app in tests and runs: it starts the server stand-in and points the
 * app's REST setting at it, and it hands each sync the app requested to the app's own
 * SyncService, as the system's sync manager would.
 */
public final class Host {

    private static int syncsRun;

    private Host() {
    }

    public static LearningServer startServer() throws IOException {
        LearningServer server = LearningServer.start();
        PreferenceHelper.setRestServiceUrl(server.getRestUrl());
        RestService.init(server.getRestUrl());
        syncsRun = 0;
        return server;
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
        while (syncsRun < ShadowContentResolver.getStatus(account, authority, true).syncRequests) {
            syncsRun++;
            run++;
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.setupService(SyncService.class)
                    .onBind(new Intent("android.content.SyncAdapter")));
            CountDownLatch finished = new CountDownLatch(1);
            adapter.startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    finished.countDown();
                }
            }, authority, account, new Bundle());
            if (!finished.await(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("sync did not finish");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return run;
    }
}
