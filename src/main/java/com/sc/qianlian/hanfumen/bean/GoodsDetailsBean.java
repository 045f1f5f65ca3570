/*
 * Gathers what a goods detail page reads: the goods with its gallery, detail blocks and service
 * notes, the shop with its credit badges, the sku choices, one review and a list of similar goods.
 * Only two values can change after reading: the shop's fan count and each sku's checked flag.
 * Prices stay strings throughout, while counts, ids and flags are ints. With Gson's default
 * mapping, each snake_case field name is the key it is read from, so renaming a field stops it
 * being filled.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

/**
 * Goods detail page: the goods, its shop, the sku list, the latest review and similar goods.
 */
public class GoodsDetailsBean {
    private CommodityInfoBean commodity_info;
    private MarketInfoBean market_info;
    /**
     * Skus stay in list order as received, and each sku keeps its own selection in its checked
     * field rather than in this object.
     */
    private List<SkuBean> sku;
    private CommodityCommentBean commodity_comment;
    private List<YouLikeBean> you_like;
    /**
     * This collection flag is a plain int with a getter only, so a screen that toggles it must
     * track the new state outside this object.
     */
    private int is_collection_commodity;

    public CommodityInfoBean getCommodity_info() {
        return commodity_info;
    }

    public MarketInfoBean getMarket_info() {
        return market_info;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public CommodityCommentBean getCommodity_comment() {
        return commodity_comment;
    }

    public List<YouLikeBean> getYou_like() {
        return you_like;
    }

    public int getIs_collection_commodity() {
        return is_collection_commodity;
    }

    /**
     * img is the ordered gallery of image URLs and describe is the ordered list of detail blocks.
     * service_title heads the service_content entries.
     */
    public static class CommodityInfoBean {
        private int id;
        private String title;
        /**
         * The price is kept as text and shown as sent, so any arithmetic on it needs parsing
         * first.
         */
        private String commodity_price;
        private int sold_num;
        private List<String> img;
        private List<DescribeBean> describe;
        private String service_title;
        private List<ServiceContentBean> service_content;
        private int is_commodity_Invalid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public int getSold_num() {
            return sold_num;
        }

        public List<String> getImg() {
            return img;
        }

        public List<DescribeBean> getDescribe() {
            return describe;
        }

        public String getService_title() {
            return service_title;
        }

        public List<ServiceContentBean> getService_content() {
            return service_content;
        }

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        /**
         * One detail block: type 1 is text, any other type is an image URL in value.
         */
        public static class DescribeBean {
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * One service note, made of an image URL, a title and a body text, all kept as strings.
         */
        public static class ServiceContentBean {
            private String img;
            private String title;
            private String content;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * fans is the only writable field of the shop, so a screen can change the fan count it shows
     * without reading the page again.
     */
    public static class MarketInfoBean {
        private int id;
        private String title;
        private String head;
        private int fans;
        private String tutor_im;
        private List<IconBean> icon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHead() {
            return head;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getTutor_im() {
            return tutor_im;
        }

        public List<IconBean> getIcon() {
            return icon;
        }
    }

    /**
     * Credit badge of the shop.
     */
    public static class IconBean {
        /**
         * These fields are the same as in HanLiOrderDetailsBean.IconBean, but the two are separate
         * types, so a badge from one cannot be passed where the other is expected.
         */
        private int type;
        private String title;
        private String details;
        private String wimg2;
        private String wimg3;
        private String limg2;
        private String limg3;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getWimg2() {
            return wimg2;
        }

        public String getWimg3() {
            return wimg3;
        }

        public String getLimg2() {
            return limg2;
        }

        public String getLimg3() {
            return limg3;
        }
    }

    /**
     * One sku; checked is set by the screen.
     */
    public static class SkuBean {
        /**
         * checked is a boolean field, so it starts false for every sku read from data, and only
         * setChecked changes it. price is text while number is an int.
         */
        private int sku_id;
        private String specifications;
        private String price;
        private int number;
        private boolean checked;

        public int getSku_id() {
            return sku_id;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Holds one review, not a list; commodity_comment_num carries the total number of reviews
     * alongside it. score is a float, so fractional ratings pass through unchanged.
     */
    public static class CommodityCommentBean {
        private int userid;
        private String head;
        private String nickname;
        private float score;
        private String score_time;
        private String content;
        private List<String> img;
        private int commodity_comment_num;

        public int getUserid() {
            return userid;
        }

        public String getHead() {
            return head;
        }

        public String getNickname() {
            return nickname;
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

        public int getCommodity_comment_num() {
            return commodity_comment_num;
        }
    }

    /**
     * A similar-goods card with the same fields as GoodsListBean.ListBean plus jid, yet a separate
     * type, so cards of the two kinds are not interchangeable.
     */
    public static class YouLikeBean {
        private int id;
        private String title;
        private String img_one;
        private String nickname;
        private String commodity_price;
        private String place_of_delivery;
        private int jid;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_one() {
            return img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCommodity_price() {
            return commodity_price;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public int getJid() {
            return jid;
        }
    }
}
