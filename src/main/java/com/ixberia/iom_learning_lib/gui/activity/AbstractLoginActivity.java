/*
 * Runs the login screen: it checks the email, password and optional team fields, stores the
 * credentials in the base class, derives the server URL from the team, and sends an asynchronous
 * login call with this activity as its callback. While that call is pending, an overlay is faded
 * in. onResponse and onFailure turn HTTP status codes and thrown exceptions into field errors or
 * retry snackbars, and fade the overlay out again. QR login first asks for camera permission and
 * then calls startScanner, which a subclass must supply.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityLoginBinding;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.Patterns;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract activity which holds the current user via {@link BaseLoginActivity#username}
 * and {@link BaseLoginActivity#password}.
 */
public abstract class AbstractLoginActivity extends BaseLoginActivity implements Callback<RestResult<User>> {
    /**
     * Assigned in onCreate; every handler below reads it, so none may run before onCreate.
     */
    protected ActivityLoginBinding binding;

    // ------------------------------------------
    //  Lifecycle
    // ------------------------------------------

    /**
     * Go to the {@link ForgotPasswordActivity}.
     */
    public void goToForgotPassword() {
        ForgotPasswordActivity.startActivity(this);
    }

    /**
     * Without camera permission this only sends the request (code 0), and the scanner starts later
     * from onRequestPermissionsResult; otherwise it starts at once.
     */
    public void onQrCodeContainerClicked() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA
            }, 0);
        } else {
            startScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so grantResults[0] is read as the camera result; an empty
        // result array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanner();
        } else {
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @see CalligraphyActivity#onCreate(Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set up toolbar.
        setSupportActionBar(binding.toolbarLayout.toolbar);
        // Not null here, because the toolbar was installed as the action bar on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.login_title);

        // Set button text.
        binding.loginButton.setText(R.string.login_button_text);
        // The QR button is visible only when the device has a camera and the use_qrcode_login
        // resource flag is true.
        binding.loginQRCodeButton.setVisibility(SystemHelper.hasCamera(this) && getResources().getBoolean(R.bool.use_qrcode_login) ? View.VISIBLE : View.GONE);

        if (isTeamEnabled()) {
            binding.teamInputLayout.setVisibility(View.VISIBLE);
            // Pre-fills the team field with a default string resource, which the user can edit.
            binding.teamInputLayout.getEditText().setText(R.string.team_default);
        } else {
            binding.teamInputLayout.setVisibility(View.GONE);
        }

        binding.passwordInputLayout.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard DONE or GO runs the same path as the login button; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });

        // Register button callback.
        binding.loginButton.setOnClickListener(view -> login());
        binding.loginQRCodeButton.setOnClickListener(view -> onQrCodeContainerClicked());
        binding.forgotPasswordLayout.setOnClickListener(view -> goToForgotPassword());
        // The empty listener swallows taps on the overlay, so the views under it cannot be used
        // while a request is pending.
        binding.overlay.setOnClickListener(view -> {});
    }

    /**
     * Starts the login procedure.
     */
    public void login() {
        // The checks are combined with &= rather than &&, so every validator runs and all invalid
        // fields show their errors together.
        boolean isValid = ValidationHelper.isValidEmail(binding.emailInputLayout, R.string.login_email_error);
        isValid &= ValidationHelper.isValidPassword(binding.passwordInputLayout, Patterns.PASSWORD, R.string.login_password_error, R.string.login_password_error);
        if (isTeamEnabled()) {
            isValid &= !ValidationHelper.isEmpty(binding.teamInputLayout, R.string.login_team_error);
        }

        if (isValid) {
            try {
                // The team text is trimmed and lowercased, so " MyTeam " becomes "myteam". The
                // team field's text is read even when that field is hidden.
                login(binding.teamInputLayout.getEditText().getText().toString().trim().toLowerCase(), binding.emailInputLayout.getEditText().getText().toString(), binding.passwordInputLayout.getEditText().getText().toString());
                // Reached only if login(...) returned without throwing, so the overlay appears
                // only for a request that was actually sent.
                AnimationHelper.fadeIn(binding.overlay);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException, for example from deriving the server URL, is shown
                // as an invalid team name.
                AnimationHelper.fadeOut(binding.overlay);
                ValidationHelper.setError(binding.teamInputLayout, R.string.error_invalid_team_name);
            } catch (Exception e) {
                // Any other failure while setting up the request gets a generic retry snackbar.
                AnimationHelper.fadeOut(binding.overlay);
                SnackbarHelper.make(binding.teamInputLayout, R.string.error_retry, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the login procedure.
     *
     * @param team Team name
     * @param username The entered username
     * @param password The enetered password
     */
    protected void login(String team, String username, String password) throws IllegalArgumentException, Exception {
        // Credentials are stored first because onLoginSucceeded reads them back through the
        // getters. The server URL must be set before RestService.init reads it, and the HTTP
        // client must hold the credentials before the call is built. enqueue returns at once, and
        // the result arrives in onResponse or onFailure.
        setUsername(username);
        setPassword(password);
        setServerUrl(deriveServerUrlFrom(team));
        RestService.init(getServerUrl());
        HttpClientHolder.initHttpClient(username, password);
        RestService.createService().login().enqueue(this);
    }

    /**
     * @see CalligraphyActivity#onOptionsItemSelected(MenuItem)
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button behaves like back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts the scanner for qr code.
     */
    protected abstract void startScanner();

    // ------------------------------------------
    //  Login Response Callbacks
    // ------------------------------------------

    /**
     * @see Callback#onResponse(Call, Response)
     */
    @Override
    public void onResponse(Call<RestResult<User>> call, Response<RestResult<User>> response) {
        try {
            // A 404 counts as a wrong team only when teams are enabled; otherwise it falls through
            // to onLoginSucceeded.
            if (isTeamEnabled() && response.code() == 404) {
                ValidationHelper.setError(binding.teamInputLayout, R.string.login_team_error);
            } else if (response.code() == 401) {
                // Wrong password.
                ValidationHelper.setError(binding.passwordInputLayout, R.string.login_failed_error_title);
            } else {
                // Every other status, including other error codes, goes to onLoginSucceeded, and
                // its checked exceptions are turned into the codes below.
                onLoginSucceeded(response);
            }

        } catch (RestServerException e) {
            // The server's own error code is passed on, so for example 400 marks the email field.
            Logger.e(this, e);
            onFailure(e.getErrorCode());
        } catch (InvalidEmailException e) {
            // Wrong username.
            onFailure(402);
        } catch (PersistenceException e) {
            // Codes 901, 902 and 903 are local to this class; 902 has no case of its own and so
            // gets the default server-error snackbar.
            onFailure(902);
        } catch (InvalidPasswordException e) {
            // Wrong password.
            onFailure(401);
        } catch (NoConnectivityException e) {
            onFailure(903);
        }

        // Runs after every branch, because each checked exception that onLoginSucceeded declares
        // is caught above.
        AnimationHelper.fadeOut(binding.overlay);
    }

    /**
     * @see Callback#onFailure(Call, Throwable)
     */
    @Override
    public void onFailure(Call<RestResult<User>> call, Throwable throwable) {
        // Called when no HTTP response arrived; 901 falls to the default snackbar.
        AnimationHelper.fadeOut(binding.overlay);
        onFailure(901);
    }

    /**
     * Handles login failures. Distinct from onFailure(Call call, Throwable throwable)
     * in that it takes an error code to display feedback specific to the error.
     *
     * @param errorCode The errorCode reflecting the error
     */
    private void onFailure(int errorCode) {
        // Code 401 marks the password field, as a 401 response status does in onResponse.
        switch (errorCode) {
            // 400 marks the email field with the general login-failed message.
            case 400:
                ValidationHelper.setError(binding.emailInputLayout, R.string.login_failed_error_title);
                break;
            case 401:
                // Wrong password.
                ValidationHelper.setError(binding.passwordInputLayout, R.string.login_failed_error_title);
                break;
            case 402:
                // Wrong username.
                ValidationHelper.setError(binding.emailInputLayout, R.string.login_email_error);
                break;
            // No connection: the snackbar's retry action calls login(), which validates all fields
            // again before resending.
            case 903:
                SnackbarHelper.make(binding.emailInputLayout, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG).setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        login();
                    }
                }).show();
                break;
            // Covers 901, 902 and any server code not listed above.
            default:
                SnackbarHelper.make(binding.emailInputLayout, R.string.login_server_error, Snackbar.LENGTH_LONG).setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        login();
                    }
                }).show();
                break;
        }
    }
}
