/*
 * Shows a bottom sheet where the user picks one of a goods item's SKUs, sets a quantity and taps a
 * purchase button. The constructor inflates the layout, and initPop wires every view and adds one
 * chip per SKU. Tapping a chip runs ctrl, which records sku_id, sets the bean's checked flags and
 * recolours the chips. It then runs change, which loads that SKU's price and stock into
 * goods_price and kucun, clamps num and recomputes allPrice. The plus and minus buttons move num
 * within 1..kucun, and the action buttons pass allPrice, num and sku_id to the listener.
 * setShowWithView shows the popup and dims the activity, and any dismissal restores the
 * brightness.
 */
package com.sc.qianlian.hanfumen.weiget.pop;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.bean.GoodsDetailsBean;
import com.sc.qianlian.hanfumen.callback.OnChangeNumListener;
import com.sc.qianlian.hanfumen.callback.OnMyClickListener;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;
import com.sc.qianlian.hanfumen.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsPop extends PopupWindow {
    private View view;
    private Activity context;
    private ImageView close;
    private ImageView goods_cover;
    private TextView price,tv_tag;
    private TextView number;
    private View line;
    private ImageView ivAdd;
    private ImageView ivSub;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private WrapLayout wrapLayout;
    private OnChangeNumListener listener;
    /**
     * Chosen quantity; never drops below 1 and is clamped to the selected SKU's stock whenever a
     * SKU is picked.
     */
    private int num = 1;
    private TextView goods_number;
    /**
     * Total for num units of the selected SKU as computed by NumberUtil.AmultiplyB; this string is
     * what the action buttons hand to the listener.
     */
    private String allPrice;
    private ScrollView scrollView;
    /**
     * SKU chips in creation order; each chip's tag is its sku_id as a boxed Integer, which
     * changeView compares against.
     */
    private List<TextView> list = new ArrayList<>();
    private GoodsDetailsBean bean;
    private int sku_id;
    private String goods_price;
    /**
     * Stock of the selected SKU; stays 0 when the bean has no SKUs, so the action buttons then
     * only dismiss with a toast and the plus button cannot raise num.
     */
    private int kucun;
    /**
     * Value 2 shows rb1 and rb2, which report actions 0 and 1; any other value shows only rb4,
     * which reports this value back unchanged.
     */
    private int type = 0;

    public ChooseGoodsPop(Activity context, GoodsDetailsBean bean, int type) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.type = type;
        // Inflated with no parent because it becomes the popup's content view in initPop.
        view = LayoutInflater.from(context).inflate(R.layout.pop_choose_goods, null);
        initPop(bean);
    }

    public void setListener(OnChangeNumListener listener) {
        this.listener = listener;
    }

    private void initPop(GoodsDetailsBean bean) {
        //设置Pop可以点击
        this.setFocusable(true);
        //设置Pop宽度
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // Makes the popup span the full display width.
        this.setWidth(w);
        // Fully transparent background, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        //设置Pop出现与消失动画
        this.setAnimationStyle(R.style.AnimationPreview2);

        this.setContentView(view);
        //更新Pop
        this.update();
        close = (ImageView) view.findViewById(R.id.iv_close);
        close = (ImageView) view.findViewById(R.id.iv_close);
        goods_cover = (ImageView) view.findViewById(R.id.iv_goods);
        price = (TextView) view.findViewById(R.id.tv_price);
        number = (TextView) view.findViewById(R.id.tv_number);
        tv_tag = view.findViewById(R.id.tv_tag);
        line = (View) view.findViewById(R.id.line);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        ivSub = (ImageView) view.findViewById(R.id.iv_sub);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        rb2 = (RadioButton) view.findViewById(R.id.rb2);
        rb3 = (RadioButton) view.findViewById(R.id.rb3);
        rb4 = (RadioButton) view.findViewById(R.id.rb4);
        wrapLayout = (WrapLayout) view.findViewById(R.id.m_wraplayout);
        goods_number = (TextView) view.findViewById(R.id.tv_goods_num);
        scrollView=view.findViewById(R.id.scrollView);
        // Uses the first commodity image, so the image list must hold at least one entry or get(0)
        // throws.
        GlideLoad.GlideLoadImgRadius(bean.getCommodity_info().getImg().get(0), goods_cover);
        if (type != 2) {
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.VISIBLE);
            rb4.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // Nothing happens when no listener has been set; with a listener, zero stock
                    // closes the popup and shows a toast instead of reporting.
                    if (listener != null) {
                        if (kucun > 0) {
                            listener.onNumChange(allPrice, num, sku_id, type);
                        } else {
                            dismiss();
                            NToast.show("库存不足");
                        }
                    }
                }
            });
        } else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            rb1.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (listener != null) {
                        if (kucun > 0) {
                            // Reports action 0 here and 1 from rb2, whatever type the constructor
                            // got.
                            listener.onNumChange(allPrice, num, sku_id, 0);
                        } else {
                            dismiss();
                            NToast.show("库存不足");
                        }
                    }
                }
            });
            rb2.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    if (listener != null) {
                        if (kucun > 0) {
                            listener.onNumChange(allPrice, num, sku_id, 1);
                        } else {
                            dismiss();
                            NToast.show("库存不足");
                        }
                    }
                }
            });
        }
        // Clears old children first, so the wrap layout holds exactly one chip per SKU.
        wrapLayout.removeAllViews();
        // A null or empty SKU list hides the chip area, its divider and its label, and leaves
        // price, stock and kucun at their initial values.
        if (bean.getSku() != null && bean.getSku().size() > 0) {
            wrapLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.getSku().size(); i++) {
                TextView textView = new TextView(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setTextSize(13);
                textView.setMinHeight(ScreenUtil.dp2px(context, 30));
                textView.setPadding(ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 4), ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 4));
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius8));
                // The sku_id tag is read back by the click handler and changeView; both cast it to
                // int, so it must be non-null.
                textView.setTag(bean.getSku().get(i).getSku_id());
                textView.setText(bean.getSku().get(i).getSpecifications());
                textView.setTextColor(context.getResources().getColor(R.color.black_333));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ctrl((int) v.getTag());
                        change((int) v.getTag(), bean);
                    }
                });
                list.add(textView);
                // The first SKU is selected during the build, and the chip is added to list
                // beforehand, so changeView can already highlight it.
                if (i == 0) {
                    ctrl(bean.getSku().get(i).getSku_id());
                    change(bean.getSku().get(i).getSku_id(), bean);
                }
                wrapLayout.addView(textView, layoutParams);
            }
        } else {
            wrapLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_tag.setVisibility(View.GONE);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets num reach kucun exactly: with kucun 3, taps go 1→2→3 and the next tap only
                // shows the out-of-stock toast.
                if (num < kucun) {
                    num++;
                    getPrice(num);
                } else {
                    NToast.show("库存不足");
                }

            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1 and shows a toast instead of decrementing.
                if (num != 1) {
                    num--;
                    getPrice(num);
                } else {
                    NToast.show("数量不能再减少了哦");
                }
            }
        });
        close.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                dismiss();
            }
        });
        // Restores full brightness however the popup closes, including outside taps and the close
        // button.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });
    }

    //从底部弹出并使背景变暗
    public void setShowWithView(View v) {
        // Anchored to the bottom of the window that holds v, centred horizontally.
        this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lightoff(true);
    }

    /**
     * Finds the SKU by id and shows its unit price and stock; if no entry matches, the previous
     * price and stock stay in place.
     */
    private void change(int sku, GoodsDetailsBean bean) {
        for (int i = 0; i < bean.getSku().size(); i++) {
            if (sku == bean.getSku().get(i).getSku_id()) {
                goods_price = bean.getSku().get(i).getPrice();
                price.setText("￥" + goods_price);
                kucun = bean.getSku().get(i).getNumber();
                number.setText("库存" + kucun + "件");
            }
        }
        // Clamps num into 1..kucun: num 5 with a new stock of 3 becomes 3, and with stock 0
        // Math.min gives 0, which Math.max lifts back to 1.
        num = Math.max(1, Math.min(num, kucun));
        getPrice(num);
    }

    /**
     * Shows the quantity and overwrites the unit price that change displayed with the total, e.g.
     * unit "12.5" and num 2 give the product of the two strings from NumberUtil.
     */
    private void getPrice(int num) {
        goods_number.setText(num + "");
        allPrice = NumberUtil.AmultiplyB(goods_price, num + "");
        price.setText("￥" + allPrice);
    }

    /**
     * Records the chosen SKU and flags exactly the matching bean entry as checked, then restyles
     * the chips to match.
     */
    private void ctrl(int tag) {
        sku_id = tag;
        if (bean != null) {
            for (int i = 0; i < bean.getSku().size(); i++) {
                if (bean.getSku().get(i).getSku_id() == tag) {
                    bean.getSku().get(i).setChecked(true);
                } else {
                    bean.getSku().get(i).setChecked(false);
                }
            }
        }
        changeView(tag);
    }

    /**
     * The matching chip gets the green background and white text, and every other chip is reset to
     * gray with dark text.
     */
    private void changeView(int tag) {
        for (int i = 0; i < list.size(); i++) {
            if (((Integer) list.get(i).getTag()).intValue() == tag) {
                if (bean != null) {
                    list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_green_radius8));
                }
                list.get(i).setTextColor(context.getResources().getColor(R.color.white));
            } else {
                list.get(i).setBackground(context.getResources().getDrawable(R.drawable.bg_gray2_radius8));
                list.get(i).setTextColor(context.getResources().getColor(R.color.black_333));
            }
        }
    }

    /**
     * @param isOff 为true时使背景变暗
     */
    private void lightoff(boolean isOff) {
        // 获得当前窗体配置
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // 设置背景灯光暗
        if (isOff) {
            // Dims the whole activity window behind the popup to 30% alpha; 1f restores it.
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1f;
        }
        context.getWindow().setAttributes(lp);
    }
}
