/*
 * Holds a business id plus num and max_num counters, all longs that Jackson reads from their
 * snake_case keys, with unknown keys ignored. writeToParcel and the Parcel constructor handle the
 * three longs in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.nd.sdp.live.core.play.dao.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipDanmakuSendResp extends BaseEntity {
    public long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(long business_id) {
        this.business_id = business_id;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getMax_num() {
        return max_num;
    }

    public void setMax_num(long max_num) {
        this.max_num = max_num;
    }
    /**
     * The fields come after the accessors; Jackson binds them through the annotations, so their
     * place in the class does not matter.
     */
    @JsonProperty(value = "business_id")
    private long business_id;
    @JsonProperty(value = "num")
    private long num;
    @JsonProperty(value = "max_num")
    private long max_num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is business_id, num, max_num; swapping two of them here without changing the
        // reader would silently exchange their values, since all three are longs.
        dest.writeLong(this.business_id);
        dest.writeLong(this.num);
        dest.writeLong(this.max_num);
    }

    public LiveVipDanmakuSendResp() {
    }

    protected LiveVipDanmakuSendResp(Parcel in) {
        this.business_id = in.readLong();
        this.num = in.readLong();
        this.max_num = in.readLong();
    }

    public static final Parcelable.Creator<LiveVipDanmakuSendResp> CREATOR = new Parcelable.Creator<LiveVipDanmakuSendResp>() {
        @Override
        public LiveVipDanmakuSendResp createFromParcel(Parcel source) {
            return new LiveVipDanmakuSendResp(source);
        }

        @Override
        public LiveVipDanmakuSendResp[] newArray(int size) {
            return new LiveVipDanmakuSendResp[size];
        }
    };
}
