/*
 * A settings row as the screen uses it: its view, initialisation from the detail map, an operable
 * flag and a destroy hook.
 */
package com.nd.module_im.group.setting.item;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Map;

/**
 * 群设置项：设置界面按块取出各项的视图，并用群详情初始化
 */
public interface IGroupSettingItem {

    @NonNull
    View getView();

    void initItem(@NonNull Map<String, Object> detail);

    void setOperable(boolean isOperable);

    void destroy();
}
