/*
 * Lets the main page ask any tab for the page URI it opens.
 */
package com.nd.component.mvc.data;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 主页的一个 tab
 */
public interface ITabInfo {

    PageUri getPageUri();
}
