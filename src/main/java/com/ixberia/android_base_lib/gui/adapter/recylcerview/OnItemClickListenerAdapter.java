package com.ixberia.android_base_lib.gui.adapter.recylcerview;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter that reports clicks on its items to an optional listener. */
public abstract class OnItemClickListenerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T, VH extends RecyclerView.ViewHolder> {
        /**
         * Receives the clicked item, its view holder and its adapter position.
         */
        void itemClicked(T item, VH viewHolder, int position);
    }

    private final OnItemClickListener<T, VH> clickListener;

    /** @param clickListener may be null when the items are not clickable */
    public OnItemClickListenerAdapter(OnItemClickListener<T, VH> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null when the adapter was built without a listener.
     */
    public OnItemClickListener<T, VH> getClickListener() {
        return clickListener;
    }
}
