package com.ixberia.iom_learning_lib.gui.activity;

import android.widget.Toast;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.user.User;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login with a bearer token (from a QR code or a link) instead of e-mail and password.
 */
public abstract class AbstractBearerLoginActivity extends BaseLoginActivity {

    /**
     * Logs in at the server with the bearer token.
     *
     * @throws IllegalArgumentException if the token or the url is not valid
     */
    protected void loginWithServerUrl(String url, String bearerToken) {
        setToken(bearerToken);
        setServerUrl(url);
        // The service and the HTTP client must carry this url and token before the login call is
        // created below.
        RestService.init(url);
        HttpClientHolder.initHttpClientWithToken(bearerToken);
        // Offline, the hook runs instead of the call, so neither onResponse nor onFailure is
        // reached.
        if (!SystemHelper.isOnline(this)) {
            noInternetConnectionHook();
            return;
        }
        RestService.createService().login().enqueue(this);
    }

    /**
     * Called when there is no internet connection for the login. Shows a message and closes the
     * screen.
     */
    protected void noInternetConnectionHook() {
        Toast.makeText(this, R.string.error_no_internet_connection, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onResponse(Call<RestResult<User>> call, Response<RestResult<User>> response) {
        try {
            onLoginSucceeded(response);
        } catch (NoConnectivityException e) {
            // A lost connection gets the no-internet message; this catch must stay ahead of the
            // general one.
            noInternetConnectionHook();
        } catch (Exception e) {
            // The server refused the token, or the user could not be stored.
            Logger.e(this, e);
            // Goes through onFailure so a refused token and a failed call end the same way.
            onFailure(call, e);
        }
    }

    /**
     * The login failed. Shows a message and closes the screen.
     */
    @Override
    public void onFailure(Call<RestResult<User>> call, Throwable t) {
        Toast.makeText(this, R.string.error_retry, Toast.LENGTH_LONG).show();
        finish();
    }
}
