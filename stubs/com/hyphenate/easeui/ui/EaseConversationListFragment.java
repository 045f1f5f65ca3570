// Stand-in for EaseUI's ui.EaseConversationListFragment: the list of this user's conversations, built in code.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** One row per conversation with messages, newest first: the other side, the unread count and the last text. */
public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected ListView conversationListView;
    private ArrayAdapter<EMConversation> adapter;
    private EaseConversationListItemClickListener itemClickListener;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EaseUI.getInstance().init(getContext());
        final int pad = (int) (12 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(getContext());
        conversationListView = new ListView(getContext());
        adapter = new ArrayAdapter<EMConversation>(getContext(), 0) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Each row is only a text view showing the conversation id, the unread count in
                // brackets and the last message's text. A last message that is not text leaves the
                // second line empty. The EaseUI library row also shows an avatar, a nickname and
                // the time, and gives a short digest for non-text messages.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                EMConversation conversation = getItem(position);
                EMMessage last = conversation.getLastMessage();
                String text = last != null && last.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) last.getBody()).getMessage() : "";
                int unread = conversation.getUnreadMsgCount();
                row.setText(conversation.conversationId() + (unread > 0 ? " (" + unread + ")" : "") + "\n" + text);
                row.setPadding(pad, pad, pad, pad);
                return row;
            }
        };
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) itemClickListener.onListItemClicked(adapter.getItem(position));
            }
        });
        root.addView(conversationListView, new FrameLayout.LayoutParams(-1, -1));
        TextView empty = new TextView(getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(-1, -1));
        conversationListView.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /** Reloads the rows from the chat manager. */
    public void refresh() {
        if (adapter == null) return;
        adapter.clear();
        adapter.addAll(loadConversationList());
    }

    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) list.add(conversation);
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }
}
