package com.sc.qianlian.hanfumen.fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.util.EventBusUtil;

/**
 * Conversation list of the message tab. It also gives the unread count for the tab badge.
 */
public class MyConversationListFragment extends EaseConversationListFragment {

    /**
     * Unread chat messages over all conversations.
     */
    public int getRedNum() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * Asks MainActivity to refresh the unread badge (event 17895752).
     */
    public void getRedPoint() {
        EventBusUtil.sendEvent(new Event<>(17895752));
    }
}
