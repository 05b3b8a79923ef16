/*
 * Backs a ListView of groups that can be checked. setData stores the selection parameters and
 * copies the items. getView reuses rows and passes each row its item, whether its group id is
 * selected in the parameters, and the select mode.
 */
package com.nd.module_im.group.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.bean.CheckableGroupItem;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.views.SelGroupsItemView;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public class SelGroupsAdapter extends BaseAdapter {
    private SelGroupsParam param;
    private List<CheckableGroupItem> items = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getGroupItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the ListView has none to reuse.
        if(convertView == null){
            convertView = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_sel_groups_list_item, parent, false);
        }

        // getGroupItem returns null out of range, so this relies on ListView passing only
        // positions below getCount.
        CheckableGroupItem item = getGroupItem(position);
        SelGroupsItemView itemView = (SelGroupsItemView)convertView;
        // setData must have run before the first getView, because param is read here.
        itemView.bindData(isGroupSelected( item.getGroup()), param.getSelectMode(), item);

        return convertView;
    }

    private boolean isGroupSelected(Group group){
        // The selection is keyed by the group id converted to a string.
        String groupString = group.getGid() + "";
        return param.isSelected(groupString);
    }

    public void setData(SelGroupsParam param, List<CheckableGroupItem> items){
        this.param = param;
        this.items.clear();
        if(items != null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CheckableGroupItem getGroupItem(int position){
        if(position >= 0 && position < items.size()){
            return items.get(position);
        }
        return null;
    }
}
