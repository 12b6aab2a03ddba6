package com.ixberia.iom_learning_lib.gui.activity;

import android.os.Bundle;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;
import com.ixberia.iom_learning_lib.util.UrlUtil;

import java.util.regex.Pattern;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base class for login activities.
 */
public abstract class BaseLoginActivity extends CalligraphyActivity implements Callback<RestResult<User>> {

    /**
     * Server url key required to save and load bundles.
     */
    protected static final String KEY_SERVER_URL = "KEY_SERVER_URL";

    /**
     * Username key required to save and load bundles.
     */
    protected static final String KEY_USERNAME = "KEY_USERNAME";

    /**
     * Password key required to save and load bundles.
     */
    protected static final String KEY_PASSWORD = "KEY_PASSWORD";

    /**
     * Token key required to save and load bundles.
     */
    protected static final String KEY_TOKEN = "KEY_TOKEN";

    /**
     * Pattern which is used for token validation in {@link #setToken(String)}.
     */
    public static final Pattern PATTERN_TOKEN = Pattern.compile("[A-Za-z0-9-_]+");

    // ------------------------------------------
    //  Member Variables
    // ------------------------------------------

    /**
     * Flag whether or not the server url should be derived from team name.
     */
    private boolean teamEnabled;

    /**
     * The entered username.
     */
    private String username;

    /**
     * The entered password.
     */
    private String password;

    /**
     * The selected server url.
     */
    private String serverUrl;

    /**
     * The used token if using a token instead of a username and password for authentication.
     */
    private String token;

    protected String deriveServerUrlFrom(String team) {
        return UrlUtil.deriveServerUrlFrom(this, team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamEnabled = getResources().getBoolean(R.bool.team_enabled);

        // The saved state is preferred and the intent extras are used otherwise, so that launchers
        // can pass a server url, credentials or a token.
        Bundle bundle = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);

        // Set restore values.
        serverUrl = bundle.getString(KEY_SERVER_URL);
        username = bundle.getString(KEY_USERNAME);
        password = bundle.getString(KEY_PASSWORD);
        token = bundle.getString(KEY_TOKEN);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persist entered values.
        outState.putString(KEY_USERNAME, username);
        // The password is written into the instance state bundle as plain text along with the
        // other fields.
        outState.putString(KEY_PASSWORD, password);
        outState.putString(KEY_SERVER_URL, serverUrl);
        outState.putString(KEY_TOKEN, token);
        super.onSaveInstanceState(outState);
    }

    public boolean isTeamEnabled() {
        return teamEnabled;
    }

    /**
     * @return url of the server to use.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Set url of the server to use.
     *
     * @param serverUrl url of the server
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    protected void onLoginSucceeded(Response<RestResult<User>> response) throws RestServerException, PersistenceException, InvalidEmailException, InvalidPasswordException, NoConnectivityException {
        // checkAndUnwrap may throw any of the declared exceptions, and the user is stored only
        // once it returns.
        User user = RestService.checkAndUnwrap(response);

        UserService.getInstance().setCurrentUser(this, user, getUsername(), getPassword(), getToken());
        // The server url is persisted only on success, so a failed login with another team leaves
        // the stored service url unchanged.
        PreferenceHelper.setRestServiceUrl(getServerUrl());

        // A sync is triggered and the tour started before finish closes the login screen.
        SyncUtils.triggerRefresh(this);
        IOMApplication.startTour(this);
        finish();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return token if authenticating by token instead of username and password.
     */
    public String getToken() {
        return token;
    }

    /**
     * Set token if authenticating by token instead of username and password.
     */
    public void setToken(String token) {
        // A null token is allowed and clears token authentication. A non-null token must be
        // non-empty and contain only letters, digits, '-' and '_', so "" is rejected.
        if ((token != null) && !PATTERN_TOKEN.matcher(token).matches()) {
            throw new IllegalArgumentException("token not valid.: " + token);
        }
        this.token = token;
    }
}
