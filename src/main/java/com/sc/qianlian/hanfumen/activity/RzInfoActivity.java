/*
 * Shows the result of a real-name verification passed in as a parcelable "bean" extra. initView
 * reads the bean's type and picks one of three states: type 1 is success, type 2 is rejection with
 * a reason button, and any other value is pending. In the first two states tvUp reopens
 * InputTrueNameActivity with type extra 2 and the same bean, then closes this screen so the form
 * replaces it. The name and ID number from the bean's info are filled in for every state.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.BaseActivity;
import com.sc.qianlian.hanfumen.bean.TureNameInfoBean;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.weiget.dialog.WaringDialog;

public class RzInfoActivity extends BaseActivity {
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_up)
    TextView tvUp;
    @Bind(R.id.iv_reason)
    ImageView ivReason;
    private TureNameInfoBean bean;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_number)
    TextView tvNumber;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rzinfo);
    }

    @Override
    protected void initView() {
        // The bean extra is required: without it bean is null and the type check below throws.
        bean=getIntent().getParcelableExtra("bean");
        setBack();
        setTitle("认证信息");
        if (bean.getType()==1){
            ivStatus.setBackgroundResource(R.mipmap.icon_pay_success);
            ivReason.setVisibility(View.GONE);
            tvUp.setVisibility(View.VISIBLE);
            tvStatus.setText("恭喜您！认证成功");
            tvUp.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    Intent intent = new Intent(RzInfoActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                    finish();
                }
            });
        }else if (bean.getType()==2){
            ivStatus.setBackgroundResource(R.mipmap.icon_erro);
            ivReason.setVisibility(View.VISIBLE);
            tvUp.setVisibility(View.VISIBLE);
            tvStatus.setText("对不起，认证未通过");
            tvUp.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    Intent intent = new Intent(RzInfoActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                    finish();
                }
            });
            ivReason.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    final WaringDialog waringDialog=new WaringDialog(RzInfoActivity.this);
                    waringDialog.setTitle("很抱歉，实名认证未通过！");
                    // The dialog text is the examine details stored in the bean's info, so the
                    // rejection reason comes from the same data that chose this branch.
                    waringDialog.setMessage(bean.getInfo().getExamine_details());
                    waringDialog.setSubmitListener("我知道了", new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                            waringDialog.dismiss();
                        }
                    });
                    waringDialog.show();
                }
            });
        }else {
            // Reached for every type other than 1 and 2, including 3 as sent by SettingActivity;
            // no click handlers are attached here.
            ivStatus.setBackgroundResource(R.mipmap.icon_ing);
            ivReason.setVisibility(View.GONE);
            tvUp.setVisibility(View.GONE);
            tvStatus.setText("正在审核中");
        }
        // Concatenation turns whatever the getters return into text, so a null value shows up as
        // the word null.
        tvName.setText(""+bean.getInfo().getIdentity_name());
        tvNumber.setText(""+bean.getInfo().getIdentity_num());
    }
}
