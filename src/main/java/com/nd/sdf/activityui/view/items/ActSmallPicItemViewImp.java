/*
 * Factory for the small-picture activity row. It is Parcelable but holds no state. writeToParcel
 * writes nothing, and CREATOR ignores the parcel's contents and returns a fresh instance, so any
 * parceled copy behaves the same as the original.
 */
package com.nd.sdf.activityui.view.items;

import android.app.Activity;
import android.os.Parcel;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动小图模式的接口实现
 */
public class ActSmallPicItemViewImp implements ICreateActivityItemView {
    @Override
    public ActBaseActivityItemView initActivityItemView(Activity context, ActivityModule actModule) {
        // The module argument is unused; the caller binds data later with setData on the returned
        // row.
        return new ActSmallPicListItem(context);
    }

    public ActSmallPicItemViewImp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public static final Creator<ActSmallPicItemViewImp> CREATOR = new Creator<ActSmallPicItemViewImp>() {
        @Override
        public ActSmallPicItemViewImp createFromParcel(Parcel in) {
            return new ActSmallPicItemViewImp(in);
        }

        @Override
        public ActSmallPicItemViewImp[] newArray(int size) {
            return new ActSmallPicItemViewImp[size];
        }
    };

    private ActSmallPicItemViewImp(Parcel in) {

    }

}
