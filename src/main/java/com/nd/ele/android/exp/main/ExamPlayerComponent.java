/*
 * Serves as the app-factory component for the exam player and forwards init, destroy, event and
 * page calls to the single ExpPlatformHelper instance. Only goPageForResult does its own work,
 * turning a result request into a plain goPage on the listener's activity.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 易考播放器组件：初始化、事件与页面都交给 {@link ExpPlatformHelper}
 */
public class ExamPlayerComponent extends ComponentBase {

    public ExamPlayerComponent() {
        // Boolean.FALSE unboxes to false, so this print never runs, and the branch only names
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        ExpPlatformHelper.getInstance().onInit(this);
    }

    @Override
    public void afterInit() {
        // The base component's afterInit runs before the helper's, so the helper sees the
        // component already set up.
        super.afterInit();
        ExpPlatformHelper.getInstance().afterInit(this);
    }

    @Override
    public void onDestroy() {
        ExpPlatformHelper.getInstance().onDestroy();
    }

    /**
     * The helper gives back nothing, so this always answers null to the event caller.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        ExpPlatformHelper.getInstance().receiveEvent(context, methodName, param);
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ExpPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ExpPlatformHelper.getInstance().goPage(context, pageUri);
    }

    /**
     * When there is no listener or no activity context, no page opens, and the listener is never
     * called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (callBackListener != null && callBackListener.getActivityContext() != null) {
            goPage(callBackListener.getActivityContext(), pageUri);
        }
    }
}
