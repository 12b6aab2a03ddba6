package com.ixberia.iom_learning_lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ixberia.iom_learning_lib.gui.activity.TourActivity;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import io.github.inflationx.viewpump.ViewPump;

/**
 * Base Application of the learning apps. Sets up preferences, database and REST client before
 * any screen; an app's subclass sets the static options after super.onCreate().
 */
public class IOMApplication extends Application {

    /** Activity the start screen's register button opens. */
    public static Class<? extends Activity> REGISTRATION_ACTIVITY;
    /** Settings activity replacing the library's SettingsActivity, if set. */
    public static Class<? extends Activity> SETTINGS_ACTIVITY;
    /**
     * Static options, read after startup; a subclass overwrites them after super.onCreate().
     */
    public static boolean ALLOW_LOGIN_AND_LOGOUT = true;
    public static boolean ALLOW_SHARE = true;
    public static boolean SHOW_QUESTION_PAUSE_DIALOG = true;
    public static boolean SHOW_ADDITIONAL_INFO_IN_REGISTRATION = false;
    public static boolean ADDITIONAL_INFO_REQUIRED_IN_REGISTRATION = false;
    /** true: users register themselves; false: they request an account. */
    public static boolean USE_REGISTRATION = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // ViewPump is set up first so its interceptors apply to every layout inflated later.
        ViewPump.init(ViewPump.builder().build());
        // Preferences come before RestService, which takes its URL from them.
        PreferenceHelper.init(this);
        PersistenceService.init(this);
        HttpClientHolder.init(this);
        // A URL saved in the preferences wins over the built-in rest_service_url; null means none
        // was saved.
        String url = PreferenceHelper.getRestServiceUrl();
        RestService.init(url != null ? url : getString(R.string.rest_service_url));
        // Runs last, once preferences, database and REST client are set up.
        UserService.getInstance().restoreCredentials();
    }

    public static boolean useCustomSettings() {
        return SETTINGS_ACTIVITY != null;
    }

    public static boolean useRegistration() {
        return USE_REGISTRATION;
    }

    public static boolean showRecommendOptionsInSettings(Context context) {
        // Read from a boolean resource, so an app changes it by overriding
        // show_recommend_options_in_settings.
        return context.getResources().getBoolean(R.bool.show_recommend_options_in_settings);
    }

    public static void startTour(Context context) {
        TourActivity.startActivity(context);
    }
}
