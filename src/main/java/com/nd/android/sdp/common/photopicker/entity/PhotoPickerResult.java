/*
 * Parcelable result of the photo picker: a list of file paths and a flag for sending originals.
 * The flag is written as one byte after the path list, 1 for true and 0 for false, and the parcel
 * constructor reads them back in the same order.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the photo picker hands back (extra "SELECTED_PHOTOS_V2"): the paths picked and whether the originals
 * are to be sent.
 */
public class PhotoPickerResult implements Parcelable {
    private final ArrayList<String> mPathList;
    private final boolean mIsOriginal;

    public PhotoPickerResult(ArrayList<String> pathList, boolean isOriginal) {
        // A null list is replaced by an empty one, so getPathList never returns null for objects
        // built this way.
        mPathList = pathList == null ? new ArrayList<String>() : pathList;
        mIsOriginal = isOriginal;
    }

    protected PhotoPickerResult(Parcel in) {
        mPathList = in.createStringArrayList();
        // The read order must match writeToParcel; any nonzero byte reads as true.
        mIsOriginal = in.readByte() != 0;
    }

    public ArrayList<String> getPathList() {
        return mPathList;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mPathList);
        dest.writeByte((byte) (mIsOriginal ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
