package com.ixberia.iom_learning_lib.http.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the one SyncAdapter of the app; it runs in the app's own process.
 */
public class SyncService extends Service {

    /**
     * Static, so every instance of the service hands out the same adapter.
     */
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created only once, under the class lock. Later service instances reuse it.
        synchronized (SyncService.class) {
            if (syncAdapter == null) {
                // Takes the application context, so the adapter does not keep this service alive.
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate has already run, so the adapter exists here.
        return syncAdapter.getSyncAdapterBinder();
    }
}
