/*
 * Wheel adapter that shows each item as a line of text in a WheelItemView made with the context
 * given at construction. bindView reuses the view it is handed when there is one, applies the
 * inherited mGravity, makes the view visible and writes the item's text.
 */
package com.nd.sdp.android.common.timepicker2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.timepicker2.view.wheel.WheelItemView;
import com.nd.sdp.imapp.fix.Hack;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private Context mContext;

    public ArrayWheelAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        WheelItemView wheelItem;
        // When non-null, convertView must be a WheelItemView because it is cast below.
        if (convertView == null) {
            wheelItem = new WheelItemView(mContext);
            convertView = wheelItem;
        } else {
            wheelItem = (WheelItemView) convertView;
        }
        wheelItem.setGravity(mGravity);
        // Reset on every bind so a reused view shows even if it was hidden before.
        wheelItem.setVisibility(View.VISIBLE);
        // Whatever T is, items must be non-null Strings: the result is cast to String and then
        // dereferenced.
        String item = (String) getItem(position);
        wheelItem.setText(item.toString());
        return convertView;
    }

}
