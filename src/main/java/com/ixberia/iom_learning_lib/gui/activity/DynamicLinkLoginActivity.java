package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.R;

/**
 * Logs in with the bearer token of a dynamic link, at the server of the link's team (or the
 * default server if the link has no usable team).
 */
public class DynamicLinkLoginActivity extends AbstractBearerLoginActivity {

    private static final String KEY_TEAM = "KEY_TEAM";

    /**
     * @param team team of the link, may be null
     * @param auth bearer token of the link
     */
    public static void startActivity(Context ctx, String team, String auth) {
        Intent i = new Intent(ctx, DynamicLinkLoginActivity.class);
        i.putExtra(KEY_TEAM, team);
        i.putExtra(KEY_TOKEN, auth);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A spinner is the whole content while the login runs.
        setContentView(new ProgressBar(this));

        String url;
        try {
            // A team that raises IllegalArgumentException, e.g. a missing one, falls back to the
            // default server url.
            url = deriveServerUrlFrom(getIntent().getStringExtra(KEY_TEAM));
        } catch (IllegalArgumentException e) {
            url = getString(R.string.rest_service_url);
        }
        try {
            // An invalid token or url ends the screen with a message instead of a login.
            loginWithServerUrl(url, getToken());
        } catch (IllegalArgumentException e) {
            Logger.e(this, e);
            Toast.makeText(this, R.string.error_invalid_dynamic_link, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
