// Stand-in for com.afollestad:sectioned-recyclerview (SectionedViewHolder): the served 0.5.0 is built
// on the old support RecyclerView, so this one extends androidx's.
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a SectionedRecyclerViewAdapter, for headers and items alike.
 */
public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }
}
