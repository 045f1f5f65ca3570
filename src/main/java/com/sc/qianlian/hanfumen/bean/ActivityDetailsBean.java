/*
 * Plain data holder with four top-level parts, each a nested static class whose fields are read
 * through getters. No constructor or setter fills them, so values arrive only by reflection, such
 * as a JSON parser matching the field names. Anything absent keeps its default of null, 0, 0.0 or
 * false. The setter for SkuBean's check is the only way the shown code changes a value.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Activity detail page (getActivityDetails): the activity, its publisher, the latest review and the ticket kinds.
 */
public class ActivityDetailsBean {
    private InfoBean info;
    private UserInfoBean user_info;
    private CommodityCommentBean commodity_comment;
    /**
     * May list several ticket kinds; it is null rather than empty when the field never gets a
     * value.
     */
    private List<SkuBean> sku;

    public InfoBean getInfo() {
        return info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public CommodityCommentBean getCommodity_comment() {
        return commodity_comment;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public static class InfoBean {
        private String title;
        private String img_one;
        /**
         * The price is kept as text, not as a number, so formatting and any arithmetic are left to
         * the caller.
         */
        private String prices;
        private int sold_num;
        private String site;
        private String time_section;
        /**
         * Coordinates are doubles that default to 0.0, and a caller cannot tell that default apart
         * from a real zero.
         */
        private double latitude;
        private double longitude;
        private String reservation_notes_an;
        private List<DetailsBean> details;
        /**
         * An int flag whose values this class does not interpret; it is 0 when not set.
         */
        private int is_commodity_Invalid;

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getPrices() {
            return prices;
        }

        public int getSold_num() {
            return sold_num;
        }

        public String getSite() {
            return site;
        }

        public String getTime_section() {
            return time_section;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getReservation_notes_an() {
            return reservation_notes_an;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        /**
         * One detail block: type 1 is text, any other type is an image URL in value.
         */
        public static class DetailsBean {
            /**
             * Only the exact value 1 means text, so the 0 of a missing type counts as an image.
             */
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class UserInfoBean {
        private int userid;
        private String nickname;
        private String head;
        private String im_username;
        /**
         * Each IconBean holds one image field; the list is null when absent.
         */
        private List<IconBean> icon;

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getIm_username() {
            return im_username;
        }

        public List<IconBean> getIcon() {
            return icon;
        }
    }

    /**
     * Credit badge of the publisher; wimg2 is the image shown.
     */
    public static class IconBean {
        private String wimg2;

        public String getWimg2() {
            return wimg2;
        }
    }

    public static class CommodityCommentBean {
        private String buy_img;
        private String buy_name;
        /**
         * A float, unlike the int counters elsewhere in this class, so it can carry fractions such
         * as 4.5.
         */
        private float score;
        private String score_time;
        private String content;
        private List<String> img;

        public String getBuy_img() {
            return buy_img;
        }

        public String getBuy_name() {
            return buy_name;
        }

        public float getScore() {
            return score;
        }

        public String getScore_time() {
            return score_time;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImg() {
            return img;
        }
    }

    /**
     * One ticket kind; check is set by the screen only.
     */
    public static class SkuBean {
        private int sku_id;
        private String title_sku;
        /**
         * Each ticket kind carries its own price as text, separate from InfoBean.prices.
         */
        private String price;
        private int number;
        /**
         * The one field with a setter; it defaults to false unless the response supplies it.
         */
        private boolean check;

        public int getSku_id() {
            return sku_id;
        }

        public String getTitle_sku() {
            return title_sku;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
