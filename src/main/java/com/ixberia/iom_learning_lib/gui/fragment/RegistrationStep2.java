/*
 * Second page of the registration stepper. It validates email, postal code and password. On
 * completion it sends a Retrofit registration request with these values plus the names and
 * salutation stored by RegistrationStep1. A successful answer stores the new user through
 * UserService, starts a sync and the tour, and closes the activity. Failures become error codes,
 * shown on the email field or as a snackbar with a retry action. The call field holds the pending
 * request; while it is set, a second request and the back step are blocked, and each answer clears
 * it.
 */
package com.ixberia.iom_learning_lib.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.AnimationHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.android_base_lib.util.ValidationHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.FragmentRegistrationStep2Binding;
import com.ixberia.iom_learning_lib.exception.InvalidEmailException;
import com.ixberia.iom_learning_lib.exception.InvalidPasswordException;
import com.ixberia.iom_learning_lib.exception.NoConnectivityException;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.exception.RestServerException;
import com.ixberia.iom_learning_lib.gui.activity.TourActivity;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.http.sync.SyncUtils;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.DataProvider;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationStep2 extends Fragment implements BlockingStep, Callback<RestResult<User>> {
    /**
     * A password is six or more characters with no whitespace; a postal code is four digits whose
     * first digit is 1 to 9.
     */
    private static final Pattern PATTERN_PASSWORD = Pattern.compile("[^\\s]{6,}");
    private static final Pattern PATTERN_POSTAL_CODE = Pattern.compile("[1-9][0-9]{3}");

    /**
     * The pending request, or null when none is waiting.
     */
    private Call<RestResult<User>> call;

    private FragmentRegistrationStep2Binding binding;

    private Bundle getData() {
        return ((DataProvider) getActivity()).getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentRegistrationStep2Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public VerificationError verifyStep() {
        // The checks use &= rather than && so every validator runs and each invalid field shows
        // its error at once.
        boolean success = true;

        // validate email
        success &= ValidationHelper.isValidEmail(binding.emailInputLayout, R.string.login_email_error);

        // validate postal code
        success &= ValidationHelper.doesRegexMatch(binding.postalCodeInputLayout, PATTERN_POSTAL_CODE, R.string.register_plz_error);

        // validate passwords; the confirmation is only checked for a valid password
        if (ValidationHelper.isValidPassword(binding.passwordInputLayout, PATTERN_PASSWORD, R.string.register_password_char_count)) {
            success &= ValidationHelper.doPasswordsMatch(binding.passwordInputLayout, binding.passwordConfirmInputLayout, R.string.register_password_confirm_alert);
        } else {
            success = false;
        }

        if (success) {
            return null;
        } else {
            // A non-null error keeps the stepper on this page.
            return new VerificationError(null);
        }
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        // The callback is not used; on success, onResponse closes the activity itself.
        register();
    }

    private void register() {
        // Stops a second request while one is waiting for its answer; an answered call is dropped
        // and a cancelled one does not block a new one.
        if (!callNotRunning()) {
            return;
        }

        // When offline, no request is made and the snackbar's retry action calls register again.
        if (SystemHelper.isOnline(getActivity())) {
            call = RestService.createService().register(
                    binding.emailInputLayout.getEditText().getText().toString(),
                    binding.passwordInputLayout.getEditText().getText().toString(),
                    binding.postalCodeInputLayout.getEditText().getText().toString(),
                    getData().getString(RegistrationStep1.KEY_FIRST_NAME),
                    getData().getString(RegistrationStep1.KEY_LAST_NAME),
                    (Salutation) getData().getSerializable(RegistrationStep1.KEY_SALUTATION));
            // The overlay covers the form while the request runs; onResponse fades it out, and so
            // does onFailure unless the call was cancelled.
            AnimationHelper.fadeIn(binding.overlay);
            call.enqueue(this);
        } else {
            SnackbarHelper.make(binding.emailInputLayout, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            register();
                        }
                    })
                    .show();
        }
    }

    private boolean callNotRunning() {
        return call == null || call.isCanceled();
    }

    @Override
    public void onDestroy() {
        // The answer must not reach a fragment that has left its activity.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(Call<RestResult<User>> call, Response<RestResult<User>> response) {
        // Clearing the call first lets a retry and the back step work again, whatever the answer
        // holds.
        this.call = null;
        try {
            // A response without a body shows nothing; only the overlay is faded out.
            if (response.body() != null) {
                if (response.body().isOK()) {
                    // checkAndUnwrap can throw the exceptions caught below; each is mapped to a
                    // fixed code for onFailure, while a RestServerException carries its own code.
                    User user = RestService.checkAndUnwrap(response);
                    UserService.getInstance().setCurrentUser(getActivity(), user, binding.emailInputLayout.getEditText().getText().toString(), binding.passwordInputLayout.getEditText().getText().toString(), null);

                    SyncUtils.triggerRefresh(getActivity());
                    TourActivity.startActivity(getActivity());
                    getActivity().finish();
                } else {
                    onFailure(response.body().getResultCode());
                }
            }
        } catch (RestServerException e) {
            onFailure(e.getErrorCode());
        } catch (InvalidEmailException e) {
            onFailure(402);
        } catch (PersistenceException e) {
            onFailure(902);
        } catch (InvalidPasswordException e) {
            onFailure(401);
        } catch (NoConnectivityException e) {
            onFailure(903);
        }

        AnimationHelper.fadeOut(binding.overlay);
    }

    @Override
    public void onFailure(Call<RestResult<User>> call, Throwable t) {
        // A call cancelled in onDestroy reports nothing.
        if (call.isCanceled()) {
            return;
        }
        this.call = null;
        AnimationHelper.fadeOut(binding.overlay);
        // A transport failure becomes code 300, which reaches the generic retry snackbar.
        onFailure(300);
    }

    private void onFailure(int errorCode) {
        // 402 and 403 mark the email field and 903 shows the no-connection snackbar. Every other
        // code, including 300, 401 and 902 from the handlers above, shows the generic retry
        // snackbar. Each snackbar's retry action calls register again.
        switch (errorCode) {
            case 402:
                ValidationHelper.setError(binding.emailInputLayout, R.string.login_email_error);
                break;
            case 403:
                ValidationHelper.setError(binding.emailInputLayout, R.string.register_email_already_used);
                break;
            case 903:
                SnackbarHelper.make(binding.emailInputLayout, R.string.error_no_internet_connection, Snackbar.LENGTH_LONG)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register();
                            }
                        })
                        .show();
                break;
            default:
                SnackbarHelper.make(binding.emailInputLayout, R.string.error_retry, Snackbar.LENGTH_LONG)
                        .setAction(R.string.retry, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                register();
                            }
                        }).show();
        }
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // nothing to do here
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // While a request is pending, the back press does nothing.
        if (callNotRunning()) {
            callback.goToPrevStep();
        }
    }
}
