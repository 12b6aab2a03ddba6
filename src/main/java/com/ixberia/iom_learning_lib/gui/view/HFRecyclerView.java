package com.ixberia.iom_learning_lib.gui.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list with an optional header row before the items and an optional
 * footer row after them. Adapter positions count the header, so with a header item i sits at
 * position i + 1.
 */
public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<T> data;
    private final boolean withHeader;
    private final boolean withFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater layoutInflater, ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderView(layoutInflater, parent);
            case TYPE_FOOTER:
                return getFooterView(layoutInflater, parent);
            default:
                // Any other view type builds an item row.
                return getItemView(layoutInflater, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first. With a header, a footer and no data, the count is 2:
        // position 0 is the header and 1 the footer.
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        // The footer is always the last position: with a header and 3 items the count is 5 and the
        // footer sits at 4.
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    /**
     * @param position adapter position of an item row
     */
    public T getItem(int position) {
        // Only for item positions. With a header, position 1 gives data[0]. The header or footer
        // position would go out of range or return a wrong item.
        return data.get(withHeader ? position - 1 : position);
    }

    public List<T> getItems() {
        // This is the list passed to the constructor, not a copy, so changes to it show in the
        // adapter.
        return data;
    }
}
