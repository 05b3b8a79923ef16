// Stand-in for the maker's wheel library (com.nd.social.wheelview): a wheel adapter of plain text rows.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TextWheelAdapter extends AbstractWheelTextAdapter {

    private List<String> mData = new ArrayList<>();

    public TextWheelAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        return mData.get(index);
    }

    @Override
    public int getItemsCount() {
        return mData.size();
    }
}
