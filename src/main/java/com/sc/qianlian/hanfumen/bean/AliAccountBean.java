/*
 * Carries the balance, the button text, the preselected id and the account list for choosing an
 * Alipay account. InfoBean writes and reads its five fields through a Parcel so that a chosen
 * account can travel in an Intent. The order of those fields is the contract between writeToParcel
 * and the Parcel constructor.
 */
package com.sc.qianlian.hanfumen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's Alipay accounts with the available balance. ids is the account to preselect.
 * InfoBean is Parcelable: the chosen account is handed back through an Intent.
 */
public class AliAccountBean {
    /**
     * money is text, so checking an amount against the balance needs parsing first.
     */
    private String money;
    private String button;
    private int ids;
    private List<InfoBean> info;

    public String getMoney() {
        return money;
    }

    public String getButton() {
        return button;
    }

    public int getIds() {
        return ids;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One account: ali_name is the holder's name, name the account; selection 1 marks the default.
     * checked is set by the screen.
     */
    public static class InfoBean implements Parcelable {
        private int id;
        private String ali_name;
        private String name;
        private int selection;
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getAli_name() {
            return ali_name;
        }

        public String getName() {
            return name;
        }

        public int getSelection() {
            return selection;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public InfoBean() {
        }

        /**
         * Reads in the exact order that writeToParcel writes: id, ali_name, name, selection,
         * checked. Swapping two lines would put a value into the wrong field or throw off every
         * later read.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readInt();
            this.ali_name = in.readString();
            this.name = in.readString();
            this.selection = in.readInt();
            // A boolean travels as one byte: true is written as 1, and any nonzero byte reads back
            // as true.
            this.checked = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.ali_name);
            dest.writeString(this.name);
            dest.writeInt(this.selection);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        /**
         * Android finds this field by the name CREATOR. newArray only sizes an empty array for the
         * framework.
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
