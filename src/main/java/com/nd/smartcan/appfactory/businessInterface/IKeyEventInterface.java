package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * 能自行分发按键事件的页面
 */
public interface IKeyEventInterface {

    boolean ndDispatchKeyEvent(KeyEvent event);
}
