/*
 * Shows a list of documents, each as a name, an icon taken from a resource id and a background
 * tinted with the training color. The list given to the constructor backs the adapter, and a tap
 * on a row passes the document, holder and bound position to the listener when one was given.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.databinding.ItemDocumentBinding;
import com.ixberia.iom_learning_lib.gui.entities.Document;
import com.ixberia.iom_learning_lib.util.ColorHelper;

import java.util.List;

public class DocumentsAdapter extends ArrayAdapter<Document, DocumentsAdapter.ViewHolder> {

    public DocumentsAdapter(List<Document> documents, OnItemClickListenerAdapter.OnItemClickListener<Document, ViewHolder> clickListener) {
        super(documents, clickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDocumentBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Document item = getItem(position);
        holder.binding.documentNameTextView.setText(item.getName());
        // getIcon is used directly as a drawable resource id.
        holder.binding.documentImageView.setImageResource(item.getIcon());
        ColorHelper.tintBackgroundWithTrainingColor(holder.binding.backgroundHolder);
        // A null listener leaves rows with no click handler at all.
        if (getClickListener() != null) {
            holder.binding.getRoot().setOnClickListener(v -> getClickListener().itemClicked(item, holder, position));
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemDocumentBinding binding;

        public ViewHolder(ItemDocumentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
