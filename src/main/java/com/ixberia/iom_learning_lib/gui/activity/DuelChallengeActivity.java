/*
 * Loads the current training's possible opponents from the server into DuelOpponentsAdapter,
 * refilters them as the search text changes, and sends a challenge when an opponent is tapped. A
 * successful challenge sets RESULT_OK with DuelActivity's update intent carrying the new challenge
 * id, then closes the screen. Both requests are stored in the call field, which keeps only the
 * latest one so onDestroy can cancel it. Being offline or getting a failed response shows an
 * indefinite snackbar whose action repeats the same request.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.ixberia.android_base_lib.gui.util.SnackbarHelper;
import com.ixberia.android_base_lib.util.SystemHelper;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDuelChallengeBinding;
import com.ixberia.iom_learning_lib.gui.adapter.DuelOpponentsAdapter;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.duel.DuelChallenge;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the possible opponents in the current training, searchable by name; a tap on one sends
 * them a challenge and returns to the duel overview, which then reloads.
 */
public class DuelChallengeActivity extends TrainingDependentActivity {

    private ActivityDuelChallengeBinding binding;
    private DuelOpponentsAdapter adapter;
    /**
     * Holds only the most recently enqueued request, either the opponents load or a challenge;
     * onDestroy cancels this one.
     */
    private Call<?> call;

    /**
     * The caller's fragment gets the outcome in onActivityResult under this request code;
     * RESULT_OK is set only after a challenge was created.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DuelChallengeActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate, so getRootView and getToolbar have views to return
        // during it.
        binding = ActivityDuelChallengeBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("DuelChallenge", this);

        // Without a current training the rest of the setup, including the adapter and the search
        // listener, is skipped and no request is made.
        if (!TrainingService.getInstance().isCurrentTrainingSet()) {
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.duel_challenge_title);

        ColorHelper.tintProgressBar(binding.progressBar);
        ColorHelper.tintEditTextWithTrainingColors(binding.searchEditText);

        // The click callback receives the user, its view holder and its position; only the user is
        // used.
        adapter = new DuelOpponentsAdapter((user, holder, position) -> sendChallenge(user));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the list and then updates the empty text to match the
                // filtered result.
                adapter.filter(s.toString());
                showEmptyTextIfNeeded();
            }
        });

        loadOpponents();
    }

    private void loadOpponents() {
        // Offline is checked before any request is built; code 903 selects the no-connection text
        // in showErrorMessage.
        if (!SystemHelper.isOnline(this)) {
            showErrorMessage(903, this::loadOpponents);
            return;
        }
        // The empty text is hidden while loading so it does not show from an earlier state behind
        // the overlay.
        binding.overlay.setVisibility(View.VISIBLE);
        binding.emptyText.setVisibility(View.GONE);

        Call<RestResult<List<User>>> opponentsCall = RestService.createService().getOpponents(TrainingService.getInstance().getCurrentTrainingId());
        call = opponentsCall;
        opponentsCall.enqueue(new Callback<RestResult<List<User>>>() {
            @Override
            public void onResponse(Call<RestResult<List<User>>> call, Response<RestResult<List<User>>> response) {
                binding.overlay.setVisibility(View.GONE);
                if (RestService.isResponseOkAndBodyNotEmpty(response)) {
                    // Clearing before adding means a reload after an earlier success does not list
                    // the opponents twice.
                    adapter.clear(false);
                    adapter.add(response.body().getReturnObject());
                    adapter.makeCopyOfItems();
                    // a search typed while loading applies to the loaded list
                    adapter.filter(binding.searchEditText.getText().toString());
                    showEmptyTextIfNeeded();
                } else {
                    // Any response that fails RestService's check gets the same generic retry
                    // snackbar as a network failure.
                    showErrorMessage(901, DuelChallengeActivity.this::loadOpponents);
                }
            }

            @Override
            public void onFailure(Call<RestResult<List<User>>> call, Throwable t) {
                if (call.isCanceled()) {
                    // the screen is closing
                    return;
                }
                binding.overlay.setVisibility(View.GONE);
                showErrorMessage(901, DuelChallengeActivity.this::loadOpponents);
            }
        });
    }

    private void sendChallenge(User opponent) {
        if (!SystemHelper.isOnline(this)) {
            // The retry lambda captures this opponent, so the snackbar's action resends the
            // challenge to the same user.
            showErrorMessage(903, () -> sendChallenge(opponent));
            return;
        }
        // The overlay stays visible until a response or a non-cancelled failure arrives.
        binding.overlay.setVisibility(View.VISIBLE);

        Call<RestResult<DuelChallenge>> challengeCall = RestService.createService().createChallenge(TrainingService.getInstance().getCurrentTrainingId(), opponent.getId());
        call = challengeCall;
        challengeCall.enqueue(new Callback<RestResult<DuelChallenge>>() {
            @Override
            public void onResponse(Call<RestResult<DuelChallenge>> call, Response<RestResult<DuelChallenge>> response) {
                binding.overlay.setVisibility(View.GONE);
                if (RestService.isResponseOkAndBodyNotEmpty(response)) {
                    // The new challenge's id goes back through DuelActivity's update intent so the
                    // duel overview reloads its challenges.
                    setResult(RESULT_OK, DuelActivity.createUpdateResultIntent(response.body().getReturnObject().getId()));
                    finish();
                } else {
                    showErrorMessage(901, () -> sendChallenge(opponent));
                }
            }

            @Override
            public void onFailure(Call<RestResult<DuelChallenge>> call, Throwable t) {
                if (call.isCanceled()) {
                    // the screen is closing
                    return;
                }
                binding.overlay.setVisibility(View.GONE);
                showErrorMessage(901, () -> sendChallenge(opponent));
            }
        });
    }

    /**
     * Called after each load and each filter, so a search with no match also shows the empty text.
     */
    private void showEmptyTextIfNeeded() {
        binding.emptyText.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 903: no connection; anything else: the generic retry text. The snackbar's action retries.
     */
    private void showErrorMessage(int errorCode, Runnable retry) {
        // Indefinite, so the message stays until its retry action is used or another snackbar
        // replaces it.
        SnackbarHelper.make(binding.recyclerView,
                            errorCode == 903 ? R.string.error_no_internet_connection : R.string.error_retry,
                            Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, v -> retry.run())
                .show();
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
    protected void onDestroy() {
        // Cancelling makes the callbacks' onFailure see isCanceled and return without touching the
        // views of a destroyed screen.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }
}
