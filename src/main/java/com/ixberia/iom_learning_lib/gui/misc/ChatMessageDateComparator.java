package com.ixberia.iom_learning_lib.gui.misc;

import com.ixberia.iom_learning_lib.model.chat.ChatMessage;

import java.util.Comparator;

/**
 * Orders chat messages newest first. Messages with the same date are ordered by id, higher id
 * first, so only one and the same message compares as 0.
 */
public class ChatMessageDateComparator implements Comparator<ChatMessage> {

    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        // The arguments are swapped, so the later date sorts first: dates 5 and 9 give 9, then 5.
        int result = Long.compare(second.getCreationDate(), first.getCreationDate());
        if (result == 0) {
            // Ties on the date are broken by id, also swapped, so the higher id comes first.
            result = Long.compare(second.getId(), first.getId());
        }
        return result;
    }
}
