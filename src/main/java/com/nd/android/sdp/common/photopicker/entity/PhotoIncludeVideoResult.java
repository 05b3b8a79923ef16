package com.nd.android.sdp.common.photopicker.entity;

import java.util.ArrayList;

/**
 * What the picker hands back when it lists videos too: each picked file with its kind, and whether
 * the originals are to be sent.
 */
public class PhotoIncludeVideoResult {
    private final ArrayList<IPickerData> mPickerDataList;
    private final boolean mIsOriginal;

    public PhotoIncludeVideoResult(ArrayList<IPickerData> pickerDataList, boolean isOriginal) {
        mPickerDataList = pickerDataList == null ? new ArrayList<IPickerData>() : pickerDataList;
        mIsOriginal = isOriginal;
    }

    public ArrayList<IPickerData> getPickerDataList() {
        return mPickerDataList;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }
}
