// Stand-in for com.dgreenhalgh.android:simpleitemdecoration (linear.StartOffsetItemDecoration), which
// no registry here serves. Vertical lists only, as the callers use it.
package com.dgreenhalgh.android.simpleitemdecoration.linear;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds space above the first item of a vertical list.
 */
public class StartOffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOffsetPx;

    public StartOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mOffsetPx;
        }
    }
}
