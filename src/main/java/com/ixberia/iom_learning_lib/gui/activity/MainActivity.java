/*
 * Shows the current training's tabs in a bottom navigation, each tab being a fragment created on
 * demand. onCreate builds the tab list from the training, adding the duel tab only when duels are
 * enabled. It tints the items with the training colour if one is set and shows tab 0 on a fresh
 * start. Each menu item's id equals its index in tabs, so the selection listener and showTab turn
 * an id straight into a fragment factory. The options menu offers up navigation and a chat entry.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityMainBinding;
import com.ixberia.iom_learning_lib.gui.fragment.DocumentsFragment;
import com.ixberia.iom_learning_lib.gui.fragment.DuelOverviewFragment;
import com.ixberia.iom_learning_lib.gui.fragment.InfoFragment;
import com.ixberia.iom_learning_lib.gui.fragment.LearnFragment;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.training.TrainingInfo;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Home of the current training: its tabs (learn, info, ...) in a bottom navigation, each shown as
 * a fragment.
 */
public class MainActivity extends TrainingDependentActivity {

    private ActivityMainBinding binding;

    /**
     * The fragment factory of each tab; the tab's menu item id is its index.
     */
    private final List<Supplier<Fragment>> tabs = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getRootView and getToolbar, which read the
        // binding, already work if the base class calls them during its own onCreate.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        AnalyticsHelper.setActivityName("Main", this);

        // The base class finishes the activity when no training is set; returning here skips the
        // setup below, which reads the training.
        if (!TrainingService.getInstance().isCurrentTrainingSet()) {
            return;
        }
        TrainingInfo training = TrainingService.getInstance().getCurrentTraining().getTraining();
        setTitle(training.getTitle());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addTab(R.string.main_tab_learn, R.drawable.ic_tab_learn, LearnFragment::newInstance);
        addTab(R.string.main_tab_documents, R.drawable.ic_tab_documents, DocumentsFragment::newInstance);
        if (training.isDuelEnabled()) {
            // Ids follow insertion order, so with duels disabled the info tab gets id 2 instead of
            // 3.
            addTab(R.string.main_tab_duel, R.drawable.ic_tab_duel, DuelOverviewFragment::getInstance);
        }
        addTab(R.string.main_tab_info, R.drawable.ic_tab_info, InfoFragment::newInstance);

        if (TrainingService.getInstance().isTrainingColorSet()) {
            // States are matched in order: a checked item gets the training colour, and the empty
            // state set then matches every other item, which is grey.
            ColorStateList tint = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{TrainingService.getInstance().getTrainingColor(), Color.GRAY});
            binding.bottomNavigation.setItemIconTintList(tint);
            binding.bottomNavigation.setItemTextColor(tint);
        }

        // Returning true lets the tapped item become the selected one.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // a tap on the tab already shown keeps its fragment
            if (item.getItemId() != binding.bottomNavigation.getSelectedItemId()) {
                showTab(item.getItemId());
            }
            return true;
        });

        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // Tab 0 is the learn tab, the first one added.
            showTab(0);
        }
    }

    private void addTab(@StringRes int title, @DrawableRes int icon, Supplier<Fragment> fragmentFactory) {
        // The id and the order are both the current size, so the first call gives id 0, the second
        // id 1, and so on; the factory is added right after, keeping each id equal to its list
        // index.
        binding.bottomNavigation.getMenu().add(Menu.NONE, tabs.size(), tabs.size(), title).setIcon(icon);
        tabs.add(fragmentFactory);
    }

    private void showTab(int index) {
        // Every switch creates a new fragment from the factory and replaces whatever the container
        // showed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, tabs.get(index).get())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.chat).setVisible(TrainingService.getInstance().isChatAvailableForCurrentTraining());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.chat) {
            ChatActivity.startActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected View getRootView() {
        // Both overrides hand the base class views from the binding filled in onCreate.
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }
}
