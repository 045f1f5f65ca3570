/*
 * Hosts a one-to-one chat screen built on EaseUI. onCreate colors the system bars, inflates the
 * layout and binds the views. initView then either sends the user to login and finishes, or does
 * the screen setup. That setup sets the title, installs an avatar provider on the shared EaseUI
 * singleton, and adds MyChatFragment into fr_container with the peer id taken from the intent. The
 * activity is the fragment's helper, but each callback is empty or returns false or null.
 * onDestroy removes the provider only while it is still the installed one, and onActivityResult
 * forwards results to the fragment.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.fragment.MyChatFragment;
import com.sc.qianlian.hanfumen.util.LoginUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.StatusBarUtil;

public class NewChatActivity extends EaseBaseActivity implements EaseChatFragment.EaseChatFragmentHelper {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_in_shop)
    TextView tvInShop;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.fr_container)
    FrameLayout frContainer;

    private MyChatFragment chatFragment;
    private EaseUI.EaseUserProfileProvider userProfileProvider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar icons and bar colors are applied only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0+
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.black_main);
            StatusBarUtil.setNavigationBarColor(this, R.color.gray_f8);
        }
        setContentView(R.layout.activity_new_chat);
        // Must follow setContentView, because binding finds the views in the layout it inflates.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Without a login this finishes at once: no listeners are set and no chat fragment is
        // added.
        if (!LoginUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            // The title comes from the "user" extra, while the fragment's peer id comes from the
            // separate "userId" extra below.
            tvTitle.setText(getIntent().getStringExtra("user"));

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
            // The shop button is hidden, so its click handler runs only if something makes it
            // visible again.
            tvInShop.setVisibility(View.GONE);
            tvInShop.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // A missing "userid" extra yields the default -1, which shows an error toast;
                    // other values do nothing here.
                    int uid = getIntent().getIntExtra("userid", -1);
                    if (uid == -1) {
                        NToast.show("用户参数错误");
                    }

                }
            });

            // EaseUI asks this provider for each username it draws, and each answer is built fresh
            // by getUserInfo.
            userProfileProvider = new EaseUI.EaseUserProfileProvider() {

                @Override
                public EaseUser getUser(String username) {
                    return getUserInfo(username);
                }
            };
            // Replaces whatever provider the EaseUI singleton held before; onDestroy undoes this
            // only if it is still ours.
            EaseUI.getInstance().setUserProfileProvider(userProfileProvider);

            chatFragment = new MyChatFragment();

            Bundle args = new Bundle();
            // Single-chat type plus the peer's id are the arguments the EaseChatFragment reads to
            // open the conversation.
            args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            args.putString(EaseConstant.EXTRA_USER_ID, getIntent().getStringExtra("userId"));

            chatFragment.setArguments(args);
            chatFragment.setChatFragmentHelper(this);

            // The commit is asynchronous, so the fragment is attached after initView returns, not
            // immediately.
            getSupportFragmentManager().beginTransaction().add(R.id.fr_container, chatFragment).show(chatFragment).commit();
        }
    }

    /**
     * 为EaseUI提供用户头像：当前登录用户用本地保存的头像，对方用传入的头像
     */
    private EaseUser getUserInfo(String username) {
        // For example, if username equals the stored "userim" value, the avatar is the stored
        // "userhead"; any other name gets the "userhead" extra passed in the intent.
        EaseUser user = new EaseUser(username);
        if (username.equals((String) SPUtil.get("userim", SPUtil.Type.STR))){
        user.setAvatar((String) SPUtil.get("userhead", SPUtil.Type.STR));
        }else {
            user.setAvatar(getIntent().getStringExtra("userhead"));
        }
        return user;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public void onEnterToChatDetails() {
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;

    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a provider installed later by another screen from being cleared
        // when this one is destroyed.
        if (userProfileProvider != null && EaseUI.getInstance().getUserProfileProvider() == userProfileProvider) {
            EaseUI.getInstance().setUserProfileProvider(null);
        }
        userProfileProvider = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results such as picked images or camera output on to the chat fragment, which
        // started those requests.
        chatFragment.onActivityResult(requestCode,resultCode,data);
    }
}
