/*
 * Holds one post for its details screen, wrapped in a single dynamic object. Most fields are only
 * read. Four of them (current_user_fabulous, evaluate_num, fabulous_num and is_follow_tutor) have
 * setters and can be changed in place after loading, while the rest keep the loaded values.
 * Pictures come three ways: picture as plain URLs, picture_info with width and height, and
 * img.resource again.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A post on its details screen (getDynamicDetails2).
 */
public class NewDynamicDetailsBean {
    /**
     * Null when the data has no dynamic, so it needs a null check before any of its getters is
     * called.
     */
    private DynamicBean dynamic;

    public DynamicBean getDynamic() {
        return dynamic;
    }

    /**
     * The list fields of a post plus the details screen's own fields (facephoto, create_time,
     * follow_time, tag, town, img, form, cat_id).
     */
    public static class DynamicBean {
        private String autograph;
        private int circle_id;
        private String circle_titie;
        private String content;
        private String create_ti;
        /**
         * Its setter changes only this flag. fabulous_num is a separate field, so flipping the
         * flag from 0 to 1 leaves a count of 12 unchanged until setFabulous_num(13) is also
         * called.
         */
        private int current_user_fabulous;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        /**
         * Reads as 0 when absent. After loading it changes only through setIs_follow_tutor.
         */
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        /**
         * A separate list from picture_info. This class never keeps the two the same length or
         * order.
         */
        private List<String> picture;
        /**
         * For a video post, the first entry's width and height give the cover's shape. For
         * example, 720 by 1280 is a 9:16 portrait frame.
         */
        private List<PictureInfoBean> picture_info;
        private int s_type;
        private int type;
        private String type_title;
        private int typeid;
        private int userid;
        private String video_url;
        private String facephoto;
        /**
         * create_ti and create_time are two independent time strings. Neither is derived from the
         * other here.
         */
        private String create_time;
        private String follow_time;
        private String tag;
        private String town;
        /**
         * A nested object, not a list, and null when absent. getImg().getResource() therefore
         * needs two null checks.
         */
        private ImgBean img;
        private String form;
        /**
         * Reads as 0 when absent.
         */
        private int cat_id;

        public String getAutograph() {
            return autograph;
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

        public String getCreate_ti() {
            return create_ti;
        }

        public int getCurrent_user_fabulous() {
            return current_user_fabulous;
        }

        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * Set locally. Nothing in this class reloads the count, so it keeps whatever value was
         * last set.
         */
        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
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

        public String getNickname() {
            return nickname;
        }

        public List<String> getPicture() {
            return picture;
        }

        public List<PictureInfoBean> getPicture_info() {
            return picture_info;
        }

        public int getS_type() {
            return s_type;
        }

        public int getType() {
            return type;
        }

        public String getType_title() {
            return type_title;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getUserid() {
            return userid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getFacephoto() {
            return facephoto;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public String getTag() {
            return tag;
        }

        public String getTown() {
            return town;
        }

        public ImgBean getImg() {
            return img;
        }

        public String getForm() {
            return form;
        }

        public int getCat_id() {
            return cat_id;
        }

        /**
         * Size of a picture; for a video post the first entry is the cover.
         */
        public static class PictureInfoBean {
            private String url;
            /**
             * width and height read as 0 when absent. An integer ratio such as width / height then
             * throws ArithmeticException, so a zero height must be caught first.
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

        /**
         * The post's pictures again, as resource.
         */
        public static class ImgBean {
            private List<String> resource;

            public List<String> getResource() {
                return resource;
            }
        }
    }
}
