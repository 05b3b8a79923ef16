/*
 * Row whose layout holds a button. initView looks up the button by getButtonResId and sends its
 * clicks straight to this item's onClick, alongside the throttled row click set up by the base
 * class.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;

public abstract class GroupSettingButtonItem extends GroupSettingBaseItem {

    protected Button mBtnAction;

    public GroupSettingButtonItem(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_button;
    }

    @Override
    protected void initView() {
        mBtnAction = (Button) mItemView.findViewById(getButtonResId());
        mBtnAction.setOnClickListener(this);
    }

    protected @IdRes int getButtonResId(){
        return R.id.btnAction;
    }
}
