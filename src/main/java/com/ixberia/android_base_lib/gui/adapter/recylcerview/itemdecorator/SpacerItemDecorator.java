/*
 * Turns four spacing values, fixed when the decorator is built, into offsets for each item. The
 * decorator keeps no other state and does not use the view, parent or state it is passed, so every
 * item gets the same space.
 */
package com.ixberia.android_base_lib.gui.adapter.recylcerview.itemdecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Adds the same fixed space around every item; the sides are given in CSS order. */
public class SpacerItemDecorator extends RecyclerView.ItemDecoration {

    private final int top;

    private final int right;

    private final int bottom;

    private final int left;

    public SpacerItemDecorator(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, so the fields are reordered from the
        // constructor's order; new SpacerItemDecorator(8, 4, 8, 4) sets left 4, top 8, right 4,
        // bottom 8.
        outRect.set(left, top, right, bottom);
    }
}
