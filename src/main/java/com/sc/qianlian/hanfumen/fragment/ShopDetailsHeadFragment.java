/*
 * Fills a shop's header (background, avatar, name, follow and fan counts) from the home endpoint
 * for the shop_id argument. It also copies the shop's profile values into the host
 * ShopDetailsActivity. initView reads the argument, makes the left button finish the host and the
 * right button share the shop, and starts the request. onSuccess writes into the bound views and
 * the host's public fields. It returns early once the host or the views are gone.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.ShopDetailsActivity;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.LazyLoadFragment;
import com.sc.qianlian.hanfumen.bean.HomeBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ShareUtils;

public class ShopDetailsHeadFragment extends LazyLoadFragment {
    @Bind(R.id.iv_main_bg)
    ImageView ivMainBg;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_care_num)
    TextView tvCareNum;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.tv_lable)
    TextView tvLable;
    @Bind(R.id.ll_user_info_p)
    LinearLayout llUserInfoP;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    /**
     * Read from the arguments in initView and used both for the request and for sharing.
     */
    private int shop_id;

    /**
     * initView reads the value under "shop_id", so the fragment must be created through this
     * factory for getArguments() to be non-null.
     */
    public static Fragment create(int shop_ids) {
        ShopDetailsHeadFragment fragment = new ShopDetailsHeadFragment();
        Bundle b = new Bundle();
        b.putInt("shop_id", shop_ids);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initLayoutRes() {
        return R.layout.fragment_shop_head;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        shop_id = getArguments().getInt("shop_id");
        // The left button in the title bar closes the whole host activity, not only this fragment.
        llLeft2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getActivity().finish();
            }
        });
        getData();
        llRight2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Sharing passes the shop id and the constant 1040 to ShareUtils.getShareContent,
                // with null for its other optional arguments.
                ShareUtils.getShareContent(llCenter2, getActivity(), null, shop_id, 1040, null);
            }
        });
    }

    private void getData() {
        // Asks for page 1 with one row and type 1; only the info part of the reply is read, and
        // any activity list in it is ignored.
        ApiManager.getHome(shop_id, 1, 1, 1, new OnRequestSubscribe<BaseBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseBean<HomeBean> data) {
                // The response must carry data and info, since both are dereferenced without
                // checks. A response that arrives after the view or the host is gone is dropped.
                if (getActivity() == null || ivMainBg == null) {
                    return;
                }
                // Beyond this point the host is cast to ShopDetailsActivity, so a different host
                // class would throw ClassCastException.
                GlideLoad.GlideLoadImgCenterCrop(data.getData().getInfo().getBackground(),ivMainBg);
                GlideLoad.GlideLoadCircleHead(data.getData().getInfo().getHead(),ivHead);
                tvTitleName2.setText(""+ data.getData().getInfo().getNickname());
                tvName.setText(""+ data.getData().getInfo().getNickname());
                // The label is always cleared, whatever the reply holds.
                tvLable.setText("");
                // The same getFollow value shown as the follow count is also stored on the host as
                // isCare.
                tvCareNum.setText("关注 "+ data.getData().getInfo().getFollow());
                tvFansNum.setText("粉丝 "+ data.getData().getInfo().getFans());
                ((ShopDetailsActivity)getActivity()).head = data.getData().getInfo().getHead();
                ((ShopDetailsActivity)getActivity()).nickname = data.getData().getInfo().getNickname();
                ((ShopDetailsActivity)getActivity()).userid = data.getData().getInfo().getId();
                ((ShopDetailsActivity)getActivity()).tutor_im = data.getData().getInfo().getTutor_im();
                ((ShopDetailsActivity)getActivity()).isCare = data.getData().getInfo().getFollow();
                ((ShopDetailsActivity)getActivity()).user_type = data.getData().getInfo().getUser_type();
                ((ShopDetailsActivity)getActivity()).mobile = data.getData().getInfo().getMobile();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the header keeps the layout's default content and only the exception
                // is reported.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is what the ivMainBg null check in onSuccess
        // relies on.
        ButterKnife.unbind(this);
    }
}
