/*
 * Lists users who can be picked as duel opponents, showing display name and profile image or a
 * tinted placeholder, and filters them by name. Filtering works against a snapshot:
 * makeCopyOfItems must run after the full list is loaded, and filter then rebuilds the shown items
 * from that copy each time.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.databinding.ItemDuelOpponentsBinding;
import com.ixberia.iom_learning_lib.model.user.User;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;
import com.ixberia.iom_learning_lib.util.UserHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DuelOpponentsAdapter extends ArrayAdapter<User, DuelOpponentsAdapter.ViewHolder> {

    /**
     * Snapshot of the unfiltered users; null until makeCopyOfItems runs.
     */
    List<User> usersCopy;

    public DuelOpponentsAdapter(OnItemClickListenerAdapter.OnItemClickListener<User, ViewHolder> clickListener) {
        super(new LinkedList<>(), clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDuelOpponentsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final User item = getItem(position);
        holder.binding.title.setText(UserHelper.getDisplayName(item));
        if (item.getImage() != null) {
            ImageLoader.loadImage(item.getImage(), holder.binding.imageView, true);
        } else {
            ColorHelper.tintWithTrainingColor(holder.binding.imageView);
        }
        holder.binding.getRoot().setOnClickListener(v -> getClickListener().itemClicked(item, holder, position));
    }

    /**
     * Matching is a case-insensitive substring test on the display name in the default locale,
     * e.g. "an" keeps "Anna" and "Jan" but drops "Tom"; empty text shows the whole snapshot again.
     */
    public void filter(String text) {
        this.clear(false);
        if (text.isEmpty()) {
            this.add(usersCopy);
        } else if (usersCopy != null) {
            text = text.toLowerCase();
            for (User item : usersCopy) {
                if (UserHelper.getDisplayName(item).toLowerCase().contains(text)) {
                    this.add(item);
                }
            }
        }
        // A single full refresh after the clear and the re-adds.
        notifyDataSetChanged();
    }

    public void makeCopyOfItems(){
        // A new ArrayList, so later clear and add calls on the adapter's items leave the snapshot
        // as it was.
        usersCopy = new ArrayList<>(this.getItems());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ItemDuelOpponentsBinding binding;

        public ViewHolder(ItemDuelOpponentsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
