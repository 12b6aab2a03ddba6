package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the signed-in user's credentials, kept in SharedPreferences. init must
 * be called once (by the Application) before any other method.
 */
public class PreferenceHelper {

    private static final String PREFERENCES_NAME = "iom_preferences";

    private static final String KEY_FORCE_SYNC = "force_sync";
    private static final String KEY_LAST_SYNC_TIMESTAMP = "last_sync_timestamp";
    private static final String KEY_FIRST_START_DONE = "first_start_done";
    private static final String KEY_REST_SERVICE_URL = "rest_service_url";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CURRENT_USER_LOCAL_ID = "current_user_local_id";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_PUSH_TOKEN_SENT = "push_token_sent";

    /**
     * Null until init runs, so any getter or setter called before init throws a
     * NullPointerException.
     */
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static void init(Context context) {
        // Holding the application context keeps no activity alive for the life of this static
        // field.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isForceSync() {
        return preferences.getBoolean(KEY_FORCE_SYNC, false);
    }

    public static void setForceSync(boolean forceSync) {
        // apply writes to disk in the background, but the new value is visible to the getters at
        // once.
        preferences.edit().putBoolean(KEY_FORCE_SYNC, forceSync).apply();
    }

    public static long getLastSyncTimestamp() {
        // Returns 0 when no sync was ever stored.
        return preferences.getLong(KEY_LAST_SYNC_TIMESTAMP, 0);
    }

    public static void setLastSyncTimestamp(long timestamp) {
        preferences.edit().putLong(KEY_LAST_SYNC_TIMESTAMP, timestamp).apply();
    }

    public static boolean isFirstStartDone() {
        return preferences.getBoolean(KEY_FIRST_START_DONE, false);
    }

    public static void setFirstStartDone() {
        preferences.edit().putBoolean(KEY_FIRST_START_DONE, true).apply();
    }

    /**
     * @return the url of the REST service chosen at login, null if none was stored
     */
    public static String getRestServiceUrl() {
        return preferences.getString(KEY_REST_SERVICE_URL, null);
    }

    public static void setRestServiceUrl(String url) {
        preferences.edit().putString(KEY_REST_SERVICE_URL, url).apply();
    }

    /**
     * Stores the credentials the user signed in with: user name and password, or a token.
     */
    public static void setCredentials(String username, String password, String token) {
        // All three go in one edit so they are applied together. A null value removes its key, so
        // the getter then returns null again.
        preferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_TOKEN, token)
                .apply();
    }

    public static String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public static String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    public static String getToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    /**
     * @return the local key of the signed-in user's row, null if nobody is signed in
     */
    public static Long getCurrentUserLocalId() {
        // The contains check is needed because getLong cannot return null. A stored id of 0 is
        // still returned as 0, not as null.
        return preferences.contains(KEY_CURRENT_USER_LOCAL_ID) ? preferences.getLong(KEY_CURRENT_USER_LOCAL_ID, 0) : null;
    }

    public static void setCurrentUserLocalId(Long localId) {
        // Removing the key is what makes getCurrentUserLocalId return null again.
        if (localId == null) {
            preferences.edit().remove(KEY_CURRENT_USER_LOCAL_ID).apply();
        } else {
            preferences.edit().putLong(KEY_CURRENT_USER_LOCAL_ID, localId).apply();
        }
    }

    /**
     * @return the device's token for push messages, null until one was received
     */
    public static String getPushToken() {
        return preferences.getString(KEY_PUSH_TOKEN, null);
    }

    /**
     * Stores a new push token, which is then still to be sent to the server.
     */
    public static void setPushToken(String token) {
        // The new token and the cleared sent flag are applied in one edit, so a fresh token never
        // reads as already sent.
        preferences.edit().putString(KEY_PUSH_TOKEN, token).putBoolean(KEY_PUSH_TOKEN_SENT, false).apply();
    }

    public static boolean isPushTokenSent() {
        return preferences.getBoolean(KEY_PUSH_TOKEN_SENT, false);
    }

    public static void setPushTokenSent(boolean sent) {
        preferences.edit().putBoolean(KEY_PUSH_TOKEN_SENT, sent).apply();
    }

    /**
     * Forgets everything (logout).
     */
    public static void clearAll() {
        // This also clears the push token, the first-start flag and the REST url, not only the
        // credentials.
        preferences.edit().clear().apply();
    }
}
