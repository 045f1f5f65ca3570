package com.sc.qianlian.hanfumen.util;

import android.content.Context;

import com.sc.qianlian.hanfumen.manager.IntentManage;

/**
 * Opens what an ad or banner points at. The ad type numbers follow the kinds used by
 * NotAliveActivity's intenttype (1 course, 2 and 3 goods, 4 activity); type 5 carries a URL.
 */
public class AdUtil {

    public static void dealAd(Context context, long type, IntentBean bean) {
        switch ((int) type) {
            case 1:
                IntentManage.startNewCourseDetailsActivity(context, bean.getId(), -1);
                break;
            case 2:
            case 3:
                IntentManage.startGoodsDetailsActivity(context, bean.getId(), -1);
                break;
            case 4:
                IntentManage.startActivityDetailsActivity(context, bean.getId());
                break;
            case 5:
                IntentManage.startH5Activity(context, bean.getUrl(), bean.getTitle());
                break;
            default:
                NToast.log("unknown ad type " + type);
                break;
        }
    }

    /**
     * Target of an ad: an id for types other than 5, a URL for type 5, and the ad's title.
     */
    public static class IntentBean {
        private int id;
        private String title;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
