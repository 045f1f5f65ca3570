// Stand-in for the Hyphenate chat SDK's EMChatManager: each user's conversations on this device, in memory; no chat server.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** The logged-in user's conversations by the other side's name. */
    private Map<String, EMConversation> mine() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            byUser.put(user, map);
        }
        return map;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations stay in memory for the app's life, so they are loaded already. */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        return mine().get(username);
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = mine().get(username);
        if (conversation == null && createIfNotExists && username != null) {
            conversation = new EMConversation(username);
            mine().put(username, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(mine());
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : mine().values()) count += conversation.getUnreadMsgCount();
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : mine().values()) conversation.markAllMessagesAsRead();
    }

    /** Stores the message in its conversation (there is no server to deliver it further). */
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).addMessage(message);
    }

    /**
     * The way in for a message from another user (there is no server to bring one): stores each in its
     * conversation, unread, and tells the registered listeners.
     */
    public void receiveMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).addMessage(message);
        }
        for (EMMessageListener listener : listeners) listener.onMessageReceived(messages);
    }
}
