/*
 * Badge-change listener whose extra onChange overload also receives a map of additional parameters
 * alongside the page name and status.
 */
package com.nd.smartcan.appfactory.component;

import java.util.Map;

/**
 * 带附加参数（如 key_handler_badget_change_event_param_pageUri）的角标变化监听
 */
public interface IBadgetChangeExtendListener extends IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus badgetStatus, Map<String, Object> params);
}
