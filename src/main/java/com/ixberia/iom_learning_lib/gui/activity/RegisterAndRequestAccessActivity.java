/*
 * Collects salutation, name, email, optional extra info and privacy consent, validates them, and
 * sends either a registration or an access request to the REST service, chosen by
 * IOMApplication.useRegistration(). register() builds the request, stores it in the call field and
 * enqueues it with this activity as the Retrofit callback. onResponse and onFailure clear that
 * field, hide the progress overlay, and then either confirm success or turn a result code into a
 * field error or a retry snackbar. The retry action calls register() again, so every retry repeats
 * the full validation. The activity stays registered on the Bus for its whole life so that the
 * confirmation dialog's button event can close it.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityRegisterWithActivationBinding;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user register a new account or request access, depending on the app configuration.
 */
public class RegisterAndRequestAccessActivity extends CalligraphyActivity implements Callback<RestResult<Integer>> {

    /**
     * Holds the request in flight; null until the first submit and again once it is answered, and
     * used by callNotRunning to block a second request while one is in flight.
     */
    @Nullable
    private Call<RestResult<Integer>> call; /* can be null! */

    private ActivityRegisterWithActivationBinding binding;


    /**
     * Opens the privacy policy URL from string resources in whichever app handles ACTION_VIEW for
     * it.
     */
    protected void onPrivacyClicked() {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(browserIntent);
    }

    /**
     * Finishes on any alert dialog button event, whatever its code; the only dialog this activity
     * shows is the confirmation built in onResponse after a successful registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDialogEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        finish();
    }

    /**
     * Launches with no extras, since onCreate reads none.
     */
    public static void startActivity(final Context context) {
        final Intent intent = new Intent(context, RegisterAndRequestAccessActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRegisterWithActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AnalyticsHelper.setActivityName("Register", this);

        // Registered so the single-button dialog shown after a successful registration can close
        // this screen through handleDialogEvent; onDestroy unregisters.
        Bus.getInstance().register(this);

        setSupportActionBar(binding.registerToolbarInclude.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.request_access);

        // The extra info field is hidden unless the app flag enables it; register() validates it
        // only when it is both shown and required.
        binding.additionalInfoInputLayout.setVisibility(IOMApplication.SHOW_ADDITIONAL_INFO_IN_REGISTRATION ? View.VISIBLE : View.GONE);

        // The button label follows the same switch that register() uses to pick the endpoint,
        // while the toolbar title above stays request_access in both modes.
        binding.bottomButton.setText(IOMApplication.useRegistration() ? R.string.register : R.string.request_access);

        final String privacyString = getString(R.string.privacy_policy);
        final String readAndAcceptString = getString(R.string.read_and_accept_format, privacyString);
        // Finds the privacy phrase inside the formatted sentence so only that phrase is coloured;
        // for example, a 14-character phrase found at index 27 gets a span over [27, 41).
        final int privacyPostition = readAndAcceptString.indexOf(privacyString);
        final SpannableStringBuilder str = new SpannableStringBuilder(readAndAcceptString);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), privacyPostition, privacyPostition + privacyString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.privacyDesc.setText(str);

        // The whole description view is clickable, not just the coloured span.
        binding.bottomButton.setOnClickListener(v -> register());
        binding.privacyDesc.setOnClickListener(v -> onPrivacyClicked());
    }


    public void register() {
        final Salutation salutation = getSalutationFromToggleButton();
        // The checks are combined with |= rather than short-circuited, so every validator runs and
        // each field can show its own error at once; salutation and the privacy checkbox set no
        // field error and only lead to the snackbar.
        boolean failed = salutation == null;
        failed |= ValidationHelper.isEmpty(binding.firstNameInputLayout, R.string.register_required);
        failed |= ValidationHelper.isEmpty(binding.lastNameInputLayout, R.string.register_required);
        failed |= !ValidationHelper.isValidEmail(binding.emailInputLayout, R.string.login_email_error);
        failed |= !binding.privacyCheckbox.isChecked();
        if (IOMApplication.SHOW_ADDITIONAL_INFO_IN_REGISTRATION && IOMApplication.ADDITIONAL_INFO_REQUIRED_IN_REGISTRATION) {
            failed |= ValidationHelper.isEmpty(binding.additionalInfoInputLayout, R.string.register_required);
        }

        if (failed) {
            /* Show Snackbar that fields have to be filled correctly. */
            SnackbarHelper.make(binding.emailInputLayout, R.string.register_required, Snackbar.LENGTH_SHORT).show();
        } else if (callNotRunning()) {
            // When offline no call is created, and the retry snackbar lets the user run the whole
            // validation again.
            if(SystemHelper.isOnline(this)) {
                final String email = binding.emailInputLayout.getEditText().getText().toString().trim();
                final String firstname = binding.firstNameInputLayout.getEditText().getText().toString().trim();
                final String lastname = binding.lastNameInputLayout.getEditText().getText().toString().trim();
                final String additionalInfo = binding.additionalInfoInputLayout.getEditText().getText().toString().trim();

                // Both endpoints take the same trimmed values; extra info is sent even when its
                // field is hidden, holding whatever text the field contains.
                if (IOMApplication.useRegistration()) {
                    call = RestService.createService().registerAndSend(email, firstname, lastname, salutation, additionalInfo);
                } else {
                    call = RestService.createService().requestAccount(email, firstname, lastname, salutation, additionalInfo);
                }

                // The overlay fades in before enqueueing and is faded out again by both callbacks.
                AnimationHelper.fadeIn(binding.overlay);

                call.enqueue(this);
            } else {
                retryRegisterAfterSnackbarClick(R.string.error_no_internet_connection);
            }
        }
    }


    /**
     * Maps the checked toggle to a salutation; any other id, including no selection, returns null,
     * which register() treats as a validation failure.
     */
    private Salutation getSalutationFromToggleButton() {
        int checkedId = binding.toggleButtonGender.getCheckedButtonId();
        if (checkedId == R.id.toggleButtonGenderMan) {
            return Salutation.MISTER;
        } else if (checkedId == R.id.toggleButtonGenderWoman) {
            return Salutation.MISS;
        } else if (checkedId == R.id.toggleButtonGenderOther) {
            return Salutation.NEUTRAL;
        }
        return null;
    }

    private boolean callNotRunning() {
        // An answered call is dropped and a cancelled one is dead, so a new one may be created;
        // only a call still waiting for its answer blocks.
        return call == null || call.isCanceled();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onResponse(Call<RestResult<Integer>> call, Response<RestResult<Integer>> response) {
        // Cleared first so callNotRunning lets a new request start, including one triggered from a
        // retry snackbar shown below.
        this.call = null;

        if (response.body() != null) {
            if (response.body().isOK()) {
                // Registration shows a dialog and waits for its button, which handleDialogEvent
                // turns into finish(); an access request finishes right after the toast.
                if (IOMApplication.useRegistration()) {
                    // registration
                    final EventAlertDialogFragment dialog = EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, 0, null, getString(R.string.register_activation_email), R.string.alert_ok, null);
                    dialog.show(getSupportFragmentManager(), null);
                } else {
                    // request access
                    Toast.makeText(this, R.string.access_data_requested, Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                /* some backend error */
                onFailure(response.body().getResultCode());
            }
        } else if (response.errorBody() != null) {
            // An error body is parsed as a RestResult to reach its result code; any exception
            // while reading or parsing, or a null parse result, falls back to the generic retry
            // message.
            try {
                final Gson gson = new Gson();
                final RestResult<?> result = gson.fromJson(response.errorBody().charStream(), RestResult.class);
                onFailure(result.getResultCode());
            } catch (Exception e) {
                /* default error message */
                retryRegisterAfterSnackbarClick(R.string.error_retry);
            }

        } else {
            /* default error message */
            retryRegisterAfterSnackbarClick(R.string.error_retry);
        }

        // Reached from every branch above, so the overlay is hidden whatever the outcome.
        AnimationHelper.fadeOut(binding.overlay);
    }

    @Override
    public void onFailure(Call<RestResult<Integer>> call, Throwable t) {
        // Clears the pending call and hides the overlay, matching what onResponse does.
        this.call = null;
        AnimationHelper.fadeOut(binding.overlay);

        /* falls through to the generic retry message */
        onFailure(300);
    }

    /**
     * Turns a result code into feedback: 903 shows the no-connection retry snackbar, 403 and 402
     * mark the email field with different messages, and any other code, such as the 300 passed
     * above, shows the generic retry snackbar.
     */
    private void onFailure(final int resultCode) {
        switch (resultCode) {
            case 903:
                retryRegisterAfterSnackbarClick(R.string.error_no_internet_connection);
                break;

            case 403:
                ValidationHelper.setError(binding.emailInputLayout, R.string.register_email_already_used);
                break;

            case 402:
                ValidationHelper.setError(binding.emailInputLayout, R.string.login_email_error);
                break;

            default:
                retryRegisterAfterSnackbarClick(R.string.error_retry);
                break;
        }
    }

    /**
     * Shows a long snackbar on the email field whose retry action calls register() again, so input
     * is revalidated and a new call is created only if none is pending.
     */
    private void retryRegisterAfterSnackbarClick(int message) {
        final Snackbar snackbar = SnackbarHelper.make(binding.emailInputLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        register();
                    }
                }
        );
        snackbar.show();
    }
}
