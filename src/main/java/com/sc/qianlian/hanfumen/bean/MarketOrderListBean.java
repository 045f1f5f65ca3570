/*
 * Holds a page of market orders: a list of order entries, each with buyer and seller ids, status,
 * a countdown, price strings and its own list of goods lines. All classes are plain holders whose
 * accessors read and write one field with no checks or copies, so unset numbers read as 0, unset
 * flags as false, and unset strings and lists as null. Only the goods line is Parcelable. Besides
 * the fields it shares with the order-details goods, it carries extra fields such as content,
 * imgs, imgUrls, scro and upImgNum, and these travel through the parcel with it.
 */
package com.sc.qianlian.hanfumen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer holder has nothing besides the list. getList returns the stored reference, or null
 * when setList was never called.
 */
public class MarketOrderListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order entry. z_number is stored independently of goods_list, so replacing or changing
     * the list does not update it.
     */
    public static class ListBean {
        private int id;
        private int buyid;
        private int sellid;
        private String sell_name;
        private String order_sn;
        private int status;
        /**
         * An int, unlike the long countdown in MarketOrderDetailsBean.OrderBean, so values beyond
         * the int range cannot be held here.
         */
        private int payment_countdown;
        private String favorable_price;
        private String express_price;
        private String z_price;
        private int reminding_the_shipments;
        private int extended_collect_goods;


        private int z_number;
        /**
         * Stored and returned by reference, so items a caller adds to or removes from the returned
         * list change this entry.
         */
        private List<GoodsListBean> goods_list;

        public int getExtended_collect_goods() {
            return extended_collect_goods;
        }

        public void setExtended_collect_goods(int extended_collect_goods) {
            this.extended_collect_goods = extended_collect_goods;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBuyid() {
            return buyid;
        }

        public void setBuyid(int buyid) {
            this.buyid = buyid;
        }

        public int getSellid() {
            return sellid;
        }

        public void setSellid(int sellid) {
            this.sellid = sellid;
        }

        public String getSell_name() {
            return sell_name;
        }

        public void setSell_name(String sell_name) {
            this.sell_name = sell_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPayment_countdown() {
            return payment_countdown;
        }

        public void setPayment_countdown(int payment_countdown) {
            this.payment_countdown = payment_countdown;
        }

        public String getFavorable_price() {
            return favorable_price;
        }

        public void setFavorable_price(String favorable_price) {
            this.favorable_price = favorable_price;
        }

        public String getExpress_price() {
            return express_price;
        }

        public void setExpress_price(String express_price) {
            this.express_price = express_price;
        }

        public String getZ_price() {
            return z_price;
        }

        public void setZ_price(String z_price) {
            this.z_price = z_price;
        }

        public int getReminding_the_shipments() {
            return reminding_the_shipments;
        }

        public void setReminding_the_shipments(int reminding_the_shipments) {
            this.reminding_the_shipments = reminding_the_shipments;
        }

        public int getZ_number() {
            return z_number;
        }

        public void setZ_number(int z_number) {
            this.z_number = z_number;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * One goods line of an order entry. ListBean and the outer holder are not Parcelable, so
         * through this code only single goods lines, not whole entries, can be put into a Parcel.
         */
        public static class GoodsListBean implements Parcelable {
            private int cid;
            private int s_id;
            private int s_type;
            private String s_name;
            private String s_cover;
            private String s_specifications;
            private String s_price;
            private int s_number;
            private String refund_status_word_d;
            private String refund_status;
            private boolean hascontent;
            private String content;
            private boolean isningming;
            private float scro;
            /**
             * Held as EvaluationImgBean objects, while imgUrls holds plain strings. Both go into
             * the parcel, but through different Parcel calls and with different rules on reading
             * back.
             */
            private List<EvaluationImgBean> imgs;
            private int key;
            private List<String> imgUrls;
            private int upImgNum;
            private String title;
            private int logistics_type;
            private int baoguostatus;
            private int unevaluable;

            public int getUnevaluable() {
                return unevaluable;
            }

            public void setUnevaluable(int unevaluable) {
                this.unevaluable = unevaluable;
            }

            public int getBaoguostatus() {
                return baoguostatus;
            }

            public void setBaoguostatus(int baoguostatus) {
                this.baoguostatus = baoguostatus;
            }

            public int getLogistics_type() {
                return logistics_type;
            }

            public void setLogistics_type(int logistics_type) {
                this.logistics_type = logistics_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public String getRefund_status_word_d() {
                return refund_status_word_d;
            }

            public void setRefund_status_word_d(String refund_status_word_d) {
                this.refund_status_word_d = refund_status_word_d;
            }

            public int getUpImgNum() {
                return upImgNum;
            }

            public void setUpImgNum(int upImgNum) {
                this.upImgNum = upImgNum;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(List<String> imgUrls) {
                this.imgUrls = imgUrls;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public List<EvaluationImgBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<EvaluationImgBean> imgs) {
                this.imgs = imgs;
            }

            public float getScro() {
                return scro;
            }

            public void setScro(float scro) {
                this.scro = scro;
            }

            public boolean isIsningming() {
                return isningming;
            }

            public void setIsningming(boolean isningming) {
                this.isningming = isningming;
            }

            public boolean isHascontent() {
                return hascontent;
            }

            public void setHascontent(boolean hascontent) {
                this.hascontent = hascontent;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public int getS_id() {
                return s_id;
            }

            public void setS_id(int s_id) {
                this.s_id = s_id;
            }

            public int getS_type() {
                return s_type;
            }

            public void setS_type(int s_type) {
                this.s_type = s_type;
            }

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public String getS_cover() {
                return s_cover;
            }

            public void setS_cover(String s_cover) {
                this.s_cover = s_cover;
            }

            public String getS_specifications() {
                return s_specifications;
            }

            public void setS_specifications(String s_specifications) {
                this.s_specifications = s_specifications;
            }

            public String getS_price() {
                return s_price;
            }

            public void setS_price(String s_price) {
                this.s_price = s_price;
            }

            public int getS_number() {
                return s_number;
            }

            public void setS_number(int s_number) {
                this.s_number = s_number;
            }

            @Override
            public int describeContents() {
                // 0 means nothing written below is a file descriptor.
                return 0;
            }

            /**
             * Writes twenty-one values, one per field except unevaluable, which comes back as 0 on
             * the receiving side. The Parcel constructor must read them with matching types in
             * exactly this order, because a Parcel records no field names and one mismatch shifts
             * every later value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.cid);
                dest.writeInt(this.s_id);
                dest.writeInt(this.s_type);
                dest.writeString(this.s_name);
                dest.writeString(this.s_cover);
                dest.writeString(this.s_specifications);
                dest.writeString(this.s_price);
                dest.writeInt(this.s_number);
                dest.writeString(this.refund_status_word_d);
                dest.writeString(this.refund_status);
                // Each boolean goes out as one byte, 1 for true and 0 for false. The reader treats
                // any nonzero byte as true, so only these two values are ever written.
                dest.writeByte(this.hascontent ? (byte) 1 : (byte) 0);
                dest.writeString(this.content);
                dest.writeByte(this.isningming ? (byte) 1 : (byte) 0);
                dest.writeFloat(this.scro);
                // writeList records each element with a type tag, which readList in the
                // constructor uses to rebuild the elements.
                dest.writeList(this.imgs);
                dest.writeInt(this.key);
                // Pairs with createStringArrayList in the constructor. A null list is written as a
                // marker and comes back as null rather than as an empty list.
                dest.writeStringList(this.imgUrls);
                dest.writeInt(this.upImgNum);
                dest.writeString(this.title);
                dest.writeInt(this.logistics_type);
                dest.writeInt(this.baoguostatus);
            }

            /**
             * Required alongside the Parcel constructor, because declaring any constructor removes
             * Java's implicit no-argument one. All fields start at their defaults.
             */
            public GoodsListBean() {
            }

            /**
             * Reads back in writeToParcel's order and with the same types. Adding a field to one
             * method without the same position in the other corrupts every value after it.
             */
            protected GoodsListBean(Parcel in) {
                this.cid = in.readInt();
                this.s_id = in.readInt();
                this.s_type = in.readInt();
                this.s_name = in.readString();
                this.s_cover = in.readString();
                this.s_specifications = in.readString();
                this.s_price = in.readString();
                this.s_number = in.readInt();
                this.refund_status_word_d = in.readString();
                this.refund_status = in.readString();
                this.hascontent = in.readByte() != 0;
                this.content = in.readString();
                this.isningming = in.readByte() != 0;
                this.scro = in.readFloat();
                // readList adds elements to the list it is given rather than returning a new one,
                // so a fresh ArrayList is created first. EvaluationImgBean's class loader resolves
                // the element classes named in the parcel.
                this.imgs = new ArrayList<EvaluationImgBean>();
                in.readList(this.imgs, EvaluationImgBean.class.getClassLoader());
                this.key = in.readInt();
                // Builds and returns a new ArrayList, or null when a null list was written.
                this.imgUrls = in.createStringArrayList();
                this.upImgNum = in.readInt();
                this.title = in.readString();
                this.logistics_type = in.readInt();
                this.baoguostatus = in.readInt();
            }

            /**
             * Android looks up this exact public static field named CREATOR when unparcelling.
             * createFromParcel delegates to the Parcel constructor, and newArray returns an array
             * of nulls of the requested size.
             */
            public static final Creator<GoodsListBean> CREATOR = new Creator<GoodsListBean>() {
                @Override
                public GoodsListBean createFromParcel(Parcel source) {
                    return new GoodsListBean(source);
                }

                @Override
                public GoodsListBean[] newArray(int size) {
                    return new GoodsListBean[size];
                }
            };
        }
    }
}
