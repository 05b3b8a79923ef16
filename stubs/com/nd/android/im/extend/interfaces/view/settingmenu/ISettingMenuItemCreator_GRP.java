// Stand-in for the IM extension points (com.nd.android.im.extend.interfaces.view.settingmenu), absent from the
// sources: makes the menu items that an extension adds to a group chat.
package com.nd.android.im.extend.interfaces.view.settingmenu;

import android.app.Activity;

import java.util.List;

public interface ISettingMenuItemCreator_GRP {
    List<ISettingMenuItem> create(Activity activity, String conversationId);
}
