/*
 * Holds the profit detail rows that JSON binding fills from the "items" key, and carries the same
 * list across an Android Parcel. writeToParcel writes the list as a typed list and the Parcel
 * constructor rebuilds it through LiveProfitListItems.CREATOR, so each row goes through that
 * class's own parcel code. Unknown JSON keys are ignored during binding.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;

import java.util.ArrayList;

/**
 * 直播收益明细列表
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveProfitListEntity extends BaseEntity{

    @JsonProperty("items")
    private ArrayList<LiveProfitListItems> items;

    public ArrayList<LiveProfitListItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<LiveProfitListItems> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    /**
     * No-argument constructor used when JSON binding creates the object.
     */
    public LiveProfitListEntity() {
    }

    protected LiveProfitListEntity(Parcel in) {
        // createTypedArrayList reads back exactly what writeTypedList wrote, so a null list
        // written out comes back as null rather than empty.
        this.items = in.createTypedArrayList(LiveProfitListItems.CREATOR);
    }

    public static final Parcelable.Creator<LiveProfitListEntity> CREATOR = new Parcelable.Creator<LiveProfitListEntity>() {
        @Override
        public LiveProfitListEntity createFromParcel(Parcel source) {
            return new LiveProfitListEntity(source);
        }

        @Override
        public LiveProfitListEntity[] newArray(int size) {
            return new LiveProfitListEntity[size];
        }
    };
}
