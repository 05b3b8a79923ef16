/*
 * Drives a spec picker in an expandable list: groups are attribute names, children are their
 * values, and mSelected keeps at most one chosen value per name. setData replaces the model and
 * clears the choices, optionally preselecting attributes that have a single value;
 * setDisabledAttrs can later swap the disabled set on its own. A click toggles the value in
 * mSelected, redraws the list and then tells the listener, which gets only the value that was
 * clicked.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格选择：每组一个属性名，组下是它的取值；点选一个取值即选中（再点取消），同组只选一个；
 * 不可选的取值（以 "名称,取值" 给出）置灰不响应
 */
public class ArgumentAdapter extends BaseExpandableListAdapter {
    /** 某属性的取值被选中或取消 */
    public interface OnArgumentChangeListener {
        void onArgumentChange(boolean selected, String attrKey, String attrValue);
    }

    private List<String> mNames = new ArrayList<>();
    /**
     * A name with no entry here shows no children.
     */
    private Map<String, List<String>> mValues = new HashMap<>();
    private List<String> mDisabled = new ArrayList<>();
    /**
     * Attribute name to its chosen value; putting a new value for a name replaces the old one.
     */
    private final Map<String, String> mSelected = new HashMap<>();
    private boolean mDefaultSelected;
    private OnArgumentChangeListener mListener;

    /** 只有一个取值的属性默认选中 */
    public void setDefaultSelected(boolean defaultSelected) {
        mDefaultSelected = defaultSelected;
    }

    public void setOnArgumentChangeListener(OnArgumentChangeListener listener) {
        mListener = listener;
    }

    public void setData(List<String> names, Map<String, List<String>> values, List<String> disabled) {
        // The given lists and map are kept, not copied.
        mNames = names == null ? new ArrayList<String>() : names;
        mValues = values == null ? new HashMap<String, List<String>>() : values;
        // Choices are cleared before defaults are applied, so picks from earlier data never carry
        // over.
        mSelected.clear();
        if (mDefaultSelected) {
            for (String name : mNames) {
                List<String> list = mValues.get(name);
                if (list != null && list.size() == 1) {
                    mSelected.put(name, list.get(0));
                }
            }
        }
        // Also triggers the redraw for setData.
        setDisabledAttrs(disabled);
    }

    public void setDisabledAttrs(List<String> disabled) {
        mDisabled = disabled == null ? new ArrayList<String>() : disabled;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> values = mValues.get(mNames.get(groupPosition));
        return values == null ? 0 : values.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mNames.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mValues.get(mNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView title = new TextView(context);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        title.setPadding(pad, pad, pad, pad / 2);
        title.setText(getGroup(groupPosition));
        return title;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        Context context = parent.getContext();
        final String name = getGroup(groupPosition);
        final String value = getChild(groupPosition, childPosition);
        // A value is disabled when "name,value" is in the list, for example "Color,Red" for value
        // Red of Color.
        final boolean enabled = !mDisabled.contains(name + "," + value);
        CheckedTextView item = new CheckedTextView(context);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        item.setPadding(pad * 2, pad / 2, pad, pad / 2);
        item.setText(value);
        item.setChecked(TextUtils.equals(mSelected.get(name), value));
        item.setEnabled(enabled);
        // Disabled wins over checked: a preselected but disabled value is drawn in the disabled
        // color.
        item.setTextColor(context.getResources().getColor(enabled
                ? (item.isChecked() ? R.color.store_category_item_select : R.color.store_category_item_default)
                : R.color.store_text_aftersale_disable));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled values ignore clicks here as well as through setEnabled.
                if (!enabled) {
                    return;
                }
                // Clicking the chosen value deselects it; clicking another value of the same name
                // replaces it, and the listener then gets selected true for the new value with no
                // separate event for the old one.
                boolean selected = !TextUtils.equals(mSelected.get(name), value);
                if (selected) {
                    mSelected.put(name, value);
                } else {
                    mSelected.remove(name);
                }
                // The redraw runs before the listener, so the listener sees the updated choice.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onArgumentChange(selected, name, value);
                }
            }
        });
        return item;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
