// Stand-in for the ndcamera SDK's impl package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ndcamera.impl;

import com.nd.sdp.android.common.ndcamera.enumconfig.Menu;

/**
 * 头部菜单项：由 MenuOptionManager 按菜单代码打开、关闭、复位
 */
public interface MenuOptionListener {

    void changeIcon(int type);

    void close();

    void open();

    void reset();

    Menu getMenuCode();
}
