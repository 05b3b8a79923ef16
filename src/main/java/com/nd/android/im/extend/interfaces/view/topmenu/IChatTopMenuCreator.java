package com.nd.android.im.extend.interfaces.view.topmenu;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 创建可用的会话页面顶部菜单的工厂
 */
public interface IChatTopMenuCreator {

    /**
     * 创建可用的会话页面顶部菜单
     *
     * @return 当前可用的会话页面顶部菜单实例集合
     */
    @NonNull List<IChatTopMenu> create();

}
