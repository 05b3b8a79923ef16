/*
 * Registers the courseware exercise module with the AppFactory component framework under
 * COMPONENT_ID. Its real start-up work is in afterInit, which sets up environment and language
 * through EnvironmentUtils. Callbacks that call super hand control to ComponentBase first, and
 * logout is logged after the base handling.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 
 * <p>模块描述: 整体模块接入。
 * 1.该类是组件class文件初始化的入口，初始化规范请注意：
 * 2.onInit和afterInit时序：
 * 当所有组件加载完成后，先调用所有组件的onInit方法，
 * 然后调用所有组件的afterInit，最后调用所有组件的afterInitByAsyn。</p>
 * 
 */
public class ExerciseMasterComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.courseware.courseware-exercise-master";

    private final static String TAG = "ExerciseMasterComponent";


    public ExerciseMasterComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组件被销毁时回调
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 组件被初始化时回调，可进行一些初始化的工作（组件被appfactory发现时被调用）
     */
    @Override
    public void onInit() {
        Log.d(TAG, "--onInit");
    }

    /**
     * 组件被初始化完成后回调，可进行一些在初始化依赖其他组件的操作（所有组件在onInit方法调用后）
     */
    @Override
    public void afterInit() {
        // The base-class afterInit runs before this component's own setup.
        super.afterInit();
        Log.d(TAG, "--afterInit--");
        // Both are static EnvironmentUtils calls, so their state lives outside this instance;
        // environment setup runs before language setup.
        EnvironmentUtils.initEnvironment();
        EnvironmentUtils.initLanguage();
    }

    /**
     * 组件被初始化完成后回调，可进行一些异步操作（所有组件的afterInit方法调用后）
     */
    @Override
    public void afterInitByAsyn() {

        super.afterInitByAsyn();
    }

    /**
     * AppFactory平台会回调该方法，适用于传递上下文类型、需要存储的其他类型参数等
     *
     * @param context
     * @param page
     */
    @Override
    public void goPage(Context context, PageUri page) {
        // A null context or page returns early without touching the page.
        if (context == null || page == null) {
            return;
        }

        page.getPageUrl();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {


        // page must be non-null here, because it is dereferenced without the guard that goPage
        // has.
        page.getPageUrl();
        page.getPageName();
        return null;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    /**
     * 组件间消息传递时，通过该方法接收传递的消息
     *
     * @param context
     * @param methodName
     * @param param
     * @return
     */
    @Override
    public MapScriptable receiveEvent(Context context, final String methodName, MapScriptable param) {


        // methodName must be non-null, because equals is called on it directly.
        if (methodName.equals("方法名")) {

        }

        return null;
    }

    //退出登录时回调
    @Override
    public void logOutEvent(MapScriptable param) {
        // The base logout handling runs before the log line.
        super.logOutEvent(param);
        Log.d(TAG,"退出登录！");
    }

}
