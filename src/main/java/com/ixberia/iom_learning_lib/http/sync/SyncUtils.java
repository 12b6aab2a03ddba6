package com.ixberia.iom_learning_lib.http.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.events.sync.SyncStartedEvent;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

/**
 * Creates the app's sync account and asks the system to run the SyncAdapter.
 */
public class SyncUtils {

    private static final String ACCOUNT_NAME = "sync";
    /** Minimal time between syncs, as the SyncAdapter checks it. */
    private static final long MIN_SYNC_INTERVAL = 5 * 60 * 1000;

    /**
     * Both fields are filled only by getAccount. Any use of authority must come after a call to
     * it.
     */
    private static Account account;
    private static String authority;

    private SyncUtils() {
    }

    public static Account getAccount(Context context) {
        if (account == null) {
            account = new Account(ACCOUNT_NAME, context.getString(R.string.sync_account_type));
            // Read from resources on the first call only. Later calls reuse the cached value.
            authority = context.getString(R.string.sync_authority);
        }
        return account;
    }

    public static String getAuthority(Context context) {
        // Called for its side effect of filling authority.
        getAccount(context);
        return authority;
    }

    /**
     * Makes sure the sync account exists and requests a sync when one is due.
     *
     * @return true only if a sync was requested that will post a SyncEndEvent, i.e. a user is
     * signed in and a sync was forced or the last one is more than five minutes ago
     */
    public static boolean createSyncAccount(Context context) throws NoConnectivityException {
        Account account = getAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        // Returns false when the account already exists. The sync settings are therefore set only
        // when the account is first created.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
        }
        // A sync is due when forced, or when the last one is more than 5 * 60 * 1000 = 300000 ms
        // old.
        boolean due = PreferenceHelper.isForceSync()
                || System.currentTimeMillis() - PreferenceHelper.getLastSyncTimestamp() > MIN_SYNC_INTERVAL;
        // With no user signed in, nothing is requested, even when a sync is forced.
        if (!UserService.getInstance().isCurrentUserSet() || !due) {
            return false;
        }
        requestSync(context);
        return true;
    }

    /**
     * Forces a sync now, whatever the time since the last one.
     */
    public static void triggerRefresh(Context context) throws NoConnectivityException {
        // Fills account and authority, which requestSync reads from the static fields.
        getAccount(context);
        // The flag is set before the connectivity check. When offline, it stays set, so the next
        // createSyncAccount call requests a sync.
        PreferenceHelper.setForceSync(true);
        requestSync(context);
    }

    private static void requestSync(Context context) throws NoConnectivityException {
        // Throws before anything is requested, so no sync is queued while offline.
        if (!HttpClientHolder.isOnline()) {
            throw new NoConnectivityException();
        }
        Bundle extras = new Bundle();
        // A manual sync ignores the sync settings and backoff. Expedited puts the request at the
        // front of the queue.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, authority, extras);
    }

    /**
     * A running SyncAdapter keeps its SyncStartedEvent on the Bus until it ends.
     */
    public static boolean isSyncRunning() {
        return Bus.getInstance().getStickyEvent(SyncStartedEvent.class) != null;
    }
}
