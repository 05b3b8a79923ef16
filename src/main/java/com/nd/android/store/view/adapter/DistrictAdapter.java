/*
 * Shows districts in an AdapterView, one name per row. setDistricts keeps the given list itself,
 * turning null into an empty list, and notifies observers. getView reuses a recycled row through
 * its tagged holder and fills it with the name of the district found by getDistrict.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择适配器
 */
public class DistrictAdapter extends BaseAdapter {

    private Context context;
    private List<DistrictInfo> items;

    public DistrictAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null when the list is unset or empty or the position is negative; getItem delegates
     * here.
     */
    public DistrictInfo getDistrict(int position) {
        return (items != null && items.size() > 0 && position >= 0) ? items.get(position) : null;
    }

    public void setDistricts(List<DistrictInfo> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, not copied, so later edits to it appear in
            // rows bound after the change.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return getDistrict(i);
    }

    @Override
    public long getItemId(int i) {
        return items != null ? i : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictViewHolder holder;
        if (convertView == null) {
            holder = new DistrictViewHolder();
            // Inflating with a null parent means layout attributes on the row layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_select_address_adapter, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            // The holder is stored as the row's tag so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (DistrictViewHolder) convertView.getTag();
        }

        DistrictInfo district = getDistrict(position);
        holder.nameView.setText(district.getName());

        return convertView;
    }

    private class DistrictViewHolder {
        TextView nameView;

        private DistrictViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
