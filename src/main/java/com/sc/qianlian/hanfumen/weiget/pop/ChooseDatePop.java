package com.sc.qianlian.hanfumen.weiget.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker pop shown from the bottom. Arguments: the screen, the date to start at
 * ("yyyy-MM-dd", null = today), whether only past dates may be picked, an id handed back
 * unchanged as whenid, and how many years back the picker reaches. 确定 hands back the date as
 * "yyyy年MM月dd日" and "yyyy-MM-dd" and closes the pop.
 */
public class ChooseDatePop extends PopupWindow {

    private final DatePicker datePicker;
    private final int whenid;
    private ReturnTimeStr listener;

    public ChooseDatePop(Activity activity, String date, boolean onlyPast, int whenid, int years) {
        super(activity);
        this.whenid = whenid;
        View view = LayoutInflater.from(activity).inflate(com.sc.qianlian.hanfumen.R.layout.pop_widgets_choose_date, null);
        datePicker = (DatePicker) view.findViewById(com.sc.qianlian.hanfumen.R.id.dp_widgets_date);
        TextView tvCancel = (TextView) view.findViewById(com.sc.qianlian.hanfumen.R.id.tv_widgets_cancel);
        TextView tvSure = (TextView) view.findViewById(com.sc.qianlian.hanfumen.R.id.tv_widgets_sure);

        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -years);
        datePicker.setMinDate(min.getTimeInMillis());
        if (onlyPast) {
            datePicker.setMaxDate(now.getTimeInMillis());
        }
        Calendar start = Calendar.getInstance();
        if (date != null) {
            try {
                start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (ParseException e) {
                start = now;
            }
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = datePicker.getYear();
                int m = datePicker.getMonth() + 1;
                int d = datePicker.getDayOfMonth();
                if (listener != null) {
                    listener.onSubmit(String.format(Locale.CHINA, "%d年%02d月%02d日", y, m, d),
                            String.format(Locale.CHINA, "%d-%02d-%02d", y, m, d), ChooseDatePop.this.whenid);
                }
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setListener(ReturnTimeStr listener) {
        this.listener = listener;
    }

    public void setShowWithView(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Gets the picked date as display text and as "yyyy-MM-dd", with the pop's whenid.
     */
    public interface ReturnTimeStr {
        void onSubmit(String string, String date, int whenid);
    }
}
