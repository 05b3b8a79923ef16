/*
 * Collects the settings for a list picker (context, option lists per step, initial texts, title
 * and its visibility, a tab title creator and pick listeners) so a subclass's build() can apply
 * them to a picker in one go. Setters store values as given and return the builder for chaining,
 * and getters expose them to build().
 */
package com.nd.sdp.android.ele.addr.picker.common.list;

import android.content.Context;

import com.nd.sdp.android.ele.addr.picker.common.ICreateTabTitle;
import com.nd.sdp.android.ele.addr.picker.common.IModel;
import com.nd.sdp.android.ele.addr.picker.common.IOnPickListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListPickerBuilder<DataModel extends IModel> {
    /**
     * The outer list has one entry per picker step and each inner list holds that step's options;
     * setData replaces the reference, so it may become null.
     */
    private List<List<DataModel>> mGroup = new ArrayList<>();
    private Context mContext;
    /**
     * Created only by the constructor; null listeners and duplicates by equals are not added.
     */
    private final ArrayList<IOnPickListener<DataModel>> mListeners;
    private List<String> mInitValues;
    private String mTitle;
    private boolean mHideTitle;
    private ICreateTabTitle mCreateTabTitle;

    public AbsListPickerBuilder(Context context) {
        mListeners = new ArrayList<>();
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsListPickerBuilder setInitValues(List<String> initValues) {
        mInitValues = initValues;
        return this;
    }

    public AbsListPickerBuilder setData(List<List<DataModel>> mData) {
        mGroup = mData;
        return this;
    }

    public AbsListPickerBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public AbsListPickerBuilder addPickerListener(IOnPickListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    /**
     * Returns the builder's own list, not a copy; AbsPicker.addOnPickListeners copies its elements
     * into the picker.
     */
    public List<IOnPickListener<DataModel>> getListeners() {
        return mListeners;
    }

    public Context getContext() {
        return mContext;
    }

    public List<String> getInitValues() {
        return mInitValues;
    }

    public List<List<DataModel>> getData() {
        return mGroup;
    }

    /**
     * Gets picker title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Sets picker title
     */
    public AbsListPickerBuilder<DataModel> setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public AbsListPickerBuilder<DataModel> setHideTitle(boolean hide) {
        mHideTitle = hide;
        return this;
    }

    public boolean isHideTitle() {
        return mHideTitle;
    }

    public ICreateTabTitle getICreateTabTitle() {
        return mCreateTabTitle;
    }

    public AbsListPickerBuilder setICreateTabTitle(ICreateTabTitle createTabTitle) {
        mCreateTabTitle = createTabTitle;
        return this;
    }

    /**
     * Subclasses construct the picker from the stored settings; ListPicker.Builder returns null
     * when no context is set.
     */
    public abstract <T extends ListPicker> T build();
}
