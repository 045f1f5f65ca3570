/*
 * Shows the user's wallet balance in a header view and reloads it when a matching event arrives.
 * onCreateView binds tv_price, registers for events and fetches the balance, and onDestroyView
 * unbinds and unregisters. Each fetch writes the money value into tvPrice and, whether it succeeds
 * or fails, runs the load-dialog check when it finishes.
 */
package com.sc.qianlian.hanfumen.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.BalanceCodeBean;
import com.sc.qianlian.hanfumen.bean.Event;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.util.EventBusUtil;
import com.sc.qianlian.hanfumen.weiget.dialog.LoadDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*我的钱包头部*/
public class MyWalletHeadFragment extends Fragment {
    @Bind(R.id.tv_price)
    TextView tvPrice;

    public static Fragment create() {
        MyWalletHeadFragment fragment = new MyWalletHeadFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.del_my_wallet_head, null);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, so events only reach the
        // fragment while its view exists.
        EventBusUtil.register(this);
        getBalance();
        return view;
    }

    /**
     * 获取余额
     */
    private void getBalance() {
        ApiManager.getBalance(new OnRequestSubscribe<BaseBean<BalanceCodeBean>>() {
            @Override
            public void onSuccess(BaseBean<BalanceCodeBean> data) {
                // tvPrice is nulled by unbind in onDestroyView, so a response that lands after the
                // view is gone is dropped.
                if (tvPrice == null) {
                    return;
                }
                tvPrice.setText(data.getData().getMoney() + "");
            }

            // A failed fetch leaves the last shown balance unchanged.
            @Override
            public void onError(Exception ex) {
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event entity) {
        if (entity != null) {
            try {
                int code = entity.getCode();
                // Only code 17895703 is acted on, by fetching the balance again; other codes and
                // any exception are ignored.
                switch (code) {
                    case 17895703:
                        getBalance();
                        break;
                }
            } catch (Exception e) {
            }
        }
    }
}
