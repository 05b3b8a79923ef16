/*
 * Default factory for participant-list rows. Each call to initActivityItemView returns a new
 * ActNormalActivityUserItemView built on the given Activity. The factory is Parcelable with no
 * state: writeToParcel writes nothing, and both the public constructor and the private parcel
 * constructor leave the instance empty. Another row style can be supplied by implementing
 * ICreateActivityUserItemView instead.
 */
package com.nd.sdf.activityui.view.items;

import android.app.Activity;
import android.os.Parcel;

import com.nd.sdf.activityui.participant.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.participant.view.ActNormalActivityUserItemView;

/**
 * 参与者界面实现<br>
 * 若你想自行实现此接口，implements ICreateActivityUserItemView 即可
 *
 */

public class NormalActivityUserItemViewImp implements ICreateActivityUserItemView {

    @Override
    public ActBaseActivityUserItemView initActivityItemView(Activity context) {
        return new ActNormalActivityUserItemView(context);
    }

    public NormalActivityUserItemViewImp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    private NormalActivityUserItemViewImp(Parcel in) {

    }

    /**
     * Reads nothing from the parcel, so createFromParcel gives the same result for any input, and
     * newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<NormalActivityUserItemViewImp> CREATOR = new Creator<NormalActivityUserItemViewImp>() {
        @Override
        public NormalActivityUserItemViewImp createFromParcel(Parcel in) {
            return new NormalActivityUserItemViewImp(in);
        }

        @Override
        public NormalActivityUserItemViewImp[] newArray(int size) {
            return new NormalActivityUserItemViewImp[size];
        }
    };
}
