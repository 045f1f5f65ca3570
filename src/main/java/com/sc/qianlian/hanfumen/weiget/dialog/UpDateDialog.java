/*
 * Shows an update dialog that cannot be cancelled by back press or outside touch. Callers fill in
 * the version title, message and download URL. Pressing the button hides it, starts an
 * ApkDownLoad, and polls the system DownloadManager for the download id stored in preferences.
 * When type is 1 the close icon is hidden, so only code can dismiss the dialog. The polling Timer
 * is shared between updateViews, which creates it, and dismiss, which cancels it.
 */
package com.sc.qianlian.hanfumen.weiget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.update.ApkDownLoad;
import com.sc.qianlian.hanfumen.update.PreferencesUtils;
import com.sc.qianlian.hanfumen.util.NToast;

import java.util.Timer;
import java.util.TimerTask;

public class UpDateDialog extends Dialog {
    private ViewHolder vh;
    private Context context;
    /**
     * Null until a download starts; dismiss cancels it and sets it back to null.
     */
    private Timer myTimer;
    private Activity mActivity;
    /**
     * 1 hides the close icon; any other value shows it and makes it dismiss the dialog.
     */
    private int type;


    public UpDateDialog(@NonNull Context context, Activity activity, int type) {
        super(context);
        this.context = context;
        this.type = type;
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        vh = new ViewHolder(view);
        setContentView(view);
        // Back press and outside touch do not close the dialog; only the close icon or a dismiss
        // call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Sizes the window to its content and centres it on screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);

        if (type == 1) {
            vh.ivClose.setVisibility(View.GONE);
        } else {
            vh.ivClose.setVisibility(View.VISIBLE);
            vh.ivClose.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    dismiss();
                }
            });
        }

        //去掉dialog默认的titl横杠
        try {
            Context mContext = getContext();
            // Looks up the platform title divider by its full name. If it is not found, the null
            // view makes setBackgroundColor throw, and the catch only prints the trace.
            int dividerID = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Appends a fixed suffix to the title: "1.2" becomes "1.2更新内容". A null title becomes the
        // text "null" followed by the suffix, through string concatenation.
        vh.tvVersion.setText(title + "更新内容");
    }

    public void setMessage(String msg) {
        vh.tvContent.setText(msg);
    }

    /**
     * The download button does nothing until this is called, and each call replaces the previous
     * listener with one bound to the new URL.
     */
    public void setURL(final String url) {

        vh.tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Hiding the button stops a second tap from starting another download.
                vh.tvBtn.setVisibility(View.GONE);


                ApkDownLoad downLoad = new ApkDownLoad(context, url, "汉府门", "新版本正在飞速向你靠近~");

                NToast.show("新版本正在下载中...");

                downLoad.execute();

                // Reads the id saved under "hanfumenDownloadId" right after execute, so polling
                // follows whatever value is stored at that moment.
                updateViews(PreferencesUtils.getLong(context, "hanfumenDownloadId"));
            }
        });
    }

    @Override
    public void dismiss() {
        // The null check lets dismiss run whether or not a download was started, and clearing the
        // field makes a repeated dismiss harmless.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.dismiss();
    }

    class ViewHolder {
        @Bind(R.id.tv_version)
        TextView tvVersion;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.tv_btn)
        TextView tvBtn;
        @Bind(R.id.btn)
        RelativeLayout btn;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.pop)
        RelativeLayout pop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Polls on the Timer thread with no initial delay, every 10 ms, until the download reaches 100
     * percent or the dialog is dismissed.
     */
    private void updateViews(long downlaodId) {

        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downlaodId);
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                Cursor c = dManager.query(q);
                c.moveToFirst();
                int bytes_downloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                c.close();
                // Multiplies as a long so that sizes above about 21 MB do not overflow int when
                // multiplied by 100. With integer division, 512 of 1024 bytes gives 50 and keeps
                // polling, 999 of 1000 gives 99, and only equal counts give 100 and cancel the
                // timer.
                if ((long) bytes_downloaded * 100 / bytes_total == 100) {
                    myTimer.cancel();

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                } else {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                }
            }
        }, 0, 10);


    }


    @Override
    public void show() {

        super.show();


    }


}
