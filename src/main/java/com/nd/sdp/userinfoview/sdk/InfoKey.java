/*
 * Identifies one user-data lookup by template id, uid and optional extra params, and is used both
 * as a hash key and as a Parcelable. The hash is computed once in each constructor from the same
 * three fields that equals compares. The extras map is stored by reference, so changing it after
 * construction would make the cached hash stale.
 */
package com.nd.sdp.userinfoview.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.ent.EntMapUtil;
import com.nd.ent.EntStringUtil;

import java.util.HashMap;
import java.util.Map;

public class InfoKey implements Parcelable {

    private final String mTemplateId;
    private final long mUid;
    private final Map<String, String> mExtraParams;
    /**
     * This is the cached hash. It is set only in the two constructors and returned as is by
     * hashCode.
     */
    private int mHashCode;

    public InfoKey(String templateId, long uid, Map<String, String> extraParams) {
        this.mTemplateId = templateId;
        this.mUid = uid;
        this.mExtraParams = extraParams;

        this.mHashCode = hashCodeInternal();
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        }else {
            InfoKey infoKey = (InfoKey) o;
            // The uid and template id are checked first. The extras map is compared with
            // EntMapUtil.mapEqual only when both match; otherwise result stays false.
            if (mUid == infoKey.mUid
                    && EntStringUtil.equal(mTemplateId, infoKey.mTemplateId)) {
                result = EntMapUtil.mapEqual(mExtraParams, infoKey.mExtraParams);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    private int hashCodeInternal() {
        int result = mTemplateId != null ? mTemplateId.hashCode() : 0;
        // XORing the high and low 32 bits folds the 64-bit uid into an int, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (mUid ^ (mUid >>> 32));
        // Map.hashCode sums the hashes of its entries, so the order of entries does not change the
        // key's hash.
        result = 31 * result + (mExtraParams != null ? mExtraParams.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTemplateId);
        dest.writeLong(this.mUid);
        // -1 marks absent extra params
        if (this.mExtraParams == null) {
            dest.writeInt(-1);
            return;
        }
        // The size is written, then each entry as a key string followed by a value string;
        // InfoKey(Parcel) reads them back in exactly this order.
        dest.writeInt(this.mExtraParams.size());
        for (Map.Entry<String, String> entry : this.mExtraParams.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected InfoKey(Parcel in) {
        this.mTemplateId = in.readString();
        this.mUid = in.readLong();

        int size = in.readInt();
        // Any negative size restores null, while a size of 0 yields an empty HashMap, so null and
        // empty extras stay distinct after a round trip.
        if (size < 0) {
            this.mExtraParams = null;
        } else {
            this.mExtraParams = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String value = in.readString();
                this.mExtraParams.put(key, value);
            }
        }
        // The hash is not written to the parcel, so it is recomputed from the restored fields.
        this.mHashCode = hashCodeInternal();
    }

    public static final Creator<InfoKey> CREATOR = new Creator<InfoKey>() {
        @Override
        public InfoKey createFromParcel(Parcel source) {
            return new InfoKey(source);
        }

        @Override
        public InfoKey[] newArray(int size) {
            return new InfoKey[size];
        }
    };
}
