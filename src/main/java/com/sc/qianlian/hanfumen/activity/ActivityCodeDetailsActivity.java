/*
 * Shows the codes of one activity order as cards, each with a cover image, a QR image, a name, the
 * payment date, a formatted code and a status badge. initView reads order_id and code_id from the
 * intent and closes the screen when order_id is missing; otherwise it builds the adapter and
 * requests the data once. getData fills the item delegate with the returned list, or shows the
 * retry row when the list is missing or empty. Tapping the retry row repeats the request. The
 * progress shown at creation is dismissed when the request finishes.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ActivityOrderQuanBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCodeDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    private int order_id;    //订单id
    private int code_id;    //券码id
    private BaseAdapter baseAdapter;
    private List<ActivityOrderQuanBean.ListBean> itemList;
    private CreateHolderDelegate<ActivityOrderQuanBean.ListBean> itemDel;
    private CreateHolderDelegate<String> erroDel;
    /**
     * True until the first success; while it is true, an error fills the screen with the retry
     * row.
     */
    private boolean isFrist;
    /**
     * Holds the last non-null response; it is set only in onSuccess.
     */
    private ActivityOrderQuanBean bean;
    @Bind(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_nofreshlayout);
        showProgress();
        // Binding after setContentView lets ButterKnife find recycle and parent in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        itemList = new ArrayList<>();
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        // code_id may stay -1 and is passed to the request as is; only a missing order_id closes
        // the screen.
        code_id = getIntent().getIntExtra("code_id", -1);
        if (order_id == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setBack();
            setTitle("活动券详情");
            initDel();
            getData();
        }
    }

    //初始化具体方法
    private void initDel() {
        // Tapping the retry row shows progress and calls getData directly; onSuccess clears the
        // row once data arrives.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                showProgress();
                getData();
            }
        });
        itemDel = new CreateHolderDelegate<ActivityOrderQuanBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_code_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<ActivityOrderQuanBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(ActivityOrderQuanBean.ListBean bean) {
                        ImageView iv_img = itemView.findViewById(R.id.iv_img);
                        ImageView iv_status = itemView.findViewById(R.id.iv_status);
                        ImageView iv_erweima = itemView.findViewById(R.id.iv_erweima);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_number_text = itemView.findViewById(R.id.tv_number_text);
                        RelativeLayout rl_top = itemView.findViewById(R.id.rl_top);
                        RelativeLayout parent = itemView.findViewById(R.id.parent);
                        // Sizes each card from the screen width: the width is the screen width
                        // minus 32dp, and the height is that width times 343/338 with integer
                        // division, so a 1000px width gives 343000/338 = 1014px.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                        layoutParams.width = ScreenUtil.getScreenWidth(ActivityCodeDetailsActivity.this)
                                - ScreenUtil.dp2px(ActivityCodeDetailsActivity.this, 32);
                        layoutParams.height = (ScreenUtil.getScreenWidth(ActivityCodeDetailsActivity.this)
                                - ScreenUtil.dp2px(ActivityCodeDetailsActivity.this, 32)) * 343 / 338;
                        parent.setLayoutParams(layoutParams);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        GlideLoad.GlideLoadImg(bean.getQr_code(), iv_erweima);
                        tv_name.setText("" + bean.getGoods_name());
                        tv_time.setText("付款日期：" + bean.getOrder_pay_timt_d());
                        // The code arrives reversed and Base64-encoded: it is reversed back,
                        // decoded with the platform default charset, and stripped of spaces before
                        // it is formatted.
                        StringBuffer stringBuffer = new StringBuffer(bean.getQ_code());
                        String code_sn = stringBuffer.reverse().toString();
                        String str = new String(Base64.decode(code_sn.getBytes(), Base64.DEFAULT));
                        StringBuilder pwd = new StringBuilder(str.replace(" ", ""));
                        // m is the number of spaces to insert, one fewer when the length is a
                        // multiple of 4 so that no space trails. For 10 chars m=2 and spaces go at
                        // 8 then 4, giving "xxxx xxxx xx"; for 8 chars m drops to 1, giving "xxxx
                        // xxxx"; for 0 chars m becomes -1 and the loop does not run.
                        int m = pwd.length() / 4;
                        int n = pwd.length() % 4;
                        if (n == 0) {
                            m--;
                        }
                        // 每4位插入一个空格
                        for (int i = m; i > 0; i--) {
                            pwd = pwd.insert(i * 4, " ");
                        }
                        tv_number_text.setText(pwd.toString());
                        // Statuses 1, 4 and 3 each pick a badge image; any other status clears the
                        // background, so a recycled view does not keep an old badge.
                        if (bean.getStatus() == 1) {
                            iv_status.setBackgroundResource(R.mipmap.icon_class_quanma_finish);
                        } else if (bean.getStatus() == 4) {
                            iv_status.setBackgroundResource(R.mipmap.icon_coupns_guoqi);
                        } else if (bean.getStatus() == 3) {
                            iv_status.setBackgroundResource(R.mipmap.icon_coupns_yituikuan);
                        } else {
                            iv_status.setBackgroundResource(0);
                        }
                        // Tapping the top of the card opens ActivityDetailsActivity for the code's
                        // goods id.
                        rl_top.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View view) {
                                Intent intent = new Intent(ActivityCodeDetailsActivity.this, ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getGoods_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    //将各个代理类加到适配器
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 网络请求
     */
    private void getData() {
        ApiManager.getActivityOrderQuan(order_id, code_id, new OnRequestSubscribe<BaseBean<ActivityOrderQuanBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderQuanBean> data) {
                isFrist = false;
                // A success always clears the retry row first; a missing or empty list puts it
                // back with the "" placeholder.
                erroDel.clearAll();
                ActivityOrderQuanBean activityOrderQuanBean = data.getData();
                if (activityOrderQuanBean != null) {
                    bean = activityOrderQuanBean;
                    if (activityOrderQuanBean.getList() != null && activityOrderQuanBean.getList().size() > 0) {
                        // The response list replaces itemList and is handed whole to the item
                        // delegate; this screen loads a single page with no paging.
                        itemList = activityOrderQuanBean.getList();
                        itemDel.cleanAfterAddAllData(itemList);
                    } else {
                        erroDel.cleanAfterAddData("");
                    }
                } else {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Dismisses the progress shown in onActivityCreate or by the retry row.
                dismissProgress();
            }
        });
    }
}
