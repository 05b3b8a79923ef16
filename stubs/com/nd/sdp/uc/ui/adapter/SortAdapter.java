// Stand-in for the UC component's region-list adapter (com.nd.sdp.uc.ui.adapter, absent from the sources).
package com.nd.sdp.uc.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.sdp.uc.ui.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists regions as "name  code" rows, sectioned by their index letter.
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list == null ? new ArrayList<SortModel>() : list;
    }

    public void updateListView(List<SortModel> list) {
        mList = list == null ? new ArrayList<SortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return the first position whose index letter is the given one, or -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getSortLetters();
            if (letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        SortModel model = mList.get(position);
        tv.setText(model.getName() + "  " + model.getValue());
        return tv;
    }
}
