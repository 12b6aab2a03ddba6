/*
 * Presents a fixed 11-page tutorial in a ViewPager whose pages are built from resources looked up
 * by name, so each page's content is defined by resources named with its 1-based number. A page
 * listener swaps the skip and done buttons on the last page. Skip, done and the up button all end
 * in leaving the screen: the first two call finish(), and up calls onBackPressed.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ActivityTourBinding;
import com.ixberia.iom_learning_lib.gui.fragment.TutorialFragment;
import com.ixberia.iom_learning_lib.util.AnalyticsHelper;

public class TourActivity extends ActionBarActivity {

    /**
     * Page count; getItem looks up resources numbered 1 to 11, and onPageSelected treats index
     * count-1 as the last page.
     */
    private static final int count = 11;
    private CustomPagerAdapter adapter;
    private ActivityTourBinding binding;


    protected void onSkipButtonClicked() {
        finish(); // skip the tour
    }


    protected void onDoneButtonClicked() {
        finish(); // finish the tour
    }


    public static void startActivity(final Context context) {
        final Intent intent = new Intent(context, TourActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getRootView and getToolbar, which read binding,
        // do not return null if the base class calls them during super.onCreate.
        binding = ActivityTourBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        
        AnalyticsHelper.setActivityName("Tour", this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.tour_title));

        adapter = new CustomPagerAdapter(getSupportFragmentManager());

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last index is count-1, which is 10: there done becomes visible and skip
                // invisible, and any other page shows skip; INVISIBLE keeps each button's layout
                // space.
                binding.done.setVisibility(position == count-1 ? View.VISIBLE : View.INVISIBLE);
                binding.skip.setVisibility(position == count-1 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.skip.setOnClickListener(v -> onSkipButtonClicked());
        binding.done.setOnClickListener(v -> onDoneButtonClicked());
    }


    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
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


    /**
     * FragmentStatePagerAdapter removes fragments that leave the offscreen window and keeps only
     * their saved state, and only the current page is resumed.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {

        public CustomPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Resource names are 1-based, so position 0 uses tutorial_title_1, tutorial_text_1 and
            // tutorial_resource_1.
            final int number = position + 1;
            final int rawRes = getRawRes("tutorial_resource_" + number);

            // getIdentifier returns 0 when no resource matches, so a raw resource with this name
            // is used if present and otherwise the drawable of the same name; a missing drawable
            // is passed on as 0.
            if (rawRes != 0) {
                return TutorialFragment.newInstanceRaw(
                        getStringRes("tutorial_title_" + number),
                        getStringRes("tutorial_text_" + number),
                        rawRes);
            } else {
                return TutorialFragment.newInstance(
                        getStringRes("tutorial_title_" + number),
                        getStringRes("tutorial_text_" + number),
                        getDrawableRes("tutorial_resource_" + number));
            }
        }

        /**
         * Looked up by name at runtime in the app's own package, so the resource must exist under
         * exactly this name.
         */
        private int getStringRes(final String name) {
            return getResources().getIdentifier(name, "string", getPackageName());
        }

        private int getDrawableRes(final String name) {
            return getResources().getIdentifier(name, "drawable", getPackageName());
        }

        private int getRawRes(final String name) {
            return getResources().getIdentifier(name, "raw", getPackageName());
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
