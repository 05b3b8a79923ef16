/*
 * Creates a list of common setting items for a given Android context.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.content.Context;
import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItem;
import java.util.List;

public interface ICommonSettingItemCreator {
    List<ICommonSettingItem> create( Context context);
}
