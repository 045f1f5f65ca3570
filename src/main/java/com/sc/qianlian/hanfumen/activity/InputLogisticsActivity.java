/*
 * Lets the user submit a logistics company, a tracking number and a note for the record whose id
 * comes in the rid intent extra. initView finishes at once when rid is missing; otherwise it sets
 * up the submit button and the company picker, then fetches the company list with getData. Picking
 * a company in ChooseWuLiuPop stores its id in kid and its name in name. post sends the note, kid,
 * the tracking number and rid, and on success closes the screen and posts an event.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.bean.WuLiuBean;
import com.sc.qianlian.hanfumen.callback.ChangeNumListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.weiget.pop.ChooseWuLiuPop;

import java.util.ArrayList;
import java.util.List;

public class InputLogisticsActivity extends BaseActivity {
    /**
     * Record id from the intent; -1 means the extra was absent.
     */
    private int rid;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;
    @Bind(R.id.ed_sn)
    EditText edSn;
    @Bind(R.id.ed_replay)
    EditText edReplay;
    /**
     * Company list for the picker: empty until getWuLiu succeeds, then whatever the response's
     * data holds, which may be null.
     */
    private List<WuLiuBean> list;
    /**
     * kid and name hold the last company picked; until a pick, kid is 0 and name is null.
     */
    private int kid;
    private String name;
    @Bind(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_logistics);
    }

    @Override
    protected void initView() {
        rid = getIntent().getIntExtra("rid", -1);
        if (rid == -1) {
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
        } else {
            setTitle("填写物流信息");
            setBack();
            tv_right.setText("提交");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Only the tracking number is checked before posting; the note and the company
                    // are sent as they are.
                    if (!TextUtils.isEmpty(edSn.getText().toString())) {
                        post();
                    } else {
                        NToast.show("请先将信息填写完整再提交哦~");
                    }
                }
            });
            list = new ArrayList<>();
            rlRefundReason.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Hides the keyboard opened for the note field before the picker appears.
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(edReplay.getWindowToken(), 0);

                    // list is null only after getWuLiu has returned no data, since it starts as an
                    // empty list.
                    if (list != null) {
                        ChooseWuLiuPop chooseWuLiuPop = new ChooseWuLiuPop(
                                InputLogisticsActivity.this, list, name, new ChangeNumListener() {
                            @Override
                            public void onNumChange(String num, int class_id) {
                                kid = class_id;
                                name = num;
                                tvReason.setText("" + num);
                            }
                        });

                        chooseWuLiuPop.setShowWithView(parent);
                    } else {
                        NToast.show("获取物流公司失败，尝试重新获取~");
                    }

                }
            });
            getData();

        }
    }

    private void getData() {
        ApiManager.getWuLiu(new OnRequestSubscribe<BaseBean<List<WuLiuBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<WuLiuBean>> data) {
                // Replaces the initial empty list with the response data, which the picker reads
                // the next time it opens.
                list = data.getData();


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

    private void post() {

        // The progress shown here is ended by dismissProgress in onFinished.
        showProgress();
        ApiManager.postWuLiuInfo(edReplay.getText().toString(),
                kid,
                edSn.getText().toString(), rid,
                new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        NToast.show(data.getMessage());
                        finish();
                        // The event with the fixed code 17895721 is posted only after the server
                        // accepts the submission.
                        EventBusUtil.sendEvent(new Event<String>(17895721));

                    }

                    @Override
                    public void onError(Exception ex) {
                        NToast.parsingException(ex);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }
}
