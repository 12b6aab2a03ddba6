/*
 * Feeds chat messages to a RecyclerView in two layouts: messages whose sender id is the current
 * user's use the outgoing row, all others the incoming row. Items live in a synchronized
 * UniqueList built with the caller's comparator, and addAndSort adds a batch and re-sorts with
 * that same comparator. getItemViewType picks the layout per position, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder's binding back to that type to fill
 * message, formatted date and profile image. Incoming holders take the training color for the
 * sender name when they are created.
 */
package com.ixberia.iom_learning_lib.gui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixberia.android_base_lib.collection.UniqueList;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.ArrayAdapter;
import com.ixberia.android_base_lib.gui.adapter.recylcerview.OnItemClickListenerAdapter;
import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.databinding.ItemChatIncomingBinding;
import com.ixberia.iom_learning_lib.databinding.ItemChatOutgoingBinding;
import com.ixberia.iom_learning_lib.model.chat.ChatMessage;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.model.services.UserService;
import com.ixberia.iom_learning_lib.util.ColorHelper;
import com.ixberia.iom_learning_lib.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage, ChatMessageAdapter.ChatMessageViewHolder> {

    /**
     * View type ids; getItemViewType only ever returns one of these two.
     */
    private static final int TYPE_INCOMING = 1;
    private static final int TYPE_OUTGOING = 2;

    /**
     * The pattern comes from the chat_date_format string resource and uses the device's default
     * locale, so dates follow the localized pattern.
     */
    private final SimpleDateFormat dateFormat;
    private final Comparator<ChatMessage> comparator;
    public ChatMessageAdapter(Context context, OnItemClickListenerAdapter.OnItemClickListener<ChatMessage, ChatMessageViewHolder> clickListener, Comparator<ChatMessage> comparator) {
        // Collections.synchronizedList makes each single call on the list synchronized; the
        // comparator is also kept for addAndSort and getComparator.
        super(Collections.synchronizedList(new UniqueList<>(comparator)), clickListener);
        this.dateFormat = new SimpleDateFormat(context.getString(R.string.chat_date_format), Locale.getDefault());
        this.comparator = comparator;
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_INCOMING gets the outgoing layout, so this check and
        // getItemViewType must agree on the two constants.
        if (viewType != TYPE_INCOMING) {
            return new ChatMessageOutgoingViewHolder(
                    ItemChatOutgoingBinding.inflate(
                    getLayoutInflater(parent.getContext()), parent, false));
        } else {
            return new ChatMessageIncomingViewHolder(
                    ItemChatIncomingBinding.inflate(
                            getLayoutInflater(parent.getContext()), parent, false));
        }
    }

    /**
     * Sorting after adding puts the new batch in comparator order among existing messages; for
     * example, with a date comparator an older message fetched later moves above newer ones.
     */
    public void addAndSort(Collection<ChatMessage> chatMessages) {
        this.add(chatMessages);
        this.sort(comparator);
    }

    @Override
    public void onBindViewHolder(final ChatMessageViewHolder holder, int position) {
        final ChatMessage chatMessage = getItem(position);
        // The holder's own view type decides the cast, matching the binding created for that type
        // in onCreateViewHolder.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_OUTGOING: {
                ((ItemChatOutgoingBinding) holder.binding).message.setText(chatMessage.getText());
                ((ItemChatOutgoingBinding) holder.binding).date.setText(dateFormat.format(new Date(chatMessage.getCreationDate())));
                // Without a profile image the layout's placeholder is tinted with the training
                // color; the creation date is given to Date as milliseconds since the epoch.
                if (chatMessage.getProfileImage() != null) {
                    ImageLoader.loadImage(chatMessage.getProfileImage(), ((ItemChatOutgoingBinding) holder.binding).profileImage, true);
                } else {
                    ColorHelper.tintWithTrainingColor(((ItemChatOutgoingBinding) holder.binding).profileImage);
                }
            }
                break;
            case TYPE_INCOMING: {
                ((ItemChatIncomingBinding) holder.binding).message.setText(chatMessage.getText());
                ((ItemChatIncomingBinding) holder.binding).date.setText(dateFormat.format(new Date(chatMessage.getCreationDate())));
                ((ItemChatIncomingBinding) holder.binding).senderName.setText(chatMessage.getSender());
                // Incoming rows additionally show the sender's name; the image rule is the same as
                // for outgoing rows.
                if (chatMessage.getProfileImage() != null) {
                    ImageLoader.loadImage(chatMessage.getProfileImage(), ((ItemChatIncomingBinding) holder.binding).profileImage, true);
                } else {
                    ColorHelper.tintWithTrainingColor(((ItemChatIncomingBinding) holder.binding).profileImage);
                }
            }
                break;

            default:
                break;
        }
        // The click listener is attached only when one was supplied, and it reports the position
        // this row had at bind time.
        if (getClickListener() != null) {
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getClickListener().itemClicked(chatMessage, holder, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A message is outgoing when UserService reports its sender id as the current user's; a
        // message from any other participant yields TYPE_INCOMING.
        return UserService.getInstance().isCurrentUserId(getItem(position).getSenderId()) ? TYPE_OUTGOING : TYPE_INCOMING;
    }

    public Comparator<ChatMessage> getComparator() {
        return comparator;
    }

    public abstract static class ChatMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, yet the enclosing adapter reads it directly; its concrete type depends on the
         * subclass that created the holder.
         */
        private ViewBinding binding;

        public ChatMessageViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ChatMessageOutgoingViewHolder extends ChatMessageViewHolder {
        public ChatMessageOutgoingViewHolder(ItemChatOutgoingBinding binding) {
            super(binding);

        }
    }

    public static class ChatMessageIncomingViewHolder extends ChatMessageViewHolder {
        public ChatMessageIncomingViewHolder(ItemChatIncomingBinding binding) {
            super(binding);
            // Applied once per holder at creation; reused rows keep this color without it being
            // set again on bind.
            if (TrainingService.getInstance().isTrainingColorSet()) {
                binding.senderName.setTextColor(TrainingService.getInstance().getTrainingColor());
            }
        }
    }

}
