/*
 * A page that handles key events itself and manages its menu items; registerMenu takes a string
 * map, unRegisterMenu a JSON string.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

import java.util.Map;

/**
 * 能自行分发按键事件的页面
 */
public interface IKeyEventInterface {

    boolean ndDispatchKeyEvent(KeyEvent event);

    /**
     * 页面注册菜单项
     *
     * @return 已注册时为 true
     */
    boolean registerMenu(Map<String, String> infoMap);

    boolean unRegisterMenu(String reqJsonStr);
}
