/*
 * Row with a single label. initView binds the label view, and subclasses set its text and handle
 * clicks. Layouts that extend this row override getLayoutId and call super.initView first.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

public abstract class GroupSettingSimpleItem extends GroupSettingBaseItem{

    protected TextView mTvLabel;

    public GroupSettingSimpleItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_simple;
    }

    @Override
    protected void initView() {
        mTvLabel = (TextView) mItemView.findViewById(getLabelResId());
    }

    protected @IdRes int getLabelResId(){
        return R.id.tvLabel;
    }
}
