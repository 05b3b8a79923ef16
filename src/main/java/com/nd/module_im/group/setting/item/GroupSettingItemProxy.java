/*
 * Wraps an item written against the extension interface so it can be used wherever this package's
 * IGroupSettingItem is expected. Each of the four calls is forwarded unchanged, so the wrapped
 * item keeps all state and lifecycle.
 */
package com.nd.module_im.group.setting.item;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Map;

public class GroupSettingItemProxy implements IGroupSettingItem{

    private com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem mItem;

    public GroupSettingItemProxy(com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem item){
        mItem = item;
    }

    @NonNull
    @Override
    public View getView() {
        return mItem.getView();
    }

    @Override
    public void initItem(@NonNull Map<String, Object> detail) {
        mItem.initItem(detail);
    }

    @Override
    public void setOperable(boolean isOperable) {
        mItem.setOperable(isOperable);
    }

    @Override
    public void destroy() {
        mItem.destroy();
    }
}
