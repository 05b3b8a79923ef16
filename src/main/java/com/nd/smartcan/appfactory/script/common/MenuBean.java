/*
 * Mutable holder for one WebView menu item: its id, display name or name resource, click and
 * callback names, extra message, type, and an icon given as a drawable or a resource name.
 * JsBridgeManager keeps menus keyed by menuId and ignores any with a null id.
 */
package com.nd.smartcan.appfactory.script.common;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/**
 * WebView 页面菜单项（由组件通过 event_register_appfactory_menu 注册）
 */
public class MenuBean {

    /**
     * Key used by JsBridgeManager.regiestMenu; a second menu with the same id replaces the first.
     */
    private String menuId;
    private String menuName;
    private String menuNameResourceId;
    private String onClickEventName;
    private String onCallbackName;
    private String extendMsg;
    /**
     * Defaults to BASIC, so a menu that never calls setType has that type; setType can still set
     * it to null.
     */
    private WebViewConst.MenuType type = WebViewConst.MenuType.BASIC;
    /**
     * The icon can be set directly as a drawable or by resource name; the two fields are
     * independent, and this class requires neither.
     */
    private Drawable menuIcon;
    private String menuIconResName;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuNameResourceId() {
        return menuNameResourceId;
    }

    public void setMenuNameResourceId(String menuNameResourceId) {
        this.menuNameResourceId = menuNameResourceId;
    }

    public String getOnClickEventName() {
        return onClickEventName;
    }

    public void setOnClickEventName(String onClickEventName) {
        this.onClickEventName = onClickEventName;
    }

    public String getOnCallbackName() {
        return onCallbackName;
    }

    public void setOnCallbackName(String onCallbackName) {
        this.onCallbackName = onCallbackName;
    }

    public String getExtendMsg() {
        return extendMsg;
    }

    public void setExtendMsg(String extendMsg) {
        this.extendMsg = extendMsg;
    }

    public WebViewConst.MenuType getType() {
        return type;
    }

    public void setType(WebViewConst.MenuType type) {
        this.type = type;
    }

    public Drawable getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(Drawable menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuIconResName() {
        return menuIconResName;
    }

    public void setMenuIconResName(String menuIconResName) {
        this.menuIconResName = menuIconResName;
    }
}
