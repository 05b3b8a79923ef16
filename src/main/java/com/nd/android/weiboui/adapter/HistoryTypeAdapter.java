/*
 * Shows a single-choice list of history range types, labeled from string resources and ordered
 * from the largest code to the smallest. Each row is inflated new, and its checkbox is checked
 * only at selectedIndex. A click on the row or its checkbox moves selectedIndex, redraws the list
 * and reports the row's type code to the OnChooseListener. getSelectedTypeName turns the current
 * type into a name through DateRangeUtil.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weiboui.utils.common.DateRangeUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

public class HistoryTypeAdapter extends BaseAdapter {

    private Context context;

    private int types[];
    /**
     * An index into types, not a type code; it starts at 0, which is the largest code after
     * sorting.
     */
    private int selectedIndex = 0;

    private OnChooseListener chooseListener;

    public HistoryTypeAdapter(
            Context context,
            int[] listTypes) {

        this.context = context;
        // Arrays.sort inside sortTypesDescending also reorders the caller's array in place.
        this.types = sortTypesDescending(listTypes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {

        this.chooseListener = onChooseListener;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_list_item_history_select, null);

        TextView nameTv = (TextView)view.findViewById(R.id.name_tv);
        CheckBox chooseCb = (CheckBox)view.findViewById(R.id.choose_cb);

        // Codes 0, 1, 2, 3 and 5 have labels; any other code keeps the layout's default text.
        switch (types[position]) {
            case 0:
                nameTv.setText(R.string.weibo_day_list);
                break;
            case 1:
                nameTv.setText(R.string.weibo_week_list);
                break;
            case 2:
                nameTv.setText(R.string.weibo_month_list);
                break;
            case 3:
                nameTv.setText(R.string.weibo_quarter_list);
                break;
            case 5:
                nameTv.setText(R.string.weibo_year_list);
                break;
        }

        if (position == selectedIndex) {
            chooseCb.setChecked(true);
        } else {
            chooseCb.setChecked(false);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The position was captured as final when the row was built, so a click selects
                // the row as it was bound.
                selectedIndex = position;
                notifyDataSetChanged();

                if (chooseListener != null)
                    chooseListener.onChoose(types[position]);
            }
        };

        chooseCb.setOnClickListener(listener);
        view.setOnClickListener(listener);

        return view;
    }

    /**
     * Sorts ascending, then copies back to front; for example, {0, 2, 1} becomes {0, 1, 2} and
     * then {2, 1, 0}. A null array gives an empty array.
     */
    private int[] sortTypesDescending(int[] array) {
        int[] result;

        if (array == null) {
            result = new int[0];
        } else {

            Arrays.sort(array);

            result = new int[array.length];
            for(int i = 0; i < array.length; i++){
                result[i] = array[array.length - 1 - i];
            }
        }

        return result;
    }

    /**
     * Needs at least one type, because types[selectedIndex] throws on an empty array.
     */
    public String getSelectedTypeName() {

        return DateRangeUtil.getRangeName(context, types[selectedIndex]);
    }

    public interface OnChooseListener {

        void onChoose(int type);
    }
}
