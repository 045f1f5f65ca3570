/*
 * Backs a user or shop home page: the header in InfoBean, whether the viewer follows this user,
 * and five card lists for activities, courses, goods, videos and posts. Setters let a screen
 * change parts in place: the follow state, the header's avatar, background and fan count, card
 * nicknames, and a post's like flag, like count, comment count and follow flag. Money is text
 * throughout, while ids, counts and flags are ints.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Home page of a user or shop (getHome): header info, follow state and the one list picked by the
 * request's type; the other lists come empty.
 */
public class HomeBean {
    private InfoBean info;
    /**
     * The follow flag at page level is separate from the is_follow_tutor copy in each DynamicBean.
     * Changing one leaves the others as they were, so a screen must update every copy it shows.
     */
    private int is_follow_tutor;
    private List<OtherActivityDataBean> other_activity_data;
    private List<CurriculumBean> curriculum;
    private List<MarketCommodityDataBean> market_commodity_data;
    private List<VideoBean> video;
    private List<DynamicBean> dynamic;

    public InfoBean getInfo() {
        return info;
    }

    public int getIs_follow_tutor() {
        return is_follow_tutor;
    }

    public void setIs_follow_tutor(int is_follow_tutor) {
        this.is_follow_tutor = is_follow_tutor;
    }

    public List<OtherActivityDataBean> getOther_activity_data() {
        return other_activity_data;
    }

    public List<CurriculumBean> getCurriculum() {
        return curriculum;
    }

    public List<MarketCommodityDataBean> getMarket_commodity_data() {
        return market_commodity_data;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public List<DynamicBean> getDynamic() {
        return dynamic;
    }

    /**
     * Header of the page. major holds the tags and is always a list.
     */
    public static class InfoBean {
        /**
         * follow and fans are int counts, and only fans has a setter. head and background can be
         * replaced in place. user_type is an int whose values this class does not name.
         */
        private int id;
        private String nickname;
        private String head;
        private String background;
        private String mobile;
        private String tutor_im;
        private int user_type;
        private int follow;
        private int fans;
        private List<String> major;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getFollow() {
            return follow;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public List<String> getMajor() {
            return major;
        }
    }

    /**
     * An activity card.
     */
    public static class OtherActivityDataBean {
        /**
         * start_time, site and price are strings as received, and no date or money parsing happens
         * here.
         */
        private int id;
        private String img_one;
        private String title;
        private String start_time;
        private String site;
        private String price;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getSite() {
            return site;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * A course card.
     */
    public static class CurriculumBean {
        /**
         * nickname has a setter, so a screen can fill or replace the name on a course card.
         * collection_num is a plain int count.
         */
        private int id;
        private String img_one;
        private String title;
        private String nickname;
        private String course_price;
        private int collection_num;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCourse_price() {
            return course_price;
        }

        public int getCollection_num() {
            return collection_num;
        }
    }

    /**
     * A goods card.
     */
    public static class MarketCommodityDataBean {
        /**
         * These fields match GoodsListBean.ListBean, but the types differ, so shared card code
         * must accept both or convert between them.
         */
        private int id;
        private String img_one;
        private String title;
        private String nickname;
        private String commodity_price;
        private String place_of_delivery;

        public int getId() {
            return id;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }
    }

    /**
     * A video card; a video_price of "0" or "0.00" means free.
     */
    public static class VideoBean {
        /**
         * Because the price is text, a free check must match the exact strings or parse the
         * number; a value such as "0.0" would match neither string. The fields match
         * FindVideoBean.ListBean, but the types differ.
         */
        private int id;
        private String title;
        private String describe;
        private String video_cover;
        private String video_price;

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

        public String getVideo_price() {
            return video_price;
        }
    }

    /**
     * A post. is_type 1 pictures, 2 video, 3 link card (type and typeid name the target).
     */
    public static class DynamicBean {
        /**
         * picture holds bare URLs while picture_info holds the same pictures with sizes. userid
         * and user_type describe the author, and circle_id with circle_titie names the circle the
         * post belongs to.
         */
        private String autograph;
        private int circle_id;
        private String circle_titie;
        private String content;
        private String create_ti;
        private int current_user_fabulous;
        private int evaluate_num;
        private int fabulous_num;
        private String head;
        private int id;
        private int is_follow_tutor;
        private int is_type;
        private String nickname;
        private List<String> picture;
        private List<PictureInfoBean> picture_info;
        private int s_type;
        private int type;
        private String type_title;
        private int typeid;
        private int userid;
        private String video_url;
        private int user_type;
        private String show_all_text;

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

        /**
         * This setter changes only the like flag; fabulous_num must be updated through
         * setFabulous_num so the shown count stays in step, for example flag 0 to 1 and count 4 to
         * 5.
         */
        public void setCurrent_user_fabulous(int current_user_fabulous) {
            this.current_user_fabulous = current_user_fabulous;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        /**
         * The comment count is stored only on this post object, so other copies of the same post
         * elsewhere keep their old count.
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

        /**
         * This per-post follow flag is independent of HomeBean's own is_follow_tutor field, so
         * following an author from one post does not update the page flag or the other posts.
         */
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

        public int getUser_type() {
            return user_type;
        }

        public String getShow_all_text() {
            return show_all_text;
        }

        /**
         * Size of a picture; for a video post the first entry is the cover.
         */
        public static class PictureInfoBean {
            /**
             * width and height are ints and stay 0 when left out. A caller working out an aspect
             * ratio must guard against a zero height: 800 by 600 gives 1.33, but a height of 0
             * throws in int division and gives infinity in float division.
             */
            private String url;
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
