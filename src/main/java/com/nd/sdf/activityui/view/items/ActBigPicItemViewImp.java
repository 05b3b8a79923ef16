/*
 * Factory for the big-picture activity row. It is Parcelable but holds no fields. writeToParcel
 * writes nothing, and CREATOR returns a new empty instance whatever the parcel holds, so a round
 * trip through a parcel gives an equivalent factory.
 */
package com.nd.sdf.activityui.view.items;

import android.app.Activity;
import android.os.Parcel;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 实现大图模式
 */

public class ActBigPicItemViewImp implements ICreateActivityItemView {

    @Override
    public ActBaseActivityItemView initActivityItemView(Activity context, ActivityModule actModule) {
        // actModule is ignored; each call builds a new, empty row that still needs setData.
        return new ActBigPicListItem(context);
    }

    public ActBigPicItemViewImp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<ActBigPicItemViewImp> CREATOR = new Creator<ActBigPicItemViewImp>() {
        @Override
        public ActBigPicItemViewImp createFromParcel(Parcel in) {
            return new ActBigPicItemViewImp(in);
        }

        @Override
        public ActBigPicItemViewImp[] newArray(int size) {
            return new ActBigPicItemViewImp[size];
        }
    };

    private ActBigPicItemViewImp(Parcel in) {

    }

}
