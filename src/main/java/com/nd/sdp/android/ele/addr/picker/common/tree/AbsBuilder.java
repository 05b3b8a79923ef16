/*
 * Gathers the settings for a tree picker dialog through chained setters and holds them until a
 * subclass's build reads them back through the getters. Each setter returns the same builder, so
 * calls can be chained; TreePicker.Builder narrows the return type by casting the result. Null
 * listeners and already registered listeners are dropped. The getters return the builder's own
 * lists, so a caller who edits them changes what build later sees. mAutoClear starts as true, and
 * the other settings start as null or false until they are set.
 */
package com.nd.sdp.android.ele.addr.picker.common.tree;

import android.content.Context;

import com.nd.sdp.android.ele.addr.picker.common.ICreateTabTitle;
import com.nd.sdp.android.ele.addr.picker.common.IOnPickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBuilder<DataModel extends ITreeModel> {
    private Context mContext;
    private DataModel mData;
    private String mTitle;
    private List<String> mInitValues;
    private ICreateTabTitle mCreateTabTitle;
    private boolean mHideTitle;
    private String mOkStr;
    private String mCancelStr;
    private boolean mAutoClear = true;

    private List<DataModel> mAdditionalData = new ArrayList<>();

    /**
     * Final and created up front, so getListeners never returns null; the list is filled only
     * through addOnPickerListener.
     */
    private final ArrayList<IOnPickListener<DataModel>> mListeners = new ArrayList<>();

    public AbsBuilder(Context context) {
        this.mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The subclass picks the concrete picker type; TreePicker.Builder returns null when no context
     * has been set.
     */
    public abstract <T extends TreePicker> T build();

    /**
     * Only the reference is kept; TreePicker.setData later uses these strings with
     * AddressDataUtil.findNodes to choose which tabs start out selected.
     */
    public AbsBuilder setInitValues(List<String> initValues) {
        this.mInitValues = initValues;
        return this;
    }

    public AbsBuilder setData(DataModel data) {
        this.mData = data;
        return this;
    }

    /**
     * Entries after the first null or duplicate are skipped too, not just that one entry; a null
     * list adds nothing. build appends the added entries to the root's children.
     */
    public AbsBuilder addData(List<DataModel> data) {
        // Stops at the first null or already added entry
        for (int i = 0; data != null && i < data.size() && data.get(i) != null
                && !mAdditionalData.contains(data.get(i)); ++i) {
            mAdditionalData.add(data.get(i));
        }
        return this;
    }

    /**
     * Returns the live list, not a copy, so entries added here still reach build.
     */
    public List<DataModel> getAddtionalData() {
        return this.mAdditionalData;
    }

    public AbsBuilder setContext(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Raw IOnPickListener is accepted; contains uses equals, so a listener equal to one already
     * held is skipped.
     */
    public AbsBuilder addOnPickerListener(IOnPickListener onPickerListener) {
        if (onPickerListener != null && !mListeners.contains(onPickerListener)) {
            this.mListeners.add(onPickerListener);
        }
        return this;
    }

    public List<IOnPickListener<DataModel>> getListeners() {
        return this.mListeners;
    }


    public Context getContext() {
        return mContext;
    }

    public List<String> getInitValues() {
        return mInitValues;
    }

    public DataModel getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }

    public AbsBuilder<DataModel> setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public AbsBuilder<DataModel> setHideTitle(boolean hideTitle) {
        this.mHideTitle = hideTitle;
        return this;
    }

    public boolean isHideTitle() {
        return mHideTitle;
    }

    public ICreateTabTitle getICreateTabTitle() {
        return mCreateTabTitle;
    }

    /**
     * May stay null; build passes it to the picker unchanged.
     */
    public AbsBuilder setOnCreateTabTitle(ICreateTabTitle createTabTitle) {
        this.mCreateTabTitle = createTabTitle;
        return this;
    }

    public AbsBuilder setOkStr(String okStr) {
        this.mOkStr = okStr;
        return this;
    }

    public AbsBuilder setCancelStr(String cancelStr) {
        this.mCancelStr = cancelStr;
        return this;
    }

    public AbsBuilder setAutoClear(boolean autoClear) {
        this.mAutoClear = autoClear;
        return this;
    }

    public String getOkStr() {
        return mOkStr;
    }

    public String getCancelStr() {
        return mCancelStr;
    }

    public boolean isAutoClear() {
        return mAutoClear;
    }

}
