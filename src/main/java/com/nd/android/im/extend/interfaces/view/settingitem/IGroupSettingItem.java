/*
 * A group setting row: initItem fills it from a map, setOperable enables it, and destroy releases
 * it.
 */
package com.nd.android.im.extend.interfaces.view.settingitem;

import android.view.View;
import java.util.Map;

public interface IGroupSettingItem {

    void setOperable(boolean enabled);

    View getView();

    void initItem(Map<String,Object> map);

    void destroy();
}
