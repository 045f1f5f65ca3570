package com.sc.qianlian.hanfumen.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture cell of an evaluation or refund form: a picked image or video (url), or the "add"
 * cell showing the drawable res. key is the cell's position, also used as the picker's request code.
 * Parcelable because MarketOrderListBean writes lists of it into a Parcel.
 */
public class EvaluationImgBean implements Parcelable {
    private int id;
    private int key;
    private int res;
    private Uri url;
    private boolean video;

    public void setId(int id) {
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public Uri getUrl() {
        return url;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public EvaluationImgBean() {
    }

    protected EvaluationImgBean(Parcel in) {
        this.id = in.readInt();
        this.key = in.readInt();
        this.res = in.readInt();
        this.url = in.readParcelable(Uri.class.getClassLoader());
        this.video = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.key);
        dest.writeInt(this.res);
        dest.writeParcelable(this.url, flags);
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
    }

    public static final Creator<EvaluationImgBean> CREATOR = new Creator<EvaluationImgBean>() {
        @Override
        public EvaluationImgBean createFromParcel(Parcel source) {
            return new EvaluationImgBean(source);
        }

        @Override
        public EvaluationImgBean[] newArray(int size) {
            return new EvaluationImgBean[size];
        }
    };
}
