/*
 * Runs the second step of adding an Ali account. On setup it shows the stored mobile number with
 * its middle digits masked, asks the server to send an SMS code to that number and keeps the token
 * the server returns. When the user taps next with a non-empty code, sumbit sends the intent's
 * user and account, the token and the typed code. On success it posts two events and closes the
 * screen. The progress indicator opened in onActivityCreate is closed by the code request's
 * onFinished.
 */
package com.sc.qianlian.hanfumen.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.SPUtil;

public class AddAliAccountStepTowActivity extends BaseActivity
{
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.ed_phone_yzm)
    EditText edPhoneYzm;

    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Read once from the intent extras in initView and passed unchanged to the account submission.
     */
    private String user;
    private String account;
    /**
     * Set from the payload of a successful code request; it stays null until then and is sent with
     * the typed code when submitting.
     */
    private String code_token;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_ali_account_step_tow);
        showProgress();
    }

    @Override
    protected void initView()
    {
        // The regex keeps the first three and last four of eleven consecutive digits, so
        // 12345678901 shows as 123****8901; a value without such a run appears unchanged.
        tvPhone.setText("请输入" + ((String) (SPUtil.get("mobile", SPUtil.Type.STR))).replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2") + "收到的短信验证码");
        user = getIntent().getStringExtra("user");
        account = getIntent().getStringExtra("account");
        setBack();
        setTitle("身份验证");
        edPhoneYzm.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Only the button's background follows the field: green once any text is present,
                // gray when empty. The click handler below repeats the emptiness check before
                // submitting.
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {

                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                }else {

                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener()
        {
            @Override
            public void singleClick(View view)
            {
                if (!TextUtils.isEmpty(edPhoneYzm.getText().toString())) {

                    sumbit();
                } else {

                    NToast.show("请完善以上信息再提交下一步哦~");
                }
            }
        });
        // The code request starts as soon as the screen is set up, without waiting for a tap.
        getYZM();
    }

    private void getYZM()
    {
        ApiManager.sendYzm((String) SPUtil.get("mobile", SPUtil.Type.STR), 1, -1, new OnRequestSubscribe<BaseBean>()
        {
            @Override
            public void onSuccess(BaseBean data)
            {
                NToast.show(data.getMessage());
                code_token = (String) data.getData();
            }

            @Override
            public void onError(Exception ex)
            {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished()
            {
                dismissProgress();
            }
        });
    }

    private void sumbit()
    {
        showProgress();
        // The progress shown just above is dismissed in onFinished on both success and error.
        ApiManager.addAliAccouont(user, code_token, edPhoneYzm.getText().toString(), account, new OnRequestSubscribe<BaseBean>()
        {
            @Override
            public void onSuccess(BaseBean data)
            {
                NToast.show(data.getMessage());
                // AddressActivity reloads its first page when it receives the first of these two
                // codes; the screen closes only after a successful submission.
                EventBusUtil.sendEvent(new Event<>(17895703));
                EventBusUtil.sendEvent(new Event<>(17895733));
                finish();
            }

            @Override
            public void onError(Exception ex)
            {
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished()
            {
                dismissProgress();
            }
        });
    }
}
