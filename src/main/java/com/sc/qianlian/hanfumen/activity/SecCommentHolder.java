/*
 * Binds one comment and its reply preview into a row and wires the row's taps. The holder reaches
 * the host screen only through its delegate's activity field, which it uses to load icons, start
 * the profile and reply-list screens, and read the id passed on to the reply list. Tapping the
 * reply icon does not navigate; instead it posts a MessageEvent on the default EventBus. Each bind
 * resets visibility, text and listeners for every branch, so a recycled row never keeps state from
 * the comment it showed before.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.bean.DynamicCommentListBean;
import com.sc.qianlian.hanfumen.bean.MessageEvent;
import com.sc.qianlian.hanfumen.util.GlideLoad;

import org.greenrobot.eventbus.EventBus;

class SecCommentHolder extends BaseViewHolder<DynamicCommentListBean.CommentBean>{

    final SecCommentDelegate delegate;

    SecCommentHolder(SecCommentDelegate dl,View itemView) {
        super(itemView);
        delegate = dl;
    }

    @Override
    protected void bindView(final DynamicCommentListBean.CommentBean bean) {
        ImageView head = itemView.findViewById(R.id.iv_head);
        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(),head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(delegate.activity, NewMineHomePageActivity.class);
                intent.putExtra("user_id", bean.getFollow_id());
                delegate.activity.startActivity(intent);
            }
        });
        TextView name = itemView.findViewById(R.id.tv_name);
        name.setText(bean.getNickname());
        TextView content = itemView.findViewById(R.id.tv_content);
        content.setText(bean.getContent());
        TextView time = itemView.findViewById(R.id.tv_time);
        time.setText(bean.getCreate_ti());
        TextView zanNum = itemView.findViewById(R.id.tv_zan);
        // A count of zero or less leaves the text empty, so only the icon shows.
        if (bean.getFabulous_num() > 0) {
            zanNum.setText("" + bean.getFabulous_num());
        } else {
            zanNum.setText("");
        }
        // An is_fabulous value of 1 selects the filled icon, and any other value selects the
        // outline icon. The same value is handed to the click listener as the current state.
        int type = bean.getIs_fabulous();
        if (type == 1) {
            Drawable drawable = delegate.activity.getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
            // setCompoundDrawables draws a drawable within its own bounds, so without setBounds
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            zanNum.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = delegate.activity.getResources().getDrawable(R.mipmap.icon_dynamic_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            zanNum.setCompoundDrawables(drawable, null, null, null);
        }
        // The listener gets this holder, the state read above and the bean, so a tap acts on the
        // row as it was bound.
        zanNum.setOnClickListener(new CommentZanClickListener(this, type, bean));
        ImageView ivComment = itemView.findViewById(R.id.iv_comment);
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the commenter's follow id, this comment's id as a string, an
                // empty string, the nickname and the reply count.
                EventBus.getDefault().post(new MessageEvent("didian", bean.getFollow_id(), String.valueOf(bean.getId()),
                        "", bean.getNickname(), bean.getReply_num()));
            }
        });
        CardView sec_card = itemView.findViewById(R.id.sec_card);
        // With no reply preview the card is hidden, which also clears a card left visible by an
        // earlier bind of this recycled row.
        if (bean.getTwo_level() != null) {
            sec_card.setVisibility(View.VISIBLE);
            TextView tv_sec_comment = itemView.findViewById(R.id.tv_sec_comment);
            String text_sec;
            // A non-null, non-empty reply_id is shown as the name being replied to, placed after
            // "回复". Otherwise the preview reads "nickname：content".
            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                text_sec = bean.getTwo_level().getNickname() + "回复" + bean.getTwo_level().getReply_id() + "：" + bean.getTwo_level().getContent();
            } else {
                text_sec = bean.getTwo_level().getNickname() + "：" + bean.getTwo_level().getContent();
            }
            // Highlight the replier's name and, if present, the name replied to
            SpannableStringBuilder spannableString_sec = new SpannableStringBuilder(text_sec);
            if (bean.getTwo_level().getReply_id() != null && !bean.getTwo_level().getReply_id().equals("")) {
                spannableString_sec.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_level().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span starts after the nickname plus the two characters of "回复". For
                // example, with nickname "Li" and reply_id "Bo", the text "Li回复Bo：..." colours
                // positions 0–2 and then 4–6.
                spannableString_sec.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), bean.getTwo_level().getNickname().length() + 2, bean.getTwo_level().getNickname().length() + 2 + bean.getTwo_level().getReply_id().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString_sec.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, bean.getTwo_level().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_sec_comment.setText(spannableString_sec);
            tv_sec_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent commentDetail = new Intent(delegate.activity, DynamicMoreCommentListActivity.class);
                    // The reply list gets this comment's cid and the host screen's id as
                    // "video_id". The "more" link below starts the same screen with the same
                    // extras.
                    commentDetail.putExtra("cid", bean.getCid()).putExtra("video_id", delegate.activity.id);
                    delegate.activity.startActivity(commentDetail);
                }
            });
            TextView yv_sec_more = itemView.findViewById(R.id.yv_sec_more);
            // The link appears only for more than one reply. For example, a reply_num of 3 shows
            // "查看共3条评论 >", while with a single reply the preview already shows it.
            if (bean.getReply_num() > 1) {
                yv_sec_more.setVisibility(View.VISIBLE);
                yv_sec_more.setText("查看共" + bean.getReply_num() + "条评论 >");
                yv_sec_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentDetail = new Intent(delegate.activity, DynamicMoreCommentListActivity.class);
                        commentDetail.putExtra("cid", bean.getCid()).putExtra("video_id", delegate.activity.id);
                        delegate.activity.startActivity(commentDetail);
                    }
                });
            } else {
                // The link is hidden explicitly so a recycled row that showed it earlier does not
                // keep it.
                yv_sec_more.setVisibility(View.GONE);
            }
        }else{
            sec_card.setVisibility(View.GONE);
        }
    }
}
