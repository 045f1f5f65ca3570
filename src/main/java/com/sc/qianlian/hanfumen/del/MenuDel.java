/*
 * Builds grid cells for a category menu, each showing an image and a title from a MenuBean. crate
 * fixes the span size and a type flag, and the delegate inflates R.layout.del_index_menu_list and
 * passes that type to each Holder. The holder chooses its click behaviour once, in the
 * constructor, from the type. bindView keeps the bound bean's id so a click can send it as the
 * "classify" extra. In each mode one position opens an all-categories screen instead.
 */
package com.sc.qianlian.hanfumen.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.hanfumen.R;
import com.sc.qianlian.hanfumen.activity.AllMarketMenuActivity;
import com.sc.qianlian.hanfumen.activity.AllMenuActivity;
import com.sc.qianlian.hanfumen.activity.MenuByIndexActivity;
import com.sc.qianlian.hanfumen.activity.NewAllMenuByMarketActivity;
import com.sc.qianlian.hanfumen.base.adapter.BaseViewHolder;
import com.sc.qianlian.hanfumen.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.hanfumen.util.GlideLoad;

public class MenuDel {
    /**
     * type 0 selects the first click scheme in Holder, and any other value selects the second.
     */
    public static CreateHolderDelegate<MenuBean> crate(final int spanSize, final int type) {
        return new CreateHolderDelegate<MenuBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_menu_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView, type);
            }
        };
    }

    public static class Holder extends BaseViewHolder<MenuBean> {

        @Bind(R.id.iv_menu)
        ImageView iv_menu;
        @Bind(R.id.tv_menu)
        TextView tv_menu;
        /**
         * Category id of the last bound bean. The click handler reads it at tap time, so it always
         * reflects the current item, and it is 0 before the first bind.
         */
        private int id;

        public Holder(View itemView, int type) {
            super(itemView);
            if (type == 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adapter position minus one picks the target: position 5 gives 4 and
                        // opens AllMenuActivity, and every other position opens
                        // MenuByIndexActivity with the bound id.
                        if ((getPosition() - 1) == 4) {
                            v.getContext().startActivity(new Intent(v.getContext(), AllMenuActivity.class));
                        } else {
                            Intent intent = new Intent(v.getContext(), MenuByIndexActivity.class);
                            intent.putExtra("classify", id);
                            v.getContext().startActivity(intent);
                        }
                    }
                });
            } else {

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern for a non-zero type: position 10 (10 - 1 = 9) opens
                        // NewAllMenuByMarketActivity, and all others open AllMarketMenuActivity
                        // with the id.
                        if ((getPosition() - 1) == 9) {
                            v.getContext().startActivity(new Intent(v.getContext(), NewAllMenuByMarketActivity.class));
                        } else {
                            Intent intent = new Intent(v.getContext(), AllMarketMenuActivity.class);
                            intent.putExtra("classify", id);
                            v.getContext().startActivity(intent);
                        }
                    }
                });

            }

        }

        @Override
        protected void bindView(MenuBean bean) {
            // The id is stored before the image and title load, so the click listener sees this
            // item's category.
            id = bean.getId();
            GlideLoad.GlideLoadImgCenterCrop(bean.getAos_img(), iv_menu);
            tv_menu.setText(bean.getTitle());
        }
    }

    /**
     * Plain data for one menu entry: a numeric id sent as "classify", the displayed title, and the
     * image source passed to GlideLoad.
     */
    public static class MenuBean {
        private int id;
        private String title;
        private String aos_img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public void setAos_img(String aos_img) {
            this.aos_img = aos_img;
        }
    }
}
