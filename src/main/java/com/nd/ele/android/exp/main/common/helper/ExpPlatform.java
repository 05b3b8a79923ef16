/*
 * Declares the lifecycle, event and page calls that ExamPlayerComponent forwards to its helper.
 * onInit comes before afterInit, and onDestroy ends the cycle.
 */
package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 易考平台接口：组件的生命周期、事件与页面入口
 */
public interface ExpPlatform {

    void onInit(ComponentBase componentBase);

    void afterInit(ComponentBase componentBase);

    void onDestroy();

    void receiveEvent(Context context, String methodName, MapScriptable param);

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);
}
