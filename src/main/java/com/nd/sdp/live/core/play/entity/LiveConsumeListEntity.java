/*
 * Wraps a list of LiveConsumeListItems parsed from the JSON items key and passes it through
 * Parcels. The list is the only state: writeToParcel writes it as a typed list, and the Parcel
 * constructor rebuilds it with LiveConsumeListItems.CREATOR.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveConsumeListEntity extends BaseEntity {

    @JsonProperty("items")
    private ArrayList<LiveConsumeListItems> items;

    public ArrayList<LiveConsumeListItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<LiveConsumeListItems> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and read back as null rather than as an empty list.
        dest.writeTypedList(this.items);
    }

    public LiveConsumeListEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected LiveConsumeListEntity(Parcel in) {
        // createTypedArrayList returns an ArrayList, which matches the declared field type; this
        // is the only read because writeToParcel makes only one write.
        this.items = in.createTypedArrayList(LiveConsumeListItems.CREATOR);
    }

    public static final Parcelable.Creator<LiveConsumeListEntity> CREATOR = new Parcelable.Creator<LiveConsumeListEntity>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public LiveConsumeListEntity createFromParcel(Parcel source) {
            return new LiveConsumeListEntity(source);
        }

        @Override
        public LiveConsumeListEntity[] newArray(int size) {
            return new LiveConsumeListEntity[size];
        }
    };
}
