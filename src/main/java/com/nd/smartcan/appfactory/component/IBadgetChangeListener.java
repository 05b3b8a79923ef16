/*
 * Told the page name and its new BadgetStatus when that page's badge changes.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 页面角标变化的监听
 */
public interface IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus badgetStatus);
}
