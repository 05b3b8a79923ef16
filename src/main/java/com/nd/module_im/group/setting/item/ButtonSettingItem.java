package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * A row drawn as one centred action text (quit group); a click on the row runs the action.
 */
public abstract class ButtonSettingItem extends GroupSettingBaseItem {

    protected TextView mTvTitle;

    public ButtonSettingItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_action;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) mItemView.findViewById(R.id.tvTitle);
    }
}
