/*
 * Carries a list of entries, each a flat set of listing fields, read and written only through
 * getters and setters. The outer object keeps the list reference exactly as given. Each ListBean
 * stores its own values with no checks, so unset ints read as 0, and unset Strings and the list
 * itself read as null.
 */
package com.sc.qianlian.hanfumen.bean;

import java.util.List;

public class CollectClassListBean {


    /**
     * Null until setList is called; setList keeps the caller's list object itself, so later
     * changes to that list show through getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Counts and ids are ints that default to 0 when never set, which reads the same as an
         * explicit 0.
         */
        private int collection_num;
        private String deliver_goods_region;
        private int fans;
        private int follow_id;
        private int gid;
        private String img_one;
        /**
         * An int flag kept as given; nothing here limits it to particular values.
         */
        private int is_commodity_Invalid;
        private String nickname;
        /**
         * Price is kept as text, so no rounding or arithmetic happens in this class.
         */
        private String price;
        private String title;

        public int getIs_commodity_Invalid() {
            return is_commodity_Invalid;
        }

        public void setIs_commodity_Invalid(int is_commodity_Invalid) {
            this.is_commodity_Invalid = is_commodity_Invalid;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getDeliver_goods_region() {
            return deliver_goods_region;
        }

        public void setDeliver_goods_region(String deliver_goods_region) {
            this.deliver_goods_region = deliver_goods_region;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public int getFollow_id() {
            return follow_id;
        }

        public void setFollow_id(int follow_id) {
            this.follow_id = follow_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg_one() {
            return img_one;
        }

        public void setImg_one(String img_one) {
            this.img_one = img_one;
        }

        public int getCollection_num() {
            return collection_num;
        }

        public void setCollection_num(int collection_num) {
            this.collection_num = collection_num;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
