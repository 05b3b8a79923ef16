/*
 * Base for setting rows that are not views themselves but own a RemindSettingItemView, which
 * getView exposes for the group to add. It stores the bean and maps the editable and visible
 * settings onto that view.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.view.RemindSettingItemView;

/**
 * 提醒项基类
 */
public abstract class RemindSettingItemBase implements IRemindSettingItem {
    protected RemindSettingBean mRemind;
    protected final RemindSettingItemView mView;

    public RemindSettingItemBase(Context pContext) {
        // createView runs inside this constructor, before subclass fields are set up, so overrides
        // must not depend on them.
        mView = createView(pContext);
    }

    @NonNull
    protected RemindSettingItemView createView(Context pContext) {
        return new RemindSettingItemView(pContext);
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        mRemind = pRemind;
    }

    public RemindSettingItemView getView(){
        return mView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setEditable(boolean pEditable) {
        mView.setEnabled(pEditable);
    }

    public void setVisible(boolean pVisible){
        if (pVisible){
            mView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden row takes no space in the vertical group.
            mView.setVisibility(View.GONE);
        }
    }


}
