/*
 * Wraps an H5 page target: a url to open and an optional phone number. It is Parcelable, so it can
 * be passed to another screen. writeToParcel writes url and then sell_mobile, and the Parcel
 * constructor reads them back in that order.
 */
package com.sc.qianlian.hanfumen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An H5 page to open (policy, customer service, partnership): its url and a phone number to dial
 * ("" = none). Passed through Intents.
 */
public class ZiShuBean implements Parcelable {
    private String url;
    private String sell_mobile;

    public String getUrl() {
        return url;
    }

    public String getSell_mobile() {
        return sell_mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.sell_mobile);
    }

    /**
     * A bean built this way has a null url and a null phone, not "".
     */
    public ZiShuBean() {
    }

    /**
     * Two strings read in the order they were written. Swapping them would put the phone number
     * into url.
     */
    protected ZiShuBean(Parcel in) {
        this.url = in.readString();
        this.sell_mobile = in.readString();
    }

    public static final Creator<ZiShuBean> CREATOR = new Creator<ZiShuBean>() {
        @Override
        public ZiShuBean createFromParcel(Parcel source) {
            return new ZiShuBean(source);
        }

        @Override
        public ZiShuBean[] newArray(int size) {
            return new ZiShuBean[size];
        }
    };
}
