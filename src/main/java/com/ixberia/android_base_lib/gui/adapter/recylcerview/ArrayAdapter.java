package com.ixberia.android_base_lib.gui.adapter.recylcerview;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A RecyclerView adapter backed by a list. Every change made through it notifies the RecyclerView,
 * except clear(false).
 */
public abstract class ArrayAdapter<T, VH extends RecyclerView.ViewHolder>
        extends OnItemClickListenerAdapter<T, VH> {

    /**
     * Kept as given, not copied.
     */
    private final List<T> items;

    public ArrayAdapter(List<T> items, OnItemClickListener<T, VH> clickListener) {
        super(clickListener);
        this.items = items;
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The backing list itself; changes made through it are not notified to the RecyclerView.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Appends the items; a null collection adds nothing. */
    public void add(Collection<T> items) {
        if (items != null) {
            this.items.addAll(items);
            // The whole set is notified, even when the list took none of the items.
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        // A list that refuses the item (UniqueList) returns false, and then nothing is notified.
        if (items.add(item)) {
            // The item went to the end, so its position is size - 1; e.g. 4 items after adding
            // means position 3.
            notifyItemInserted(items.size() - 1);
        }
    }

    public void add(int index, T item) {
        int size = items.size();
        items.add(index, item);
        // The list may refuse the item (UniqueList), then nothing was inserted.
        if (items.size() > size) {
            notifyItemInserted(index);
        }
    }

    /** @param notify false leaves notifying to the caller, e.g. after adding new items */
    public void clear(boolean notify) {
        items.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void sort(Comparator<? super T> comparator) {
        // Any item can move, so the whole set is notified rather than single positions.
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }
}
