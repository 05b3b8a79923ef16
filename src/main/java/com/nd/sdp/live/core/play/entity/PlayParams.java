/*
 * Carries the play URL and hid for starting playback, plus a watch type, in objects that JSON
 * binding or a Parcel can build. playurl and hid default to "" so a JSON body lacking them still
 * yields empty strings rather than null. isVaild decides whether playback can start from playurl
 * alone.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 直播参数
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayParams implements Parcelable{
    @JsonProperty("playurl")
    String playurl = "";
    @JsonProperty("hid")
    String hid = "";
    /**
     * Defaults to -1 until set through the three-argument constructor or setCurrentWatchType.
     */
    private long currentWatchType = -1;

    public PlayParams() {
    }

    protected PlayParams(Parcel in) {
        playurl = in.readString();
        hid = in.readString();
    }

    public PlayParams(String playurl, String hid, long currentWatchType) {
        this.currentWatchType = currentWatchType;
        this.playurl = playurl;
        this.hid = hid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public String getHid() {
        return hid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // playurl then hid; the Parcel constructor reads them back in this same order.
        dest.writeString(this.playurl);
        dest.writeString(this.hid);
    }

    public long getCurrentWatchType() {
        return currentWatchType;
    }

    public void setCurrentWatchType(long currentWatchType) {
        this.currentWatchType = currentWatchType;
    }

    /**
     * Logs the URL, then reports true only when playurl is non-empty; hid plays no part in the
     * check.
     */
    public boolean isVaild() {
        AppDebugUtils.logd(getClass().getSimpleName(),"isVaild playurl = "+playurl );
        return !StringUtils.isEmpty(playurl);
    }

    @Override
    public String toString() {
        return "playurl:"+playurl + " ---- hid:"+hid + " ---- currentWatchType"+currentWatchType;

    }

    public static final Creator<PlayParams> CREATOR = new Creator<PlayParams>() {
        @Override
        public PlayParams createFromParcel(Parcel in) {
            return new PlayParams(in);
        }

        @Override
        public PlayParams[] newArray(int size) {
            return new PlayParams[size];
        }
    };


}
