/*
 * Routes a tap on the post's linked item to its details screen, choosing the activity from the
 * bean's type and passing the linked id from getTypeid.
 */
package com.sc.qianlian.hanfumen.activity;

import android.content.Intent;
import android.view.View;

import com.sc.qianlian.hanfumen.bean.NewDynamicDetailsBean;

class DynamicTypeClick implements View.OnClickListener {

    private NewSecDynamicDetailsActivity activity;
    private NewDynamicDetailsBean.DynamicBean bean;

    public DynamicTypeClick(NewSecDynamicDetailsActivity activity, NewDynamicDetailsBean.DynamicBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // Only types 1 (video), 2 (course) and 4 (goods) open a screen; type 3 or any other value
        // falls to default and the tap does nothing.
        switch (bean.getType()) {
            case 1://视频
                Intent videoIntent = new Intent(activity, VideoDetailsActivity.class);
                videoIntent.putExtra("video_id", bean.getTypeid());
                activity.startActivity(videoIntent);
                break;
            case 2://课程
                Intent classIntent = new Intent(activity, ClassDetailsActivity.class);
                classIntent.putExtra("class_id", bean.getTypeid());
                activity.startActivity(classIntent);
                break;
            case 4://商品
                Intent goodsIntent = new Intent(activity, GoodsDetailsActivity.class);
                // The goods screen receives its id under the same "class_id" key the course screen
                // uses.
                goodsIntent.putExtra("class_id", bean.getTypeid());
                activity.startActivity(goodsIntent);
                break;
            default:
                break;
        }
    }
}
