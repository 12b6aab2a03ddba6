/*
 * Runs a two-step registration wizard in a stepper layout, and the steps share one Bundle that is
 * exposed through getData() as a DataProvider. The Bundle is read under KEY_DATA from saved state
 * or launch extras and written back in onSaveInstanceState, so step input survives recreation.
 * Pressing back shows a confirmation dialog and registers on the Bus only at that point. The
 * dialog's button event is routed to buttonClicked, which unregisters and finishes only on that
 * dialog's positive button.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.ixberia.android_base_lib.gui.activity.CalligraphyActivity;
import com.ixberia.android_base_lib.gui.util.BundleHelper;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityRegistrationBinding;
import com.ixberia.iom_learning_lib.gui.fragment.RegistrationStep1;
import com.ixberia.iom_learning_lib.gui.fragment.RegistrationStep2;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.DataProvider;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.StepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterAutomaticActivity extends CalligraphyActivity implements EventAlertDialogFragment.Listener, DataProvider {

    /**
     * Dialog code used to recognise the abort confirmation among button events.
     */
    private static final int CONFIRM_ABORT_DIALOG = 4;

    private ActivityRegistrationBinding binding;

    private static final String KEY_DATA = "KEY_DATA";
    private Bundle data;


    public static void startActivity(final Context context) {
        final Intent intent = new Intent(context, RegisterAutomaticActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        super.onCreate(savedInstanceState);

        AnalyticsHelper.setActivityName("Register", this);

        setSupportActionBar(binding.toolbarLayout.toolbar);

        // Reads KEY_DATA from the bundle BundleHelper returns for saved state or intent extras;
        // when the entry is absent a new empty Bundle is used, so getData() is non-null after
        // onCreate.
        final Bundle extras = BundleHelper.getSavedStateOrExtrasFromIntent(this, savedInstanceState);
        data = extras.getBundle(KEY_DATA);
        if (data == null) {
            data = new Bundle();
        }

        binding.stepperLayout.setAdapter(new StepperAdapter(getSupportFragmentManager(), this));
    }

    @Override
    public void onBackPressed() {
        // Back only asks for confirmation; the positive button, labelled abort, finishes through
        // buttonClicked, while continue just closes the dialog.
        EventAlertDialogFragment dialog = EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, CONFIRM_ABORT_DIALOG, null, R.string.register_question_realy_abort, R.string.registration_abort, R.string.registration_continue);
        dialog.show(getSupportFragmentManager(), null);
        // Subscribed only while the dialog is up; buttonClicked unregisters on any button.
        Bus.getInstance().register(this);
    }

    @Override
    public Bundle getData() {
        return data;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persists the shared step data so recreated steps see the same Bundle content.
        outState.putBundle(KEY_DATA, getData());
        super.onSaveInstanceState(outState);
    }

    /**
     * Bus entry point that forwards to the Listener method, so both delivery paths share one
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buttonClicked(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        buttonClicked(event.getType(), event.getCode());
    }

    @Override
    public void buttonClicked(EventAlertDialogFragment.ButtonType type, int code) {
        Bus.getInstance().unregister(this);
        // Only the positive button of the abort dialog acts; other codes and buttons are ignored
        // after unregistering.
        switch (code) {
            case CONFIRM_ABORT_DIALOG:
                switch (type) {
                    case POSITIVE:
                        finish();
                        break;
                }
                break;
        }
    }


    /**
     * Serves as both the ViewPager adapter and the stepper's StepAdapter; getItem delegates to
     * createStep, so each call creates a new step fragment for position 0 or 1.
     */
    private static class StepperAdapter extends FragmentPagerAdapter implements StepAdapter {

        private final FragmentManager mFragmentManager;

        protected final Context context;

        public StepperAdapter(FragmentManager fm, Context context) {
            // Only the visible step fragment reaches the resumed state.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mFragmentManager = fm;
            this.context = context;
        }

        @NonNull
        @Override
        public Step createStep(int position) {
            switch (position) {
                case 0:
                    return new RegistrationStep1();
                case 1:
                    return new RegistrationStep2();
                default:
                    // Guards positions outside getCount(); with 2 steps, position 2 throws.
                    throw new IllegalArgumentException("requested position + " + position + " which is out of range [size: " + this.getCount() + "]");
            }
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            return (Fragment) createStep(position);
        }

        @Override
        public Step findStep(int position) {
            // Rebuilds the tag that FragmentPagerAdapter gives its fragments, from the pager view
            // id and getItemId (the position by default), to find a step already added; this
            // returns null if that step has not been created yet.
            final String tag = "android:switcher:" + R.id.ms_stepPager + ":" + this.getItemId(position);
            return (Step) mFragmentManager.findFragmentByTag(tag);
        }

        @Override
        public StepViewModel getViewModel(@IntRange(from = 0) int position) {
            // Every position gets the same default view model, built only from the context.
            return new StepViewModel.Builder(context).create();
        }

        @Nullable
        @Override
        public final PagerAdapter getPagerAdapter() {
            return this;
        }

        @Override
        public int getCount() {
            // Must match the cases handled in createStep.
            return 2;
        }

    }
}
