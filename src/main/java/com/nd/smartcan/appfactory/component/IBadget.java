/*
 * Lets a component report the badge state of a page by name, and register or remove listeners for
 * changes to it.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 能给出页面角标的组件
 */
public interface IBadget {

    BadgetStatus queryBadget(String pageName);

    void registerBadgetChange(String pageName, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener);
}
