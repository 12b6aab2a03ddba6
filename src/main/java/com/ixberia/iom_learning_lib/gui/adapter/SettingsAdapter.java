/*
 * Lists setting entries given as strings and renders each as compact HTML. The entry whose text
 * equals the logout string resource is drawn in the negative color and every other entry in the
 * dark text color. Taps go to the listener passed to the base ArrayAdapter, together with the
 * item, its holder and its bound position.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemSettingBinding;

import java.util.List;

public class SettingsAdapter extends ArrayAdapter<String, SettingsAdapter.ViewHolder> {
    /**
     * Used only to resolve the logout string and both text colors during binding.
     */
    Context context;

    public SettingsAdapter(Context context, List<String> items, OnItemClickListenerAdapter.OnItemClickListener<String, ViewHolder> clickListener) {
        super(items, clickListener);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSettingBinding.inflate(getLayoutInflater(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = getItem(position);
        holder.binding.settingItemTitleTextView.setText(HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_COMPACT));
        // Matching is by exact text, tags included, so a logout entry must equal the string
        // resource character for character. The color is set in both branches so a recycled row
        // never keeps the other color.
        if (item.equals(context.getString(R.string.settings_logout))) {
            holder.binding.settingItemTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.negativeColor));
        } else {
            holder.binding.settingItemTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.textColorDark));
        }
        // The handler captures this bind's item and position and is replaced at each bind.
        if (getClickListener() != null) {
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getClickListener().itemClicked(item, holder, position);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemSettingBinding binding;

        public ViewHolder(ItemSettingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
