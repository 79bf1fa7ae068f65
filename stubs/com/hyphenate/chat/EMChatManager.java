package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's chat manager: the conversations of the in-memory chat.
 * Each user name has its own conversations, one per peer user name. A text sent by the current
 * user to a peer is stored, read, in the sender's conversation with the peer, and unread in the
 * peer's conversation with the sender, where the peer finds it after logging in.
 */
public class EMChatManager {

    /** Error code given when sending without a logged-in user. */
    private static final int ERROR_NOT_LOGGED_IN = 1;

    /** user name -> (peer user name -> conversation) */
    private final Map<String, Map<String, EMConversation>> store =
            new HashMap<String, Map<String, EMConversation>>();

    EMChatManager() {
    }

    public void sendTextMessage(String to, String text, EMCallBack callback) {
        String from = EMClient.getInstance().getCurrentUser();
        if ("".equals(from)) {
            callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            conversation(from, to).add(text, false);
            conversation(to, from).add(text, true);
        }
        callback.onSuccess();
    }

    /** The current user's conversations by peer user name (a copy). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations(EMClient.getInstance().getCurrentUser()));
    }

    /** Unread messages over all of the current user's conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations(EMClient.getInstance().getCurrentUser()).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Drops the current user's conversation with username and its messages. */
    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations(EMClient.getInstance().getCurrentUser()).remove(username) != null;
    }

    private Map<String, EMConversation> conversations(String owner) {
        Map<String, EMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            store.put(owner, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversations(owner);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }
}
