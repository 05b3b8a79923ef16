/*
 * Adapter that gives each setting row one of two view types, 0 for category headers and 1 for
 * everything else, and builds the matching view proxy for each.
 */
package com.nd.setting.module.setting.view;

import android.content.Context;

import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.setting.presenter.SettingItem;

/**
 * The rows of a setting page: a category header or a setting item.
 */
public class SettingAdapter extends BaseListAdapter<SettingItem> {

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == SettingItem.TYPE_SETTING_CATEGORY ? 0 : 1;
    }

    @Override
    protected IViewProxy<SettingItem> createViewProxy(int viewType) {
        return viewType == 0 ? new SettingCategoryView(mContext) : new SettingCategoryItemView(mContext);
    }
}
