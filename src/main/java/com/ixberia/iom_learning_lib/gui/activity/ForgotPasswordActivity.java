/*
 * Sends a password reset request for an e-mail address and reports the outcome. A tap on the reset
 * button or the keyboard's done action validates the address, fades in the overlay and enqueues
 * the request, with this activity as its Retrofit callback. Both onResponse and onFailure fade the
 * overlay out again. Success shows a toast and closes the screen, and an unknown address sets an
 * error on the input field. Any other failure shows a snackbar whose retry action runs the same
 * request again.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityForgotPasswordBinding;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to reset the password of an e-mail address. The server sends the user an
 * e-mail.
 */
public class ForgotPasswordActivity extends CalligraphyActivity implements Callback<RestResult<Integer>> {

    private ActivityForgotPasswordBinding binding;

    public static void startActivity(Context ctx) {
        Intent i = new Intent(ctx, ForgotPasswordActivity.class);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is kept in a field because the callbacks and showError reach the input
        // layout and the overlay through it long after onCreate.
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.forgot_password_title);

        // Returning true only for the done action consumes it; other editor actions fall through
        // to the default handling.
        binding.emailInputLayout.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                resetPassword();
                return true;
            }
            return false;
        });
        binding.resetButton.setOnClickListener(view -> resetPassword());
        //consume clicks so the views below the overlay can't be touched
        binding.overlay.setOnClickListener(view -> {
        });
    }

    /**
     * Sends the reset request for the entered e-mail address.
     */
    public void resetPassword() {
        // Nothing is sent while the address is invalid; the helper shows the given error text on
        // the layout instead.
        if (ValidationHelper.isValidEmail(binding.emailInputLayout, R.string.login_email_error)) {
            // The overlay stays up for the whole request; each callback fades it out again.
            AnimationHelper.fadeIn(binding.overlay);
            RestService.createService().forgotPassword(binding.emailInputLayout.getEditText().getText().toString()).enqueue(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(Call<RestResult<Integer>> call, Response<RestResult<Integer>> response) {
        // Faded out before anything else, so the form is usable again whatever the outcome.
        AnimationHelper.fadeOut(binding.overlay);
        try {
            // Throws RestServerException for a failed result, so the success toast and finish are
            // reached only when it returns normally.
            RestService.checkAndUnwrap(response);
            Toast.makeText(this, R.string.forgot_password_success, Toast.LENGTH_LONG).show();
            finish();
        } catch (RestServerException e) {
            Logger.e(this, e);
            // Error code 402 is the one case shown on the field itself, so the user can correct
            // the address; every other server error gets the retry snackbar.
            if (e.getErrorCode() == 402) {
                // Unknown user.
                ValidationHelper.setError(binding.emailInputLayout, R.string.forgot_password_unknown_email);
            } else {
                showError(R.string.forgot_password_error);
            }
        }
    }

    @Override
    public void onFailure(Call<RestResult<Integer>> call, Throwable t) {
        AnimationHelper.fadeOut(binding.overlay);
        // A missing connection gets its own message; any other throwable gets the generic one.
        showError(t instanceof NoConnectivityException ? R.string.error_no_internet_connection : R.string.forgot_password_error);
    }

    private void showError(@StringRes int text) {
        // The retry action calls resetPassword, so the address is validated again before it is
        // resent.
        SnackbarHelper.make(binding.emailInputLayout, text, Snackbar.LENGTH_LONG).setAction(R.string.retry, v -> resetPassword()).show();
    }
}
