/*
 * Carries the square tab's data: banner ads, hot circles and a page of dynamics. Ads and hot
 * circles are read-only. Each DynamicListBean lets the like state, like count, comment count and
 * follow flag be changed locally, so a row can show an action before it is reloaded. Pictures come
 * both as plain URLs and as PictureInfoBean entries with sizes.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Square tab: banner ads, hot circles and one page of dynamics.
 */
public class CircleBean {
    private List<BannerBean> banner;
    private List<HotCircleListBean> hot_circle_list;
    private List<DynamicListBean> dynamic_list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<HotCircleListBean> getHot_circle_list() {
        return hot_circle_list;
    }

    public List<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    /**
     * An ad: adtype 5 means object is a URL, otherwise an id.
     */
    public static class BannerBean {
        private int adid;
        private String titile;
        /**
         * sitetype and adtype are raw ints, with no named constants here.
         */
        private int sitetype;
        private int adtype;
        /**
         * object is always text, so an id must be parsed by the caller. Integer.parseInt("42")
         * gives 42, while a URL would throw NumberFormatException.
         */
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public String getTitile() {
            return titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public String getObject() {
            return object;
        }

        public String getAd_img() {
            return ad_img;
        }
    }

    public static class HotCircleListBean {
        private int id;
        private String title;
        private String one_img;
        private String synopsis;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOne_img() {
            return one_img;
        }

        public String getSynopsis() {
            return synopsis;
        }
    }

    public static class DynamicListBean {
        private int id;
        private int userid;
        /**
         * user_type, s_type and is_type are raw ints, and no constants here name their values.
         */
        private int user_type;
        private int s_type;
        private String head;
        private String nickname;
        private String autograph;
        private String create_ti;
        private int circle_id;
        private String circle_titie;
        private String content;
        private String show_all_text;
        /**
         * current_user_fabulous and fabulous_num are set separately. Flipping the like state does
         * not change the count, so both must be set: 0 to 1 and 7 to 8.
         */
        private int current_user_fabulous;
        private int fabulous_num;
        /**
         * evaluate_num and is_follow_tutor also have setters, so a row can show a new comment or
         * follow without a reload.
         */
        private int evaluate_num;
        private int is_follow_tutor;
        private int is_type;
        /**
         * picture and picture_info are separate lists, and nothing here ties their lengths or
         * order together.
         */
        private List<String> picture;
        private List<PictureInfoBean> picture_info;
        /**
         * video_url has no default here, so it stays null when no value is given.
         */
        private String video_url;
        private String type_title;
        /**
         * type and typeid are kept as received, and type_title is separate text, not derived from
         * them here.
         */
        private int type;
        private int typeid;

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getS_type() {
            return s_type;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCircle_id() {
            return circle_id;
        }

        public String getCircle_titie() {
            return circle_titie;
        }

        public String getContent() {
            return content;
        }

        public String getShow_all_text() {
            return show_all_text;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getIs_follow_tutor() {
            return is_follow_tutor;
        }

        public void setIs_follow_tutor(int is_follow_tutor) {
            this.is_follow_tutor = is_follow_tutor;
        }

        public int getIs_type() {
            return is_type;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<PictureInfoBean> getPicture_info() {
            return picture_info;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getType_title() {
            return type_title;
        }

        public int getType() {
            return type;
        }

        public int getTypeid() {
            return typeid;
        }

        public static class PictureInfoBean {
            private String url;
            /**
             * width and height are ints, so an aspect ratio needs float division: 1080 / 720 in
             * int math gives 1, while (float) 1080 / 720 gives 1.5.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
