/*
 * Holds three lists: banners, category entries and commodity entries, each element a nested static
 * type with plain accessors. Getters return the stored list references and setters replace them,
 * so each list is shared with the caller and is null until set. The element types only store
 * values: prices stay Strings, and ids, lv and is_second_kill stay ints, with no checks or
 * conversion. Its BannerBean is distinct from the BannerBean nested in IndexAllFenLeiBean and
 * HanLiBean, even though the fields match.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

public class MarketIndexBean {
    /**
     * banner holds this class's own BannerBean type, not the one from the other index beans.
     */
    private List<BannerBean> banner;
    private List<ClassMarketVBean> class_market_v;
    /**
     * commodity is null until setCommodity runs, so callers need to check it before iterating.
     */
    private List<CommodityBean> commodity;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ClassMarketVBean> getClass_market_v() {
        return class_market_v;
    }

    public void setClass_market_v(List<ClassMarketVBean> class_market_v) {
        this.class_market_v = class_market_v;
    }

    public List<CommodityBean> getCommodity() {
        return commodity;
    }

    public void setCommodity(List<CommodityBean> commodity) {
        this.commodity = commodity;
    }

    /**
     * One category entry; lv is an extra int beside the id, title and three image strings, and it
     * defaults to 0 when unset, with no range check.
     */
    public static class ClassMarketVBean {

        private int id;
        private String title;
        /**
         * aos_img and the two ios image strings are independent; setting one leaves the others
         * unchanged.
         */
        private String aos_img;
        private String ios_img_2;
        private String ios_img_3;
        private int lv;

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

        public String getIos_img_2() {
            return ios_img_2;
        }

        public void setIos_img_2(String ios_img_2) {
            this.ios_img_2 = ios_img_2;
        }

        public String getIos_img_3() {
            return ios_img_3;
        }

        public void setIos_img_3(String ios_img_3) {
            this.ios_img_3 = ios_img_3;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }
    }

    /**
     * One commodity entry. commodity_price is a String, so sorting or comparing prices needs
     * parsing outside this class, and place_of_delivery is free text.
     */
    public static class CommodityBean {

        private int id;
        private String title;
        private String commodity_price;
        private String img_one;
        private String nickname;
        /**
         * jid is stored beside id as a separate int; nothing links the two.
         */
        private int jid;
        private String place_of_delivery;
        /**
         * is_second_kill is an int flag kept as given; no values are enforced, and it reads 0 if
         * never set.
         */
        private int is_second_kill;

        public int getIs_second_kill() {
            return is_second_kill;
        }

        public void setIs_second_kill(int is_second_kill) {
            this.is_second_kill = is_second_kill;
        }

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

        public String getCommodity_price() {
            return commodity_price;
        }

        public void setCommodity_price(String commodity_price) {
            this.commodity_price = commodity_price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getJid() {
            return jid;
        }

        public void setJid(int jid) {
            this.jid = jid;
        }

        public String getPlace_of_delivery() {
            return place_of_delivery;
        }

        public void setPlace_of_delivery(String place_of_delivery) {
            this.place_of_delivery = place_of_delivery;
        }
    }

    /**
     * Banner entry with adid, titile, sitetype, adtype, object and ad_img; the ints are stored as
     * given, and object and ad_img are free strings.
     */
    public static class BannerBean {

        private int adid;
        private String titile;
        private int sitetype;
        private int adtype;
        private String object;
        private String ad_img;

        public int getAdid() {
            return adid;
        }

        public void setAdid(int adid) {
            this.adid = adid;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public int getSitetype() {
            return sitetype;
        }

        public void setSitetype(int sitetype) {
            this.sitetype = sitetype;
        }

        public int getAdtype() {
            return adtype;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public String getAd_img() {
            return ad_img;
        }

        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }
    }
}
