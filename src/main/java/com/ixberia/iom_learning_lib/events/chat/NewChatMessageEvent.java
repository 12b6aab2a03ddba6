/*
 * Holds one incoming chat message: its id, its chat, its text, when it was created and who sent
 * it. The constructor sets every field once and the getters return them unchanged.
 */
package com.ixberia.iom_learning_lib.events.chat;

/**
 * Push message carrying a new chat message.
 */
public class NewChatMessageEvent {

    /**
     * All ids and the creation time are boxed Longs, so any of them can be null; callers must
     * check before unboxing.
     */
    private final Long messageId;

    private final Long chatId;

    private final String text;

    private final Long creationTime;

    private final String senderName;

    private final String senderImage;

    private final Long senderId;

    /**
     * Stores the arguments exactly as given, with no null checks or validation, in the order
     * message, chat, text, time, sender name, image, id.
     */
    public NewChatMessageEvent(Long messageId, Long chatId, String text, Long creationTime,
                               String senderName, String senderImage, Long senderId) {
        this.messageId = messageId;
        this.chatId = chatId;
        this.text = text;
        this.creationTime = creationTime;
        this.senderName = senderName;
        this.senderImage = senderImage;
        this.senderId = senderId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public Long getChatId() {
        return chatId;
    }

    public String getText() {
        return text;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * @return url of the sender's profile image, may be null
     */
    public String getSenderImage() {
        return senderImage;
    }

    public Long getSenderId() {
        return senderId;
    }
}
