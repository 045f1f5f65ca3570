/*
 * Carries a real-name record between screens as a Parcelable, together with its nested InfoBean,
 * which is itself Parcelable. writeToParcel writes the type and then the info, and the Parcel
 * constructor reads them back in that order. CREATOR rebuilds each object through that
 * constructor.
 */
package com.sc.qianlian.hanfumen.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The real-name record: type 0 none, 1 approved, 2 rejected, 3 under review; info may be null
 * only for type 0. Passed through Intents, together with its info.
 */
public class TureNameInfoBean implements Parcelable {
    private int type;
    private InfoBean info;

    public int getType() {
        return type;
    }

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeParcelable also accepts a null info, so a type 0 record with no info still
        // round-trips, and the info comes back null.
        dest.writeParcelable(this.info, flags);
    }

    /**
     * A bean built this way has type 0 and info null, which is the same as the "none" record.
     */
    public TureNameInfoBean() {
    }

    /**
     * The reads must follow the order and types of writeToParcel: an int first, then the nested
     * parcelable. Any other order shifts every value that follows.
     */
    protected TureNameInfoBean(Parcel in) {
        this.type = in.readInt();
        // InfoBean's class loader is passed so that the nested class can be resolved when the
        // parcel is read.
        this.info = in.readParcelable(InfoBean.class.getClassLoader());
    }

    /**
     * Android requires this static CREATOR to rebuild the object. createFromParcel hands the
     * parcel to the protected constructor, and newArray only allocates an empty array of the given
     * size.
     */
    public static final Creator<TureNameInfoBean> CREATOR = new Creator<TureNameInfoBean>() {
        @Override
        public TureNameInfoBean createFromParcel(Parcel source) {
            return new TureNameInfoBean(source);
        }

        @Override
        public TureNameInfoBean[] newArray(int size) {
            return new TureNameInfoBean[size];
        }
    };

    /**
     * identity_a and identity_b are the ID card image URLs; examine_details is the reason of a
     * rejection.
     */
    public static class InfoBean implements Parcelable {
        private int id;
        private String identity_name;
        private String identity_num;
        private String identity_a;
        private String identity_b;
        private String examine_details;

        public int getId() {
            return id;
        }

        public String getIdentity_name() {
            return identity_name;
        }

        public String getIdentity_num() {
            return identity_num;
        }

        public String getIdentity_a() {
            return identity_a;
        }

        public String getIdentity_b() {
            return identity_b;
        }

        public String getExamine_details() {
            return examine_details;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads the six values back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.identity_name);
            dest.writeString(this.identity_num);
            dest.writeString(this.identity_a);
            dest.writeString(this.identity_b);
            dest.writeString(this.examine_details);
        }

        public InfoBean() {
        }

        /**
         * Reads one int and then five strings, matching writeToParcel. For example, a record with
         * id 7 reads 7 first and then identity_name. Adding a field means changing both methods at
         * the same position.
         */
        protected InfoBean(Parcel in) {
            this.id = in.readInt();
            this.identity_name = in.readString();
            this.identity_num = in.readString();
            this.identity_a = in.readString();
            this.identity_b = in.readString();
            this.examine_details = in.readString();
        }

        /**
         * The CREATOR that readParcelable in the outer class relies on to rebuild InfoBean.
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
