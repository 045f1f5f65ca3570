/*
 * A drop-down filter popup that shows categories of options in a RecyclerView. Each category
 * header row hides or restores its option buttons, and each option button flips a checked flag on
 * its SearchBean item. The Sure button reorders the two range text fields and passes the checked
 * options as JSON, plus both field texts, to the ChooseResultCallBack. setData rebuilds every
 * adapter delegate from a new list and hides the error row; resetData empties the list and shows
 * the error row. Checked state lives in the SearchBean objects themselves, which both the option
 * cells and getJson read.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.SpecialSelectActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseAdapter;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassSearchBean;
import com.sc.qianlian.hanfumen.bean.SearchBean;
import com.sc.qianlian.hanfumen.callback.ChooseResultCallBack;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.callback.OnSearchItemClickListener;
import com.sc.qianlian.hanfumen.callback.OnSearchPopItemClickListener;
import com.sc.qianlian.hanfumen.del.GrayLineDel;
import com.sc.qianlian.hanfumen.del.LeftGrayTextDel;
import com.sc.qianlian.hanfumen.del.LineGray1Del;
import com.sc.qianlian.hanfumen.del.LoadErroDel;
import com.sc.qianlian.hanfumen.del.SearchBtnDel;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchChoosePop extends PopupWindow {
    private Activity context;
    private View view;
    private RecyclerView recyclerView;
    private View clickView;
    private BaseAdapter baseAdapter;
    private List<SearchBean> beanList;
    private List<CreateHolderDelegate<SearchBean>> oneDelList;
    /**
     * One inner list per category, index-aligned with beanList, holding that category's option
     * delegates so the header listener can empty or refill them.
     */
    private List<List<CreateHolderDelegate<SearchBean.SecBean>>> allTowDelList;
    private TextView tv_sure;
    private TextView tv_clear;
    private ChooseResultCallBack callBack;
    /**
     * A value of 1 hides qq2 at construction and in resetData; setData makes it visible only when
     * the value is 0, and other values leave it visible from construction.
     */
    private int type;
    private LinearLayout ll_bottom;
    private View line;
    private EditText edUp;
    private EditText edDown;
    private RelativeLayout qq2;

    public void setCallBack(ChooseResultCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Error/retry row: a click reloads only when the host Activity is a SpecialSelectActivity and
     * does nothing otherwise. It is shown or hidden through its data: resetData gives it one
     * empty-string item, and setData clears it.
     */
    private CreateHolderDelegate<String> loadErroDel = LoadErroDel.crate(6, new OnMyClickListener() {
        @Override
        public void singleClick(View view) {
            if (context instanceof SpecialSelectActivity) {
                ((SpecialSelectActivity) context).refreshData();
            }
        }
    });

    public SearchChoosePop(Activity context, ChooseResultCallBack callBack, int type) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        view = LayoutInflater.from(context).inflate(R.layout.pop_search_choose, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        clickView = view.findViewById(R.id.clickView);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        line = view.findViewById(R.id.line);
        edUp = (EditText) view.findViewById(R.id.ed_up);
        edDown = (EditText) view.findViewById(R.id.ed_down);
        qq2 = (RelativeLayout) view.findViewById(R.id.qq2);
        if (type == 1) {
            qq2.setVisibility(View.GONE);
        } else
            qq2.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (SearchChoosePop.this.callBack != null) {
                    String min = edDown.getText().toString();
                    String max = edUp.getText().toString();
                    // When the comparison of min against max is positive, the two field texts are
                    // swapped; otherwise they are written back unchanged. The callback then reads
                    // edUp and edDown after this reordering.
                    if (NumberUtil.A_compare_B(min, max) > 0) {
                        edUp.setText(min);
                        edDown.setText(max);
                    } else {
                        edUp.setText(max);
                        edDown.setText(min);
                    }
                    SearchChoosePop.this.callBack.onResult(getJson(), edUp.getText().toString(), edDown.getText().toString());
                }
                // The popup closes even when no callback is set, so the range fields are only
                // reordered when a callback exists.
                dismiss();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every option's checked flag and both range fields. If setData was never
                // called, nothing happens, not even clearing the fields; after resetData the list
                // is empty but not null, so the fields are cleared.
                if (beanList != null) {
                    for (int i = 0; i < beanList.size(); i++) {
                        for (int j = 0; j < beanList.get(i).getList().size(); j++) {
                            beanList.get(i).getList().get(j).setChecked(false);
                        }
                    }
                    edUp.getText().clear();
                    edDown.getText().clear();
                    // Redraws the option cells so they show unchecked; the callback is not told
                    // about the clear.
                    baseAdapter.notifyDataSetChanged();
                }
            }
        });
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        initPop();
    }

    private void initPop() {
        // Focusable, so the popup takes key and touch focus; the full-screen clickView also
        // dismisses it on tap.
        setFocusable(true);
        int w = ScreenUtil.getScreenWidth(context);
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(w);
        setHeight(h);
        ColorDrawable dw = new ColorDrawable(0x1E333333);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);
        setContentView(view);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Built after the content view is set. At this point beanList is still null, so initDel
        // registers only the error row.
        baseAdapter = BaseAdapter.createBaseAdapter();
        initDel();
        baseAdapter.setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
    }

    //展示popView
    public void show(View view) {
        showAsDropDown(view);
    }

    /**
     * Marks the first option of the first category as checked and returns the JSON. beanList must
     * hold at least one category with at least one option, or the get calls throw. The adapter is
     * not refreshed here.
     */
    public String getFristChcek() {
        beanList.get(0).getList().get(0).setChecked(true);
        return getJson();
    }

    /**
     * For each category, injects the header delegate, then one delegate per option, then two
     * GrayLineDel rows and one LineGray1Del row as separators.
     */
    private void initDel() {
        baseAdapter.injectHolderDelegate(loadErroDel);
        if (beanList != null && beanList.size() > 0) {
            oneDelList = new ArrayList<>();
            allTowDelList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                CreateHolderDelegate oneDel = LeftGrayTextDel.crate(i, 6, new OnSearchPopItemClickListener() {
                    @Override
                    public void onItemClick(View view, int postion, int id) {
                        //调整展示隐藏数据
                        beanList.get(id).setExpand(!beanList.get(id).isExpand());
                        // The flag is flipped first. Becoming true empties every option delegate
                        // (rows removed); becoming false refills them. Each removal notifies
                        // position postion+1 because the rows below shift up into that slot.
                        if (beanList.get(id).isExpand()) {
                            for (int i = 0; i < allTowDelList.get(id).size(); i++) {
                                allTowDelList.get(id).get(i).clearAll();
                                baseAdapter.notifyItemRemoved(postion + 1);
                            }
                        } else {
                            for (int i = 0; i < allTowDelList.get(id).size(); i++) {
                                // Relies on option delegate i matching getList().get(i), which
                                // holds because both were built in the same loop order.
                                allTowDelList.get(id).get(i).addData(beanList.get(id).getList().get(i));
                                baseAdapter.notifyItemInserted(postion + 1);
                            }
                        }
                    }
                }).addData(beanList.get(i));
                oneDelList.add(oneDel);
                baseAdapter.injectHolderDelegate(oneDel);

                //创建二级cell del
                List<CreateHolderDelegate<SearchBean.SecBean>> towDelList = new ArrayList<>();
                List<SearchBean.SecBean> secBeans = beanList.get(i).getList();
                for (int j = 0; j < secBeans.size(); j++) {
                    CreateHolderDelegate towDel = SearchBtnDel.crate(beanList.get(i).getSpanSize(), new OnSearchItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion, int id, SearchBean.SecBean bean) {
                            //记录选择到bean中
                            bean.setChecked(!bean.isChecked());
                            baseAdapter.notifyDataSetChanged();
                        }
                    }).addData(secBeans.get(j));
                    towDelList.add(towDel);
                    baseAdapter.injectHolderDelegate(towDel);
                }
                baseAdapter.injectHolderDelegate(GrayLineDel.crate(6).addData(""));
                baseAdapter.injectHolderDelegate(GrayLineDel.crate(6).addData(""));
                baseAdapter.injectHolderDelegate(LineGray1Del.crate(6).addData(""));
                allTowDelList.add(towDelList);
            }
        }
    }

    /**
     * 修改数据
     *
     * @param beanList
     */
    public void setData(List<SearchBean> beanList) {
        // The list is kept by reference: clear changes its items' checked flags, and resetData
        // empties the caller's list.
        this.beanList = beanList;
        if (type == 0)
            qq2.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // Old delegates must be dropped before initDel re-injects the error row and the category
        // rows; otherwise rows would be duplicated.
        baseAdapter.clearAllDelegate();
        initDel();
        loadErroDel.clearAll();
        baseAdapter.notifyDataSetChanged();
    }

    public void resetData() {
        ll_bottom.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        if (type == 1)
            qq2.setVisibility(View.GONE);
        // With an empty list, initDel injects only the error row, which the next step fills with
        // one item so the retry row appears.
        if (beanList != null)
            beanList.clear();
        baseAdapter.clearAllDelegate();
        initDel();
        loadErroDel.cleanAfterAddData("");
        baseAdapter.notifyDataSetChanged();
    }

    //json字符串
    private String json;

    /**
     * First pass copies every option of every category into ClassSearchBean objects; the second
     * pass keeps only the checked ones. Categories with no checked option stay in the output with
     * an empty content list. For example, category A with x checked and y unchecked, plus category
     * B with z unchecked, gives two entries: A with [x] and B with []. A null or empty beanList
     * yields "[]".
     */
    private String getJson() {
        List<ClassSearchBean> list = new ArrayList<>();
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                ClassSearchBean classSearchBean = new ClassSearchBean();
                //标题
                classSearchBean.setTitle(beanList.get(i).getName());
                //内容
                List<ClassSearchBean.ContBean> contBeanList = new ArrayList<>();
                List<SearchBean.SecBean> secBeans = beanList.get(i).getList();
                for (int j = 0; j < secBeans.size(); j++) {
                    ClassSearchBean.ContBean contBean = new ClassSearchBean.ContBean();
                    contBean.setId(secBeans.get(j).getId());
                    contBean.setName(secBeans.get(j).getName());
                    contBean.setChecked(secBeans.get(j).isChecked());
                    contBeanList.add(contBean);
                }
                classSearchBean.setCont(contBeanList);
                list.add(classSearchBean);
            }
        }
        //去除未选中的
        List<ClassSearchBean> tureList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ClassSearchBean bean = list.get(i);
            List<ClassSearchBean.ContBean> cont = list.get(i).getCont();
            List<ClassSearchBean.ContBean> trueCont = new ArrayList<>();
            for (int j = 0; j < cont.size(); j++) {
                if (cont.get(j).isChecked())
                    trueCont.add(cont.get(j));
            }
            bean.setCont(trueCont);
            tureList.add(bean);
        }

        // The result is also kept in the json field; nothing in this class reads that field back.
        json = new Gson().toJson(tureList);
        return json;
    }

}
