package com.nd.android.im.extend.interfaces.view.topmenu;

/**
 * 群会话页面顶部菜单的工厂
 */
public interface IChatTopMenuCreator_GRP extends IChatTopMenuCreator{
}
