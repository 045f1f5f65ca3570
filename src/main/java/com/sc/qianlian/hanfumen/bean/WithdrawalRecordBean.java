/*
 * Holds the user's withdrawal rows. setInfo replaces the whole list. Each InfoBean is Parcelable,
 * so one row can be passed on its own: writeToParcel writes its seven values and the Parcel
 * constructor reads them back in the same order. The outer class is not Parcelable, so only single
 * rows travel.
 */
package com.sc.qianlian.hanfumen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's withdrawals, newest first.
 */
public class WithdrawalRecordBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One withdrawal. status is its label; status_n 0 pending, 1 done, other failed, with
     * fail_Reason ("" = none). Passed through Intents to the details screen.
     */
    public static class InfoBean implements Parcelable {
        private int id;
        private String subject;
        private String price;
        private String status;
        /**
         * The numeric status used for branching. For example, 2 counts as failed, because any
         * value other than 0 or 1 does. status is only the label text.
         */
        private int status_n;
        private String create_ti;
        /**
         * Read together with a failed status_n. An empty string means there is no reason to show.
         */
        private String fail_Reason;

        public int getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public int getStatus_n() {
            return status_n;
        }

        public String getCreate_ti() {
            return create_ti;
        }

        public String getFail_Reason() {
            return fail_Reason;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads the seven values back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.subject);
            dest.writeString(this.price);
            dest.writeString(this.status);
            dest.writeInt(this.status_n);
            dest.writeString(this.create_ti);
            dest.writeString(this.fail_Reason);
        }

        /**
         * A bean built this way has status_n 0, so it counts as pending, with null text fields.
         */
        public InfoBean() {
        }

        /**
         * The types must follow writeToParcel exactly: int, three strings, int, two strings.
         * Reading status_n as a string would shift create_ti and fail_Reason.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readInt();
            this.subject = in.readString();
            this.price = in.readString();
            this.status = in.readString();
            this.status_n = in.readInt();
            this.create_ti = in.readString();
            this.fail_Reason = in.readString();
        }

        /**
         * Android requires this static CREATOR to rebuild a row. It delegates to the protected
         * constructor, and newArray only allocates an empty array of the given size.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }
}
