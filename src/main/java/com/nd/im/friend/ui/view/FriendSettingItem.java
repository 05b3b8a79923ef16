package com.nd.im.friend.ui.view;

import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItem;

/**
 * The friend settings entry of the IM settings page.
 */
public class FriendSettingItem implements ICommonSettingItem {
}
