/*
 * Shows a settings list whose rows depend on the app's recommend option and on the client info
 * from ClientInfoService, plus an optional logout button and the installed version name.
 * createSettings builds the labels in a fixed order, and itemClicked maps a tapped row back to an
 * action, shifting positions when the recommend row is absent so the two stay aligned. Logout goes
 * through a confirmation dialog whose button event arrives over the Bus, which is registered in
 * onCreate and unregistered in onDestroy. That event clears persisted data and preferences and
 * then closes the screen.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.IOMApplication;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivitySettingsBinding;
import com.ixberia.iom_learning_lib.exception.PersistenceException;
import com.ixberia.iom_learning_lib.gui.adapter.SettingsAdapter;
import com.ixberia.iom_learning_lib.gui.fragment.dialog.EventAlertDialogFragment;
import com.ixberia.iom_learning_lib.model.services.ClientInfoService;
import com.ixberia.iom_learning_lib.model.system.ClientInfo;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SettingsActivity extends ActionBarActivity implements OnItemClickListenerAdapter.OnItemClickListener<String, SettingsAdapter.ViewHolder> {

    /**
     * Code identifying the logout confirmation among bus events.
     */
    private static final int LOGOUT_DIALOG = 92;

    private ActivitySettingsBinding binding;

    private ClientInfo clientInfo;

    private List<String> settings;


    /**
     * Set in onCreate from ClientInfoService; the code below treats it as possibly null and checks
     * it before each use.
     */
    protected ClientInfo getClientInfo() {
        return clientInfo;
    }

    protected ActivitySettingsBinding getBinding() {
        return binding;
    }


    public static void startActivity(final Context context) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getRootView and getToolbar, which read binding,
        // do not return null if the base class calls them during super.onCreate.
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        
        AnalyticsHelper.setActivityName("Settings", this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.settings_title));

        Bus.getInstance().register(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Read once; the row labels and click handling below both use this value.
        clientInfo = ClientInfoService.getInstance().getClientInfo();

        // Must run before the adapter is built, because the adapter receives the settings list.
        createSettings();

        initializeLogoutButton();
        initializeVersionText();

        final SettingsAdapter adapter = new SettingsAdapter(this, settings, this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    protected void createSettings() {
        // Row order is fixed: tour, then recommend if enabled, about (or the client's general
        // title), imprint (client title or default), and privacy only when the client supplies it;
        // capacity 5 or 4 covers the largest case in each mode.
        settings = new ArrayList<>(IOMApplication.showRecommendOptionsInSettings(this) ? 5 : 4);
        settings.add(getString(R.string.settings_tour));
        if (IOMApplication.showRecommendOptionsInSettings(this)) {
            settings.add(getString(R.string.settings_recommend));
        }
        // The row shows the client's general title but still opens AboutActivity when tapped.
        if (clientInfo != null && clientInfo.hasGeneral()) {
            settings.add(clientInfo.getGeneralTitle());
        } else {
            settings.add(getString(R.string.settings_about));
        }
        if (clientInfo != null && clientInfo.hasImprint()) {
            settings.add(clientInfo.getImprintTitle());
        } else {
            settings.add(getString(R.string.settings_imprint));
        }
        if (clientInfo != null && clientInfo.hasDataPrivacy()) {
            settings.add(clientInfo.getDataPrivacyTitle());
        }
    }

    /**
     * Visibility follows ALLOW_LOGIN_AND_LOGOUT; when the button is hidden no listener is set.
     */
    private void initializeLogoutButton() {
        if (IOMApplication.ALLOW_LOGIN_AND_LOGOUT) {
            binding.logoutButton.setVisibility(View.VISIBLE);
            binding.logoutButton.setText(getString(R.string.settings_logout));
            binding.logoutButton.setOnClickListener(createLogoutClickListener());
        } else {
            binding.logoutButton.setVisibility(View.GONE);
        }
    }


    private View.OnClickListener createLogoutClickListener() {
        return v -> {
            if (IOMApplication.ALLOW_LOGIN_AND_LOGOUT) {
                // The logout label goes in the last button slot, and handleAlertDialogButtonEvent
                // reacts to NEGATIVE events with LOGOUT_DIALOG, so cancel leaves everything
                // untouched.
                EventAlertDialogFragment dialogFragment = EventAlertDialogFragment.newInstance(R.style.AppTheme_Dialog, LOGOUT_DIALOG, null, getString(R.string.settings_logout_message), R.string.alert_cancel, R.string.settings_logout);
                dialogFragment.show(getSupportFragmentManager(), null);
            }
        };
    }


    /**
     * Shows versionName from the package manager; if the lookup throws, the error is logged and
     * the text view keeps its layout text.
     */
    protected void initializeVersionText() {
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final String text = getString(R.string.settings_version, pInfo.versionName);
            binding.versionTextView.setText(text);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(this, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    protected List<String> getSettings() {
        return settings;
    }

    protected void setSettings(List<String> settings) {
        this.settings = settings;
    }

    @Override
    public void itemClicked(String model, SettingsAdapter.ViewHolder holder, int position) {
        // Without the recommend row, list indices after the tour are one lower than the case
        // numbers, so they are raised by one; for example, index 1 (about) becomes case 2 and
        // index 3 (privacy) becomes case 4.
        if (!IOMApplication.showRecommendOptionsInSettings(this) && position > 0) {
            position++;
        }
        switch (position) {
            case 0:
                IOMApplication.startTour(SettingsActivity.this);
                break;

            case 1:
                fireShareIntent();
                break;

            case 2:
                AboutActivity.startActivity(this);
                break;

            case 3:
                // Falls back to the built-in imprint title and HTML strings when the client
                // provides none, matching the label chosen in createSettings.
                if (clientInfo != null && clientInfo.hasImprint()) {
                    HtmlActivity.startActivity(this, clientInfo.getImprintTitle(), clientInfo.getImprint());
                } else {
                    HtmlActivity.startActivity(this, getString(R.string.settings_imprint), getString(R.string.settings_imprint_html));
                }
                break;

            case 4:
                // Row 4 exists only when the client has privacy data, so this check mirrors
                // createSettings.
                if (clientInfo != null && clientInfo.hasDataPrivacy()) {
                    HtmlActivity.startActivity(this, clientInfo.getDataPrivacyTitle(), clientInfo.getDataPrivacy());
                }
                break;
        }
    }

    private void fireShareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_recommendation_text));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * No threadMode is given, so the event is delivered on the thread that posts it.
     */
    @Subscribe
    public void handleAlertDialogButtonEvent(EventAlertDialogFragment.AlertDialogButtonEvent event) {
        if (event.getCode() == LOGOUT_DIALOG && event.getType() == EventAlertDialogFragment.ButtonType.NEGATIVE) {
            // A persistence failure is only printed; preferences are still cleared and the
            // activity still closes.
            try {
                PersistenceService.getInstance().clearAll();
            } catch (PersistenceException e) {
                e.printStackTrace();
            }

            PreferenceHelper.clearAll();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }
}
