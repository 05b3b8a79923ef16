/*
 * Wheel adapter over one level of districts, showing each district's name at its index.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;

import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区滚轮适配器：省、市、县滚轮的一级地区列表，滚轮的当前序号即列表序号。
 */
public class DistrictWheelAdapter extends AbstractWheelTextAdapter {

    private final List<DistrictInfo> items;

    /**
     * A null list becomes an empty one.
     */
    public DistrictWheelAdapter(Context context, List<DistrictInfo> items) {
        super(context);
        // The given list is kept by reference, so later edits to it change what the wheel shows.
        this.items = items == null ? new ArrayList<DistrictInfo>() : items;
    }

    /**
     * The district at the wheel's index, or null outside the list.
     */
    public DistrictInfo getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public CharSequence getItemText(int index) {
        DistrictInfo item = getItem(index);
        // Out-of-range indexes show empty text instead of failing.
        return item == null ? "" : item.getName();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
