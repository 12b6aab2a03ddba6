/*
 * Draws the theme's android:listDivider drawable between list items. getItemOffsets reserves the
 * divider's thickness below each item (vertical lists) or to its right (horizontal lists), and
 * onDraw paints the drawable into that gap. Both use hasDivider and getSize, so the reserved space
 * and the drawn divider always match.
 */
package com.ixberia.iom_learning_lib.gui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between the items of a list, like androidx's DividerItemDecoration,
 * but without one after the last item.
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme has no listDivider; hasDivider is then false for every view, so no space
     * is reserved, nothing is drawn and getSize is never reached.
     */
    private final Drawable divider;

    private final int orientation;

    /**
     * @param orientation DividerItemDecoration.VERTICAL or HORIZONTAL, as the list's layout
     */
    public CustomDividerItemDecoration(Context context, int orientation) {
        // A single requested attribute, so the drawable sits at index 0; recycle returns the array
        // once it has been read.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, positions 0 to 3 get a divider and position 4 does not; views
        // without an adapter position (NO_POSITION) get none.
        return divider != null && position != RecyclerView.NO_POSITION
                && position < parent.getAdapter().getItemCount() - 1;
    }

    private int getSize() {
        // A drawable with no intrinsic size, such as a ColorDrawable, reports -1; the max turns
        // that into 1 px so the divider stays visible.
        return Math.max(1, orientation == DividerItemDecoration.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.set(0, 0, 0, getSize());
        } else {
            outRect.set(0, 0, getSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == DividerItemDecoration.VERTICAL) {
                // The margin puts the divider below the item's margin, and the translation makes
                // it follow items while they animate.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The divider spans the list's width inside its padding; the horizontal branch
                // spans the height in the same way.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + getSize());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + getSize(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
