package com.sc.qianlian.hanfumen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.sc.qianlian.hanfumen.EventCode;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.MsgListActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.ChatConversationsBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.MsgRedPointBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.manager.IntentManage;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;

/**
 * Conversation list of the message tab. It also gives the unread count for the tab badge.
 */
public class MyConversationListFragment extends EaseConversationListFragment {

    private static final String[] CATEGORIES = {"通知消息", "交易消息", "优惠消息", "所有评论", "所有点赞"};
    /** Unread count of each message category, by MsgListActivity type - 1; hidden at 0. */
    private final TextView[] counts = new TextView[CATEGORIES.length];

    /**
     * A row opens the chat with its other side, named and pictured from the server's profile of that chat id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConversationListItemClickListener(new EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(final EMConversation conversation) {
                ApiManager.getChatUserInfo(conversation.conversationId(), new OnRequestSubscribe<BaseBean<ChatConversationsBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ChatConversationsBean> data) {
                        ChatConversationsBean user = data.getData();
                        IntentManage.startChatActivity(getActivity(), user.getNickname(), user.getUserid(), user.getHead(),
                                conversation.conversationId());
                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }

    /**
     * Above the conversations, one row per message category opens its MsgListActivity.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View conversations = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CATEGORIES.length; i++) {
            final int type = i + 1;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(getContext());
            name.setText(CATEGORIES[i]);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            counts[i] = new TextView(getContext());
            counts[i].setBackgroundResource(R.color.red);
            counts[i].setTextColor(getResources().getColor(R.color.white));
            counts[i].setGravity(Gravity.CENTER);
            counts[i].setMinWidth(pad * 2);
            counts[i].setVisibility(View.GONE);
            row.addView(counts[i]);
            row.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    openCategory(type);
                }
            });
            root.addView(row);
        }
        root.addView(conversations, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtil.isLogin()) {
            ApiManager.getMsgRedPoint(new OnRequestSubscribe<BaseBean<MsgRedPointBean>>() {
                @Override
                public void onSuccess(BaseBean<MsgRedPointBean> data) {
                    MsgRedPointBean n = data.getData();
                    int[] unread = {n.getNotice(), n.getTransaction(), n.getDiscount(), n.getComment(), n.getZan()};
                    for (int i = 0; i < unread.length; i++) {
                        counts[i].setText(String.valueOf(unread[i]));
                        counts[i].setVisibility(unread[i] > 0 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    NToast.parsingException(ex);
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Marks the category read on the server (clearMsgRedPoint) and opens its list.
     */
    private void openCategory(final int type) {
        ApiManager.clearMsgRedPoint(-1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                counts[type - 1].setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception ex) {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
            }
        });
        startActivity(new Intent(getActivity(), MsgListActivity.class).putExtra("type", type));
    }

    /**
     * Unread chat messages over all conversations.
     */
    public int getRedNum() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * Asks MainActivity to refresh the unread badge (REFRESHMSGNUM, 17895752).
     */
    public void getRedPoint() {
        EventBusUtil.sendEvent(new Event<>(EventCode.REFRESHMSGNUM));
    }
}
