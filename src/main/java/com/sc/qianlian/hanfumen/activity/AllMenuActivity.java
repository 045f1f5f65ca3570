/*
 * Loads every category for the city stored in preferences and shows each as a tappable cell in a
 * RecyclerView; tapping a cell opens MenuByIndexActivity with that category's id. initView creates
 * two placeholder delegates and an adapter that holds them, then requests data. A successful
 * response clears both placeholders and injects a delegate for the category list, or shows the
 * empty-data placeholder if the list is empty. A failure shows the load-error placeholder only
 * while no load has succeeded yet; its retry click reruns the same request.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.IndexAllFenLeiBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.NullDataDel;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;

import java.util.List;

public class AllMenuActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    private BaseAdapter baseAdapter;
    /**
     * By the code, noData is the load-error placeholder with a retry click, and noData2 is the
     * empty-data placeholder.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private IndexAllFenLeiBean bean;
    private int cityid;
    //是否是刚进来，控制加载失败是否显示报错界面
    private boolean isFrist;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_nofreshlayout);
    }

    @Override
    protected void initView() {
        isFrist = true;
        recycle.setBackgroundColor(getResources().getColor(R.color.white));
        setTitle("全部");
        setBack();
        // This must run before getData, because the request callbacks use noData, noData2 and
        // baseAdapter.
        initdel();
        getData();
    }

    private void initdel() {
        noData2 = NullDataDel.crate(4);
        noData = LoadErroDel.crate(4, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // A retry repeats the whole request, including the progress display and the new
                // read of the stored city id.
                getData();
            }
        });
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // Only the two placeholder delegates are registered here; the category delegate is added
        // later, once a successful response arrives.
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        showProgress();
        // The city id is read again on every call, so a retry uses whatever city is stored at that
        // moment.
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getAllFenLei(cityid, new OnRequestSubscribe<BaseBean<IndexAllFenLeiBean>>() {
            @Override
            public void onSuccess(BaseBean<IndexAllFenLeiBean> data) {
                // Both placeholders are cleared first, so a leftover error or empty view
                // disappears once any request succeeds.
                noData.clearAll();
                noData2.clearAll();
                // After the first success, later failures only show a toast and keep the content
                // already on screen.
                isFrist = false;
                IndexAllFenLeiBean indexAllFenLeiBean = data.getData();
                if (indexAllFenLeiBean != null) {
                    noData2.clearAll();
                    bean = indexAllFenLeiBean;
                    // The category delegate is added only for a non-null, non-empty list;
                    // otherwise the empty-data placeholder is shown.
                    if (bean.getClass_tutor() != null && bean.getClass_tutor().size() > 0) {
                        List<IndexAllFenLeiBean.ClassTutorBean> list = bean.getClass_tutor();
                        //分类菜单入驻
                        baseAdapter.injectHolderDelegate(new CreateHolderDelegate<IndexAllFenLeiBean.ClassTutorBean>() {
                            @Override
                            protected int onSpanSize() {
                                // Each category takes a single span in the layout manager the
                                // adapter set up.
                                return 1;
                            }

                            @Override
                            protected int getLayoutRes() {
                                return R.layout.del_all_menu_item;
                            }

                            @Override
                            protected BaseViewHolder onCreateHolder(View itemView) {
                                return new BaseViewHolder<IndexAllFenLeiBean.ClassTutorBean>(itemView) {
                                    @Override
                                    protected void bindView(IndexAllFenLeiBean.ClassTutorBean bean) {
                                        ImageView iv_menu = (ImageView) itemView.findViewById(R.id.iv_menu);
                                        TextView tv_menu = (TextView) itemView.findViewById(R.id.tv_menu);
                                        tv_menu.setText(bean.getTitle());
                                        GlideLoad.GlideLoadImg(bean.getAos_img(), iv_menu);
                                        itemView.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View view) {
                                                Intent intent = new Intent(AllMenuActivity.this, MenuByIndexActivity.class);
                                                // The clicked category's id is passed to the next
                                                // screen under the key classify.
                                                intent.putExtra("classify", bean.getId());
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };
                            }
                        }.cleanAfterAddAllData(list));
                    } else {
                        // A single dummy item is enough to make the empty-data placeholder display
                        // one row.
                        noData2.cleanAfterAddData("");
                    }
                }
                // This refreshes the list in every case, including a null payload, where both
                // placeholders were cleared and nothing new was added.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // The error view is shown only while no request has yet succeeded, so a failed
                // refresh doesn't wipe out content that was already loaded.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // This hides the progress indicator that getData shows before sending the request.
                dismissProgress();
            }
        });
    }
}
