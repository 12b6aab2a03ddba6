/*
 * Concrete binding for the register screen. It holds no variables or expressions, so its binding
 * work reduces to setting and clearing a dirty flag. `sViewsWithIds` assigns each view id a slot,
 * and `mapBindings` fills a 10-slot array with slot 0 for the root and slots 1 to 9 for the views.
 * The private constructor casts those slots into the superclass fields. It then clears the root's
 * tag, stores the binding on the root and calls `invalidateAll`, whose rebind ends in an
 * `executeBindings` that only resets the flag.
 */
package com.ixberia.microtraining_erstehilfe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixberia.microtraining_erstehilfe.R;

public class BasicRegisterAndGoActivityBindingImpl extends BasicRegisterAndGoActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers 1 to 9 must match the array indices cast in the private constructor.
        // For example, `salutation` is slot 2 and arrives as `bindings[2]`.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.salutation, 2);
        sViewsWithIds.put(R.id.firstNameInputLayout, 3);
        sViewsWithIds.put(R.id.lastNameInputLayout, 4);
        sViewsWithIds.put(R.id.postalCodeInputLayout, 5);
        sViewsWithIds.put(R.id.postalCodeEditText, 6);
        sViewsWithIds.put(R.id.registerButton, 7);
        sViewsWithIds.put(R.id.overlay, 8);
        sViewsWithIds.put(R.id.progressBar3, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public BasicRegisterAndGoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the nine views with ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BasicRegisterAndGoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.Spinner) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that `DataBinderMapperImpl` checked. `setRootTag` then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the binding has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from `invalidateAll` until `executeBindings` zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id without storing anything, since this binding has no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observed field exists, so a change never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no values to write into views, so executing only clears the flags, and
            // `hasPendingBindings` then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
