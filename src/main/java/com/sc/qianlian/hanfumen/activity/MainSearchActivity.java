/*
 * Search entry screen: it prefills and focuses the input, switches the right-hand button between a
 * cancel label and a search label as text is typed, and shows past searches in a list built from
 * three holder delegates (heading, entries, clear row). History comes from the server when it
 * returns records. Otherwise it comes from a JSON string list stored under the search_history
 * preference key, shown newest first and cut to six. Running a search appends the term to that
 * stored list, opens NewSearchActivity with the term and the type, and closes this screen. Type 8
 * skips both the list and the history request.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.SearchHistoryListBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 搜索
 */

public class MainSearchActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Created only for types other than 8; getData and the clear-history confirmation both call
     * notifyDataSetChanged on it.
     */
    private BaseAdapter baseAdapter;
    /**
     * Current label of the right-hand button; the click handler compares it with the cancel label
     * to choose between searching and finishing.
     */
    private String right="取消";
    private EditText editText;
    /**
     * Latest text of the input, copied on every change by the text watcher and passed to search
     * when the button is pressed.
     */
    private String search_content;
    private Context context;

    private SearchHistoryListBean bean;
    /**
     * In-memory history shown in the list; search copies it as the starting list when nothing is
     * stored yet.
     */
    private List<String> historyBeans=new ArrayList<>();

    /**
     * Search category read from the intent (default 1), sent with the history request and
     * forwarded to NewSearchActivity.
     */
    private int type=1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_nofreshlayout);
        ButterKnife.bind(this);
        context=this;
    }

    @Override
    protected void initView() {
        tv_serach.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        type=getIntent().getIntExtra("type",1);
        String search_str=getIntent().getStringExtra("search_str");
        // The text is set before the watcher is attached below, so a prefilled term leaves
        // search_content unset and the button on the cancel label until the user edits the text.
        if (search_str!=null&&!search_str.equals("")){
            tv_serach.setText(search_str);
        }
        recycle.setBackgroundColor(getResources().getColor(R.color.gray_f0));
        recycle.setPadding(0,0,0,0);
        tv_right.setText("取消");
        // The button searches with the current text when its label is not the cancel label, and
        // otherwise closes the screen; the watcher below keeps the label in step with the text.
        tv_right.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (!right.equals("取消")){
                    search(search_content);
                }else {
                    finish();
                }
            }
        });
        editText=tv_serach;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The input takes focus and the soft keyboard is toggled so typing can start at once.
        editText.requestFocus();
        InputMethodManager imm=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search_content=editText.getText().toString();
                if (!TextUtils.isEmpty(search_content)){
                    right="搜索";
                    tv_right.setText(right);
                }else {
                    right="取消";
                    tv_right.setText(right);
                }
            }
        });
        // For type 8 neither the adapter nor the history request is set up, so the list stays
        // without an adapter.
        if (type!=8) {
            initDel();
            getData();
        }
    }

    private void initDel(){
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    //	适配器
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(titleDel);
        baseAdapter.injectHolderDelegate(historyItemDel);
        baseAdapter.injectHolderDelegate(clearHistoryDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    //	标题
    private CreateHolderDelegate<String> titleDel = new CreateHolderDelegate<String>() {

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String o) {
                    // Heading rows hide the icon, use 16dp horizontal and 14dp vertical padding,
                    // and have a transparent inner background over the gray row.
                    itemView.setBackgroundColor(getResources().getColor(R.color.gray_f0));
                    LinearLayout l=((LinearLayout) itemView.findViewById(R.id.ll_parent));
                    ImageView imageView=((ImageView) itemView.findViewById(R.id.iv_icon));
                    imageView.setVisibility(View.GONE);
                    TextView textView=(TextView) itemView.findViewById(R.id.tv_title);
                    textView.setText(o);
                    l.setPadding(ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,14),ScreenUtil.dp2px(context,16),ScreenUtil.dp2px(context,14));
                    l.setBackgroundColor(context.getResources().getColor(R.color.trans));

                }
            };
        }

        @Override
        protected int onSpanSize() {
            // All three delegates return the same span size of 3.
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_left_gray_text;
        }
    };


    //	基础内容（历史记录）
    private CreateHolderDelegate<String> historyItemDel = new CreateHolderDelegate<String>() {

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(final String s) {
                    TextView textView=(TextView) itemView.findViewById(R.id.tv_title);
                    // Prefixing an empty string turns a null entry into the text "null" rather
                    // than passing null to setText.
                    textView.setText(""+s);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a past entry runs it as a new search; search adds it to the
                            // stored list only if it is not already there.
                            search(s);
                        }
                    });
                }
            };
        }

        @Override
        protected int onSpanSize() {
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_searsh_history_item;
        }
    };


    //	清空历史记录
    private CreateHolderDelegate<String> clearHistoryDel = new CreateHolderDelegate<String>() {

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String o) {
                    TextView textView=(TextView) itemView.findViewById(R.id.tv_title);
                    // Removes any compound drawables the layout declares, so the clear row shows
                    // text only.
                    textView.setCompoundDrawables(null,null,null,null);
                    textView.setText(o);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing happens only after the dialog is confirmed. The in-memory
                            // list, the stored preference and all three delegates are emptied
                            // before the adapter is notified. The preference is set to an empty
                            // string, which search and getData both treat as no stored history.
                            showDialog("", "确认", "是否清空搜索历史？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    historyBeans.clear();
                                    SPUtil.put("search_history","");
                                    historyItemDel.clearAll();
                                    titleDel.clearAll();
                                    clearHistoryDel.clearAll();
                                    baseAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            };
        }

        @Override
        protected int onSpanSize() {
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_center_text;
        }
    };

    /**
     * Builds the list to persist from the stored JSON list if present, and otherwise from a copy
     * of the in-memory history. If the server history ["a","b"] is shown and nothing is stored,
     * searching "c" saves ["a","b","c"]. If ["x"] is stored, searching "x" writes nothing. The new
     * activity then receives the term and the type, and this screen finishes.
     */
    private void search(String search_content){
        List<String> stored=new ArrayList<>(historyBeans);
        String json = (String) SPUtil.get("search_history", SPUtil.Type.STR);
        if (json!=null&&!json.equals("")){
            stored = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        // New terms go to the end, which is why getData reverses the list to show the newest
        // first; a term already present is not added again.
        if (!stored.contains(search_content)) {
            stored.add(search_content);
            SPUtil.put("search_history",new Gson().toJson(stored));
        }
        Intent intent=new Intent(this, NewSearchActivity.class);
        intent.putExtra("search_str",search_content);
        intent.putExtra("type",type);
        startActivity(intent);
        finish();
    }

    private void getData(){
        // The stored city id is sent together with the type in the history request.
        int cityid=(int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getSearchHistoryList(cityid, type, new OnRequestSubscribe<BaseBean<SearchHistoryListBean>>() {
            @Override
            public void onSuccess(BaseBean<SearchHistoryListBean> data) {
                SearchHistoryListBean searchHistoryListBean=data.getData();
                if (searchHistoryListBean!=null){
                    bean=searchHistoryListBean;
                    // Server records take priority: the local list and the stored key are dropped,
                    // and the record titles become the history.
                    if (bean.getRecord()!=null&&bean.getRecord().size()>0){
                        historyBeans.clear();
                        SPUtil.remove("search_history");
                        for (int i=0;i<bean.getRecord().size();i++){
                            historyBeans.add(bean.getRecord().get(i).getTitle());
                        }
                        titleDel.cleanAfterAddData("历史搜索");
                        historyItemDel.cleanAfterAddAllData(historyBeans);
                        clearHistoryDel.cleanAfterAddData("清空搜索历史");
                    }else {
                        // Without server records, the stored JSON list is shown instead, reversed
                        // so the latest search comes first.
                        String json = (String) SPUtil.get("search_history", SPUtil.Type.STR);
                        if (json!=null&&!json.equals("")){
                            historyBeans = new Gson().fromJson(json, new TypeToken<List<String>>() {
                            }.getType());
                            Collections.reverse(historyBeans);
                            titleDel.cleanAfterAddData("历史搜索");
                            // Keeps indices 0 to 5, so at most six entries remain. With 9 stored
                            // terms the loop removes indices 8, 7 and 6; with 6 or fewer nothing
                            // is removed.
                            if (historyBeans.size()>5){
                                for (int i=historyBeans.size()-1;i>5;i--){
                                    historyBeans.remove(i);
                                }
                            }
                            historyItemDel.cleanAfterAddAllData(historyBeans);
                            clearHistoryDel.cleanAfterAddData("清空搜索历史");
                        }

                    }
                }
                // Runs on every success, including when the response carries no data.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // On failure the exception is reported through NToast and the list is left as it
                // was.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {
                // Hides the progress indicator whether the request succeeded or failed.
                dismissProgress();
            }
        });
    }
}
