/*
 * Declares no methods; it only types what ICommonSettingItemCreator returns.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

public interface ICommonSettingItem {
}
