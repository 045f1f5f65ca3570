/*
 * Wraps a video detail response: the viewer's like flag, a nested VideoBean with the video itself,
 * and a TutorInfoBean with its owner and badge icons. Only the like flag, evaluate_num and
 * fabulous_num have setters, so they are the only values that can change after loading.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * A video with its owner (getVideoDetails).
 */
public class VideoDetailsBean {
    /**
     * The like flag sits on the outer bean, not on VideoBean. The setter changes it locally, and
     * fabulous_num is a separate value.
     */
    private int is_fabulous;
    private VideoBean video;
    private TutorInfoBean tutor_info;

    public int getIs_fabulous() {
        return is_fabulous;
    }

    public void setIs_fabulous(int is_fabulous) {
        this.is_fabulous = is_fabulous;
    }

    public VideoBean getVideo() {
        return video;
    }

    public TutorInfoBean getTutor_info() {
        return tutor_info;
    }

    /**
     * nature 1 = paid; is_purchase 1 = bought.
     */
    public static class VideoBean {
        private int id;
        private String title;
        private String describe;
        private String video_cover;
        private String video_url;
        /**
         * Price as text, read together with nature and is_purchase to tell free, paid and bought
         * videos apart.
         */
        private String video_price;
        private int nature;
        private int is_purchase;
        private int evaluate_num;
        private int fabulous_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_price() {
            return video_price;
        }

        public int getNature() {
            return nature;
        }

        public int getIs_purchase() {
            return is_purchase;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * Lets the comment count change locally, for example from 5 to 6 after one comment is
         * posted.
         */
        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getFabulous_num() {
            return fabulous_num;
        }

        /**
         * Lets the like count follow a local like or unlike. It is separate from the outer
         * is_fabulous flag, so both need changing.
         */
        public void setFabulous_num(int fabulous_num) {
            this.fabulous_num = fabulous_num;
        }
    }

    public static class TutorInfoBean {
        private int id;
        private String head;
        private String nickname;
        /**
         * The badge list. It is null when never filled, so it needs a check before iterating.
         */
        private List<IconBean> icon;

        public int getId() {
            return id;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
        }

        public List<IconBean> getIcon() {
            return icon;
        }

        /**
         * A credit badge; wimg2 is the image shown.
         */
        public static class IconBean {
            private String wimg2;

            public String getWimg2() {
                return wimg2;
            }
        }
    }
}
