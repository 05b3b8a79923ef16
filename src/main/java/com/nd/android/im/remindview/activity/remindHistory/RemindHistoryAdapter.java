/*
 * Backs the history ListView with its own copy of RemindHistory entries and renders each one
 * through a RemindHistoryView. Callers replace the contents with setData and must then call
 * notifyDataSetChanged themselves.
 */
package com.nd.android.im.remindview.activity.remindHistory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.resp.RemindHistory;
import com.nd.android.im.remindview.view.item.RemindHistoryView;

import java.util.ArrayList;
import java.util.List;

public class RemindHistoryAdapter extends BaseAdapter {
    /**
     * Owned copy filled by setData, so later changes to the caller's list do not alter the rows
     * shown.
     */
    private final List<RemindHistory> mRemindRecords = new ArrayList<>();

    private Context mContext;

    public RemindHistoryAdapter(Context pContext) {
        super();
        this.mContext = pContext;
    }

    /**
     * Null input is ignored and keeps the current rows, while an empty list clears them.
     */
    public void setData(List<RemindHistory> pRemindRecords) {
        if (pRemindRecords != null) {
            mRemindRecords.clear();
            mRemindRecords.addAll(pRemindRecords);
        }
    }

    @Override
    public int getCount() {
        return mRemindRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRemindRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is offered. The cast holds because getView only ever
        // creates RemindHistoryView rows.
        RemindHistoryView view = (RemindHistoryView) convertView;
        if (view == null) {
            view = new RemindHistoryView(mContext);
        }
        view.setData(mRemindRecords.get(position));
        return view;
    }
}
