package com.ixberia.android_base_lib.gui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A TextInputLayout whose hint, error and counter use the font of its EditText, which the
 * ViewPump interceptors set at inflation; TextInputLayout alone passes it on to the hint only.
 */
public class CalligraphyTextInputLayout extends TextInputLayout {

    public CalligraphyTextInputLayout(Context context) {
        super(context);
    }

    public CalligraphyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalligraphyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // super.addView comes first, so the layout has taken the EditText before its typeface is
        // copied.
        super.addView(child, index, params);
        if (child instanceof EditText) {
            // Only an EditText carries the font; other children leave the typeface unchanged.
            setTypeface(((EditText) child).getTypeface());
        }
    }
}
