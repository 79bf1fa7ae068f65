package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK's EMConversation: one user's conversation with one peer in
 * the in-memory chat (see {@link EMChatManager}): its messages as text, oldest first, and how
 * many of them are unread.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat,
        ChatRoom
    }

    private final String conversationId;
    private final List<String> messages = new ArrayList<String>();
    private int unreadMsgCount;

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /** The peer's user name. */
    public String conversationId() {
        return conversationId;
    }

    /** Every conversation of the in-memory chat is a one-to-one chat. */
    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized List<String> getAllMessages() {
        return new ArrayList<String>(messages);
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    synchronized void add(String text, boolean unread) {
        messages.add(text);
        if (unread) {
            unreadMsgCount++;
        }
    }
}
