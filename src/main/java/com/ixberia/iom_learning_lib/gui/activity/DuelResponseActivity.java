/*
 * Lets the user accept or decline a duel challenge. A dialog naming the challenger and the current
 * training is shown when the screen opens, and its button event, delivered over the event bus,
 * sends the matching accept or decline request for the challenge id. The choice is kept in a
 * field, so a retry from the error snackbar repeats the same request. A reply with an OK result
 * code finishes the screen with RESULT_OK; any other reply leaves the screen open with a retry
 * snackbar. Back is ignored, so the dialog buttons are the only way forward.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDuelResponseBinding;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Callback is raw, so onResponse receives an untyped body and checks its type before reading
 * the result code.
 */
public class DuelResponseActivity extends CalligraphyActivity implements Callback {

    private static final String KEY_CHALLENGE_ID = "KEY_ROUND_ID";
    private static final String KEY_CHALLENGERS_NAME = "KEY_CHALLENGERS_NAME";
    private static final String TAG_DIALOG = "TAG_DIALOG";

    private long challengeId;
    private ActivityDuelResponseBinding binding;
    private String challengersName;
    /**
     * Holds the pending accept or decline request so onDestroy can cancel it. It stays null until
     * the first dialog button is pressed.
     */
    private Call call;
    private boolean accept;

    public DuelResponseActivity() {
    }

    public static void startActivityForResult(Activity activity, long challengeId, String challengersName, int requestCode) {
        Intent intent = getIntent(activity, challengeId, challengersName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, long challengeId, String challengersName, int requestCode) {
        Context activity = fragment.getActivity();
        Intent intent = getIntent(activity, challengeId, challengersName);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent getIntent(Context context, long challengeId, String challengersName) {
        Intent intent = new Intent(context, DuelResponseActivity.class);

        Bundle bundle = new Bundle();
        putExtras(challengeId, challengersName, bundle);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Both the intent and onSaveInstanceState use this method, so onCreate reads the same two keys
     * from either bundle.
     */
    private static void putExtras(long challengeId, String challengersName, Bundle bundle) {
        bundle.putLong(KEY_CHALLENGE_ID, challengeId);
        bundle.putString(KEY_CHALLENGERS_NAME, challengersName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        putExtras(challengeId, challengersName, outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // no back button
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDialogButtonEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        // Any POSITIVE or NEGATIVE event is handled, whatever its code. Other types return without
        // sending anything.
        switch (event.getType()) {
            case POSITIVE:
                accept = true;
                break;
            case NEGATIVE:
                accept = false;
                break;
            default:
                return;
        }

        sendResult(accept);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDuelResponseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AnalyticsHelper.setActivityName("DuelChallenged", this);

        // The activity registers before the dialog is shown so that the button event reaches
        // handleDialogButtonEvent. onDestroy unregisters it.
        Bus.getInstance().register(this);

        ColorHelper.setTrainingColors(this);

        ColorHelper.tintProgressBar(binding.progressBar);

        Bundle arguments = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);

        challengeId = arguments.getLong(KEY_CHALLENGE_ID);
        challengersName = arguments.getString(KEY_CHALLENGERS_NAME);

        // A current training must be set at this point, because its title is read without a null
        // check.
        String title = getString(R.string.duel_new_challenge_format, challengersName, TrainingService.getInstance().getCurrentTraining().getTraining().getTitle());

        DialogFragment dialogFragment = EventAlertDialogFragment.newInstance(
                R.style.AppTheme_Dialog,
                0,
                null,
                title,
                R.string.duel_accept,
                R.string.duel_decline
        );
        // Not cancelable, so the user must pick accept or decline; there is no third path out. A
        // dialog still open before a recreation is restored by the fragment manager.
        dialogFragment.setCancelable(false);
        if (getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) == null) {
            dialogFragment.show(getSupportFragmentManager(), TAG_DIALOG);
        }
    }

    /**
     * Each call builds a fresh request and replaces the field, so only the latest request is
     * cancelled in onDestroy.
     */
    private void sendResult(boolean accept) {
        if (accept)
            call = RestService.createService().acceptChallenge(challengeId);
        else
            call = RestService.createService().declineChallenge(challengeId);
        call.enqueue(this);
    }

    @Override
    protected void onDestroy() {
        Bus.getInstance().unregister(this);

        if (call != null)
            call.cancel();

        super.onDestroy();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only a successful reply whose body is a RestResult is checked further. Among those, only
        // RestResult.OK finishes the screen; any other result code shows the retry snackbar.
        if (response.isSuccessful() && response.body() instanceof RestResult) {
            int resultCode = ((RestResult) response.body()).getResultCode();

            if (resultCode == RestResult.OK) {
                setResult(RESULT_OK, DuelActivity.createUpdateResultIntent(-1L));
                finish();
            } else {
                errorMessage(resultCode);
            }
        } else {
            if (response.code() == 400)
                errorMessage(440);
            else
                errorMessage(901);
        }
    }

    /**
     * Every error shows the generic retry text. The retry action resends using the accept value
     * from the last button press.
     */
    private void errorMessage(int resultCode) {
        SnackbarHelper.make(binding.progressBar, R.string.error_retry, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendResult(accept);
                    }
                })
                .show();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A network failure shows the same retry snackbar as a bad reply.
        errorMessage(901);
    }
}
