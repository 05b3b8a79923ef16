/*
 * Builds one block of group setting items for an activity from a parameter map; getIndex returns
 * the block's int index.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.app.Activity;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import java.util.List;
import java.util.Map;

public interface IGroupSettingBlockItemsCreator {
    List<IGroupSettingItem> createItems( Activity activity, Map<String, Object> params);

    int getIndex();

}
