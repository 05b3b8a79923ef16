package com.nd.module_im.group.setting.callback;

import com.nd.module_im.group.setting.item.IGroupSettingItem;

/**
 * Told by a setting item that its operation changed the group (e.g. ownership transferred), so the
 * settings screen reloads.
 */
public interface IOnItemOperateCallback {

    void onOperateSuccess(IGroupSettingItem item);
}
