/*
 * Builds the goods row of an order list, where the user raises or lowers a quantity and the new
 * total is reported. crate hands the listener to each Holder. bindView records the bound item, its
 * unit price and its saved count. The add and subtract clicks change that count, store it in a map
 * shared by all holders, redraw the number and pass the new total to the listener. bindView must
 * run before any click, since the clicks read the price and item it sets.
 */
package com.sc.qianlian.hanfumen.del;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.bean.ClassOrderInfoBean;
import com.sc.qianlian.hanfumen.callback.ChangeNumListener;
import com.sc.qianlian.hanfumen.util.GlideLoad;
import com.sc.qianlian.hanfumen.util.NToast;
import com.sc.qianlian.hanfumen.util.NumberUtil;

/**
 * <b>功能描述：</b>商品item<br>
 */
public class GoodsOrderItemDel {
    /**
     * <b>功能描述：</b>创建实例<br>
     *
     * @param listener 监听点对象
     */
    public static CreateHolderDelegate<ClassOrderInfoBean> crate(final int spanSize, final ChangeNumListener listener) {
        return new CreateHolderDelegate<ClassOrderInfoBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }
            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_order_item;
            }
            @Override
            protected BaseViewHolder<ClassOrderInfoBean> onCreateHolder(View view) {
                return new Holder(view, listener);
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassOrderInfoBean> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_lable)
        TextView tvLable;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_sub)
        ImageView ivSub;
        @Bind(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @Bind(R.id.iv_add)
        ImageView ivAdd;
        /**
         * Unit price as a string, taken from the bound item; it is one factor of every total.
         */
        private String price;
        private String allPrice;
        /**
         * Quantity shown in tvGoodsNum; the subtract click never lets it drop below 1.
         */
        private int num = 1;
        /**
         * Item last passed to bindView, and the key under which the clicks store the count.
         */
        private ClassOrderInfoBean boundItem;
        /**
         * Static, so a count survives when a holder is recycled onto another row and later comes
         * back. Weak keys let an entry go once its item is no longer referenced elsewhere.
         */
        private static final Map<ClassOrderInfoBean, Integer> NUMS = new WeakHashMap<>();

        /**
         * The count starts at 1 and belongs to the bound item. bindView restores it from the
         * item's saved count, so it does not carry over to another item.
         */
        public Holder(View itemView, final ChangeNumListener listener) {
            super(itemView);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: at 2, a click makes it 3, stores 3 for the item, shows "3" and
                    // sends the listener the price multiplied by 3.
                    num++;
                    NUMS.put(boundItem, num);
                    tvGoodsNum.setText(num + "");
                    allPrice = NumberUtil.AmultiplyB(price, num + "");
                    listener.onNumChange(allPrice, num);
                }
            });
            ivSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At 1, only a toast appears; the count, the map and the listener are left
                    // untouched.
                    if (num == 1) {
                        NToast.show("数量不能再减少了哦");
                    } else {
                        num--;
                        NUMS.put(boundItem, num);
                        tvGoodsNum.setText(num + "");
                        allPrice = NumberUtil.AmultiplyB(price, num + "");
                        listener.onNumChange(allPrice, num);
                    }
                }
            });
        }

        @Override
        protected void bindView(ClassOrderInfoBean item) {
            price = item.getD_price();
            boundItem = item;
            Integer saved = NUMS.get(item);
            num = saved == null ? 1 : saved;
            tvGoodsNum.setText(num + "");
            // The total is recomputed for the restored count, but the listener hears only about
            // clicks, not about binds.
            allPrice = NumberUtil.AmultiplyB(price, num + "");
            // Image, title, price and the item's own count are filled.
            GlideLoad.GlideLoadImgRadius(item.getImg(), ivImg);
            tvTitle.setText(item.getTitle() + "");
            tvPrice.setText("￥" + price);
        }
    }
}
