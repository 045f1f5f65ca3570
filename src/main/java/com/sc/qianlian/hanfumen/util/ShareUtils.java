package com.sc.qianlian.hanfumen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.api.ApiManager;
import com.sc.qianlian.hanfumen.bean.ShareContentBean;
import com.sc.qianlian.hanfumen.net.OnRequestSubscribe;
import com.sc.qianlian.hanfumen.net.base.BaseBean;
import com.sc.qianlian.hanfumen.weiget.SharePop;

public class ShareUtils {

    /**
     * Asks the server what to share (code/url may be null, id -1 when none) and shows the share
     * panel over anchor.
     */
    public static void getShareContent(final View anchor, final Activity activity, String code, int id, int type, String url) {
        ApiManager.getShareContent(code, id, type, url, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                if (data.getData() == null) {
                    NToast.show("暂无分享内容");
                    return;
                }
                new SharePop(activity, data.getData()).show(anchor);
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

    /**
     * Shares the link to the platform. The platforms' own SDKs are not part of this build, so
     * the link goes out through the system share sheet, titled with the platform's name.
     */
    public static void showShare(Context context, String platformName, ShareContentBean bean) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, bean.getUrl());
        Intent chooser = Intent.createChooser(send, platformName);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
