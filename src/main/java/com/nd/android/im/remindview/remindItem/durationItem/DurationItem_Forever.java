/*
 * A duration option meaning "no end". It matches data whose end time is zero or less. It reports
 * an end time of 0. Clicking it passes the view's item straight to the registered listener.
 */
package com.nd.android.im.remindview.remindItem.durationItem;

import android.content.Context;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.view.RemindDurationItemView;
import com.nd.app.factory.zjyx.R;

public class DurationItem_Forever implements IDurationItem {

    private OnDurationSelectListener mListener;
    private RemindSettingBean mData;

    @Override
    public int getTitle() {
        return R.string.im_remind_view_cycle_forever;
    }

    @Override
    public void onClick(RemindDurationItemView pView) {
        if (mListener != null) {
            // Passes the item held by the clicked view, not this object, so the listener gets
            // whatever item that view was bound to.
            mListener.onDurationSelected(pView.getItem());
        }

    }

    @Override
    public void setOnDurationSelectListener(OnDurationSelectListener pListener) {
        mListener = pListener;
    }

    @Override
    public String getContent(Context pContext) {
        return pContext.getString(getTitle());
    }

    @Override
    public boolean validForData(RemindSettingBean pData) {
        // The data is stored but this class never reads it back.
        mData = pData;
        // An end time of 0 or less, for example 0 or -1, counts as "forever".
        return pData.getEndTime() <= 0;
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public long getEndTime() {
        return 0;
    }
}
