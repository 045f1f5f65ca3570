/*
 * Shows the code items of one order as a list of cards. initView reads order_id and code_id from
 * the intent and builds an adapter from two delegates, an error row and a card. getData then
 * requests the items through ApiManager. On success the cards fill the list, or the error row
 * appears when nothing came back, and tapping the error row sends the request again. Each card
 * turns its q_code into a grouped display string, shows a status badge, and opens
 * ClassDetailsActivity when its top area is tapped.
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
import com.sc.qianlian.hanfumen.bean.ClassOrderQuanBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HanLiCodeDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    LinearLayout parent;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ClassOrderQuanBean.ListBean> itemDel;
    /**
     * Starts empty and is replaced by the response's list when that list has at least one entry.
     */
    private List<ClassOrderQuanBean.ListBean> itemList;
    private  BaseAdapter baseAdapter;
    private int order_id;
    private ClassOrderQuanBean bean;
    /**
     * Stays true until the first successful response. onError uses it so the error row only
     * replaces the list before any data has loaded.
     */
    private boolean isFrist;
    private int code_id;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_nofreshlayout);
        showProgress();
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        itemList=new ArrayList<>();
        isFrist=true;
        order_id=getIntent().getIntExtra("order_id",-1);
        code_id=getIntent().getIntExtra("code_id",-1);
        // finish() does not return, so the toast is still shown. The delegates, adapter and
        // request are then never set up.
        if(order_id==-1){
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        }else {
            setBack();
            setTitle("活动券详情");
            initDel();
            getData();
        }
    }
    /**
     * Both delegates must exist before createAdapter injects them, which is why the adapter is
     * built at the end of this method.
     */
    private void initDel(){
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showProgress();//重试时显示加载
                getData();//请求数据
            }
        });
        itemDel = new CreateHolderDelegate<ClassOrderQuanBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_code_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderQuanBean.ListBean>(view) {
                    @Override
                    protected void bindView(ClassOrderQuanBean.ListBean bean) {
                        ImageView iv_img =itemView.findViewById(R.id.iv_img);
                        ImageView iv_status =itemView.findViewById(R.id.iv_status);
                        ImageView iv_erweima =itemView.findViewById(R.id.iv_erweima);
                        TextView tv_name =itemView.findViewById(R.id.tv_name);
                        TextView tv_time =itemView.findViewById(R.id.tv_time);
                        TextView tv_number_text =itemView.findViewById(R.id.tv_number_text);
                        RelativeLayout rl_top =itemView.findViewById(R.id.rl_top);
                        RelativeLayout parent =itemView.findViewById(R.id.parent);
                        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) parent.getLayoutParams();
                        // Sets the card width to the screen width minus 32dp and recomputes it on
                        // every bind.
                        params.width=ScreenUtil.getScreenWidth(HanLiCodeDetailsActivity.this)-ScreenUtil.dp2px(HanLiCodeDetailsActivity.this,32);
                        // Keeps height to width at 343:338, multiplying before the integer divide.
                        // For example, a width of 676px gives 676*343/338 = 686px.
                        params.height=(ScreenUtil.getScreenWidth(HanLiCodeDetailsActivity.this)-ScreenUtil.dp2px(HanLiCodeDetailsActivity.this,32))*343/338;
                        parent.setLayoutParams(params);
                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(),iv_img);
                        GlideLoad.GlideLoadImg(bean.getQr_code(),iv_erweima);
                        tv_name.setText(""+bean.getGoods_name());
                        tv_time.setText("付款日期："+bean.getOrder_pay_timt_d());
                        // The stored code is reversed and then Base64-decoded. Spaces are removed,
                        // and one space is put between each group of four characters.
                        StringBuffer sb = new StringBuffer(bean.getQ_code());
                        String code_sn = sb.reverse().toString();
                        String code = new String(Base64.decode(code_sn.getBytes(), Base64.DEFAULT));
                        StringBuilder pwd=new StringBuilder(code.replace(" ",""));
                        // m counts the spaces to insert. For 10 characters, m=2 and yu=2, so
                        // spaces go in at 8 and then at 4, giving "abcd efgh ij". For 8
                        // characters, yu=0 drops m to 1, so no space trails the last group. For 0
                        // characters, m becomes -1 and the loop does not run.
                        int m = pwd.length() / 4;
                        int yu = pwd.length() % 4;
                        if (yu == 0) {
                            m = m - 1;
                        }
                        // Inserting from the highest index down keeps the lower positions at n*4
                        // unchanged by earlier inserts.
                        for (int n = m; n >0; n--) {
                            pwd = pwd.insert(n * 4, " ");
                        }
                        tv_number_text.setText(pwd.toString());
                        // Only statuses 1, 3 and 4 set a badge here. Other values clear it.
                        if(bean.getStatus()==1){
                            iv_status.setBackgroundResource(R.mipmap.icon_class_quanma_finish);
                        }else if(bean.getStatus()==4){
                            iv_status.setBackgroundResource(R.mipmap.icon_coupns_guoqi);
                        }else if(bean.getStatus()==3){
                            iv_status.setBackgroundResource(R.mipmap.icon_coupns_yituikuan);
                        }else {
                            iv_status.setBackgroundResource(0);
                        }
                        // Tapping the top area opens the class details, passing goods_id as
                        // class_id.
                        rl_top.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent=new Intent(HanLiCodeDetailsActivity.this,ClassDetailsActivity.class);
                                intent.putExtra("class_id",bean.getGoods_id());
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
    /**
     * The error delegate is injected before the item delegate, and setLayoutManager is then called
     * with recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }
    /**
     * Sends order_id and code_id, where code_id may be -1 when the intent had none. The retry
     * click also calls this method, after showing progress again.
     */
    private void getData() {
        ApiManager.getClassOrderQuan(order_id, code_id,new OnRequestSubscribe<BaseBean<ClassOrderQuanBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderQuanBean> data) {
                isFrist=false;
                // The error row is cleared first, so a retry that succeeds removes it before cards
                // or a new error row are added.
                erroDel.clearAll();
                ClassOrderQuanBean bean1 = data.getData();
                if(bean1!=null) {
                    bean=bean1;
                    if (bean1.getList() != null&&bean1.getList().size()>0) {
                        itemList= bean1.getList();
                        // The delegate's rows are replaced with the new list, not appended to.
                        itemDel.cleanAfterAddAllData(itemList);
                    }else {
                        erroDel.cleanAfterAddData("");
                    }
                }else {
                    erroDel.cleanAfterAddData("");
                }
                // One full refresh covers every branch above, whether cards or the error row were
                // set.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // After a first success, a failed request keeps the cards already shown and only
                // shows the parsed exception message.
                if(isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }
}
