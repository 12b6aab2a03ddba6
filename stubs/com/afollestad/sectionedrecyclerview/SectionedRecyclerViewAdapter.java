// Stand-in for com.afollestad:sectioned-recyclerview (SectionedRecyclerViewAdapter): the served 0.5.0
// is built on the old support RecyclerView, so this one extends androidx's. Headers and items as in
// the library; footers are off there by default and not offered here.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose list is made of sections: each section is a header followed by its
 * items. Subclasses give the section and item counts and bind by section and position in it.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    private boolean showHeadersForEmptySections;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    /**
     * false (the default): a section without items has no header either.
     */
    public final void shouldShowHeadersForEmptySections(boolean show) {
        this.showHeadersForEmptySections = show;
        notifyDataSetChanged();
    }

    private boolean hasHeader(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasHeader(section)) {
                count++;
            }
            count += getItemCount(section);
        }
        return count;
    }

    /**
     * The section of an absolute position and the position in it; -1 for the section's header.
     */
    private int[] getRelativePosition(int absolutePosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasHeader(section)) {
                if (absolutePosition == start) {
                    return new int[]{section, -1};
                }
                start++;
            }
            int items = getItemCount(section);
            if (absolutePosition < start + items) {
                return new int[]{section, absolutePosition - start};
            }
            start += items;
        }
        throw new IndexOutOfBoundsException("No item at position " + absolutePosition);
    }

    @Override
    public final int getItemViewType(int position) {
        return getRelativePosition(position)[1] == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] relative = getRelativePosition(position);
        if (relative[1] == -1) {
            // expanded is always true here, because this stub cannot collapse sections as the
            // library can.
            onBindHeaderViewHolder(holder, relative[0], true);
        } else {
            onBindViewHolder(holder, relative[0], relative[1], position);
        }
    }
}
