package com.sc.qianlian.hanfumen.fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * One-to-one chat hosted by NewChatActivity, which is also its helper; the chat itself is the
 * library fragment's.
 */
public class MyChatFragment extends EaseChatFragment {
}
