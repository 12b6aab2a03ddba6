/*
 * Holds one chat message as RestApi returns it. Gson builds it through the no-argument constructor
 * and fills its fields, and the class exposes no setters.
 */
package com.ixberia.iom_learning_lib.model.chat;

import java.net.URL;
import java.util.Objects;

/**
 * A message of a training chat. Messages are not stored; one message is identified by its id.
 */
public class ChatMessage {

    private Long id;
    private Long chatId;
    private String text;
    private Long creationDate;
    private String sender;
    /**
     * Gson converts the JSON string into a URL with its built-in adapter, and a malformed value
     * makes reading the whole answer throw.
     */
    private URL profileImage;
    private Long senderId;

    public ChatMessage() {
    }

    public ChatMessage(Long id, Long chatId, String text, Long creationDate, String sender, URL profileImage, Long senderId) {
        this.id = id;
        this.chatId = chatId;
        this.text = text;
        this.creationDate = creationDate;
        this.sender = sender;
        this.profileImage = profileImage;
        this.senderId = senderId;
    }

    public Long getId() {
        return id;
    }

    public Long getChatId() {
        return chatId;
    }

    public String getText() {
        return text;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public String getSender() {
        return sender;
    }

    public URL getProfileImage() {
        return profileImage;
    }

    public Long getSenderId() {
        return senderId;
    }

    /**
     * Equality and hash depend only on id, so two messages with a null id count as equal and both
     * hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChatMessage && Objects.equals(id, ((ChatMessage) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
