// Stand-in for com.dgreenhalgh.android:simpleitemdecoration (linear.EndOffsetItemDecoration), which
// no registry here serves. Vertical lists only, as the callers use it.
package com.dgreenhalgh.android.simpleitemdecoration.linear;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds space below the last item of a vertical list.
 */
public class EndOffsetItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOffsetPx;

    public EndOffsetItemDecoration(int offsetPx) {
        mOffsetPx = offsetPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemCount = state.getItemCount();
        if (itemCount > 0 && parent.getChildAdapterPosition(view) == itemCount - 1) {
            outRect.bottom = mOffsetPx;
        }
    }
}
