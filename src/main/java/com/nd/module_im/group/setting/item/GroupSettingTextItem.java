/*
 * Adds a second text view beside the label. It is bound in initView after the parent binds the
 * label, and subclasses use it to show a value in initData.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public abstract class GroupSettingTextItem extends GroupSettingSimpleItem {

    protected TextView mTvText;

    public GroupSettingTextItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_text;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvText = (TextView) mItemView.findViewById(R.id.tvText);
    }

}
