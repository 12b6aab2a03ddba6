/*
 * Opens a single viewer fragment under a toolbar. startActivity packs a title, the fragment's
 * class name and its arguments into the intent, and onCreate rebuilds a new fragment from them
 * through the fragment factory. Only the class name and arguments make that trip, so state the
 * fragment holds outside its arguments is not carried over. The binding is inflated before
 * super.onCreate, so getRootView and getToolbar already have views to return during it.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityDocumentBinding;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

/**
 * Shows one document viewer fragment (PDF, audio, image, gallery or note) below a toolbar with the
 * document's name. The fragment travels in the intent as its class name and arguments.
 */
public class DocumentActivity extends ActionBarActivity {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_FRAGMENT_CLASS = "KEY_FRAGMENT_CLASS";
    private static final String KEY_FRAGMENT_ARGUMENTS = "KEY_FRAGMENT_ARGUMENTS";

    private ActivityDocumentBinding binding;

    public static void startActivity(Context context, String title, Fragment fragment) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // Only the class name travels, so the fragment needs a public no-argument constructor for
        // the fragment factory to rebuild it.
        intent.putExtra(KEY_FRAGMENT_CLASS, fragment.getClass().getName());
        // If the fragment has no arguments this extra is null, and the rebuilt fragment gets null
        // arguments as well.
        intent.putExtra(KEY_FRAGMENT_ARGUMENTS, fragment.getArguments());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = ActivityDocumentBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setActivityName("Document", this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getBundleExtra(KEY_FRAGMENT_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
