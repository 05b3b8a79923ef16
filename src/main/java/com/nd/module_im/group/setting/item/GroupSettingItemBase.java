package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * A row drawn as one centred action text (dismiss group), reachable as mTextView.
 */
public abstract class GroupSettingItemBase extends GroupSettingBaseItem {

    protected TextView mTextView;

    public GroupSettingItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_action;
    }

    @Override
    protected void initView() {
        mTextView = (TextView) mItemView.findViewById(R.id.tvTitle);
    }
}
