/*
 * Feeds a three-column gift grid. getCount pads the item count up to a full row, or reports a
 * single placeholder cell when there are no items, and getView fills each cell with an item or a
 * blank cell. Each column gets a pair of background drawables from a six-entry table, which is
 * mirrored for right-to-left languages. getCount writes the noData flag that getItem and getView
 * read, so they rely on the grid calling getCount first. setIsExpired switches the date pattern
 * for cells drawn afterwards.
 */
package com.nd.android.backpacksystem.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.view.MybagGridItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包GridView适配器
 */
public class ItemGridAdapter extends BaseAdapter {
    /**
     * Live item list, which may be the caller's own list (see setData); null until setData is
     * first called.
     */
    private List<Item> items;
    /**
     * Written on every getCount call: true when the list is null or empty.
     */
    private boolean noData;
    private Context context;
    /**
     * Three pairs of drawables, one pair per column: column c uses entries 2c and 2c+1.
     */
    private ArrayList<Integer> backgrounds = new ArrayList<>();
    /**
     * Selects the date pattern in getView; it is false until setIsExpired changes it.
     */
    private boolean expired = false;


    public ItemGridAdapter(Context context) {
        this.context = context;
        // For right-to-left the edge drawables swap, so column 0 begins with the right-edge
        // drawable and column 2 ends with the left-edge one.
        if (CommUtil.isRtlLanguage(context)) {
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_right));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_left));
        } else {
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_left));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_center));
            this.backgrounds.add(Integer.valueOf(R.drawable.bp_bg_gridview_item_right));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // Null and empty lists are both treated as no data and give one placeholder cell.
        if (items == null || items.isEmpty()) {
            noData = true;
            return 1; // 无数据就只显示一个无数据布局
        } else {
            // Integer division rounds up to a full row: 4 items give (4 + 2) / 3 * 3 = 6, so two
            // padding cells follow them, while 6 items stay 6.
            noData = false;
            // 若item数量不足三的整数倍则补足三的整数倍count
            return ((items.size() + (3 - 1)) / 3) * 3;
        }
    }

    @Override
    public Object getItem(int position) {
        // 只有一个无数据布局时(size == 0)
        if (noData && (items == null || items.size() <= 0)) {
            // Marker object for the lone placeholder cell, since there is no Item to return.
            return "nullData";
        }
        return items.get(position);
    }


    /**
     * Number of real items, without the padding cells or the placeholder that getCount adds.
     */
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d("MyGiftAdatper", "MyGiftAdatper.getView:" + position);
        View view = null;
        // Collects the cell's accessibility text. It is handed to setData and then set as the
        // content description, so blank and placeholder cells keep it empty.
        StringBuffer description = new StringBuffer();
        if (noData) {
            view = new LinearLayout(context);
            view.setContentDescription(description);
        } else {
            MybagGridItemView itemView = null;
            // 第一次加载
            if (convertView != null && convertView instanceof MybagGridItemView) {
                itemView = (MybagGridItemView) convertView;
            } else {
                itemView = new MybagGridItemView(context);
            }
            // 加载MybagGridItemView数据
            if (position < items.size()) {
                Item Item = items.get(position);
                // Column index times two selects the background pair. For example, position 7 is
                // column 1, which uses entries 2 and 3, both center drawables.
                int positionTemp = (position % 3) * 2;
                // Expired gifts use a date-only pattern; other gifts show month, day and time.
                if (this.expired) {
                    // 当前是过期礼包,只需要显示日期即可
                    itemView.setData(this.backgrounds.get(positionTemp).intValue(), this.backgrounds.get(positionTemp + 1).intValue(), Item,
                            "yyyy/MM/dd", description);
                } else {
                    // 没有过期的显示
                    itemView.setData(this.backgrounds.get(positionTemp).intValue(), this.backgrounds.get(positionTemp + 1).intValue(), Item,
                            "MM/dd HH:mm", description);
                }
            } else {// 空数据
                // Padding cells past the last item still take their column's backgrounds, so the
                // last row keeps its edge shapes.
                int positionTemp = position % 3 * 2;
                itemView.emptyItem(this.backgrounds.get(positionTemp).intValue(), this.backgrounds.get(positionTemp + 1).intValue());
            }
            itemView.setContentDescription(description);
            view = itemView;
        }
        return view;
    }

    /**
     * 更新数据
     *
     * @param items 列表数据
     */
    public void setData(List<Item> items) {
        // The first list is kept by reference; later calls with another list clear that same list
        // and copy into it, so the caller's first list is modified. Passing null later throws from addAll.
        if (this.items == null || this.items == items) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * 设置是否为过期礼包
     *
     * @param expired 是否过期
     */
    public void setIsExpired(boolean expired) {
        // Only views bound after this call use the new pattern.
        this.expired = expired;
    }

}
