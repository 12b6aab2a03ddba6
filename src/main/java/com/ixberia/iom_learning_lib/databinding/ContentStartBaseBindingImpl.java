/*
 * Concrete binding for content_start_base, which has no variables or expressions. It maps the
 * layout's views into a 32-slot array, passes them to the base constructor, and keeps only a
 * dirty-flag word for the rebind cycle. invalidateAll sets the flag and requests a rebind;
 * executeBindings, which ViewDataBinding runs later, only clears it; hasPendingBindings reports
 * whether it is still set. Every read and write of the flag synchronizes on the binding, because
 * these entry points can run at different times.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixberia.iom_learning_lib.R;

public class ContentStartBaseBindingImpl extends ContentStartBaseBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is kept for the root, so the IDs
     * fill slots 1 to 31.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.background, 3);
        sViewsWithIds.put(R.id.main_swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.coordinatorLayout, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 7);
        sViewsWithIds.put(R.id.logoTarget, 8);
        sViewsWithIds.put(R.id.trainingsSettings, 9);
        sViewsWithIds.put(R.id.searchInputEditText, 10);
        sViewsWithIds.put(R.id.filterButton, 11);
        sViewsWithIds.put(R.id.filterSelectionsHolder, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.imageView, 14);
        sViewsWithIds.put(R.id.wifiIcon, 15);
        sViewsWithIds.put(R.id.settingsButton, 16);
        sViewsWithIds.put(R.id.emptyText, 17);
        sViewsWithIds.put(R.id.progressContainer, 18);
        sViewsWithIds.put(R.id.progressBar, 19);
        sViewsWithIds.put(R.id.statusText, 20);
        sViewsWithIds.put(R.id.registerButton, 21);
        sViewsWithIds.put(R.id.loginButton, 22);
        sViewsWithIds.put(R.id.tourButton, 23);
        sViewsWithIds.put(R.id.filter_background_helper, 24);
        sViewsWithIds.put(R.id.filterSortingHolder, 25);
        sViewsWithIds.put(R.id.trainings_filter_radio_group, 26);
        sViewsWithIds.put(R.id.radioButtonDaysAsc, 27);
        sViewsWithIds.put(R.id.radioButtonDaysDesc, 28);
        sViewsWithIds.put(R.id.radioButtonAlphabeticalAsc, 29);
        sViewsWithIds.put(R.id.radioButtonAlphabeticalDesc, 30);
        sViewsWithIds.put(R.id.switchShowCompletedTrainings, 31);
    }

    public ContentStartBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array size: the root in slot 0 plus the 31 IDs mapped above. mapBindings walks
        // the view tree and puts each view whose ID is in the map into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ContentStartBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot given by the map above. For example, R.id.appBarLayout maps to 6,
        // so bindings[6] becomes appBarLayout, and the root in bindings[0] becomes
        // rootCoordinatorLayout. The local field count is 0 because no observables are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (android.widget.Space) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[30]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.RadioGroup) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            );
        // Clears the plain tag the root carried from inflation once mapping is done; setRootTag
        // then records this binding on the root view.
        this.rootCoordinatorLayout.setTag(null);
        setRootTag(root);
        // Schedules a first bind pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; with no variables, that one bit stands for the whole
                // layout being stale.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind was requested and executeBindings has not yet cleared the
            // flag; the initial all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
