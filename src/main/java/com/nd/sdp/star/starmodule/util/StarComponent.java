/*
 * Base component that registers for events by name, resolves pages through an overridable getPage
 * and opens them as activities. Page properties are read from intent extras first, then from the
 * component configuration. getPage returns null here, so navigation does nothing until a subclass
 * supplies pages.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 星辰模块组件的基类：按事件名登记本组件（事件以事件名作方法名送到 receiveEvent），
 * 页面由 getPage 给出并以 Activity 打开，页面属性先取页面 Intent 中的参数，再取组件配置
 */
public abstract class StarComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 登记本组件接收 eventName 事件
     */
    public void registerEvent(String eventName) {
        AppFactory.instance().registerEvent(getContext(), eventName, getId(), eventName);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * 打开 getPage 给出的页面，无页面时不做什么
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        Intent intent = page == null ? null : page.getIntent(context);
        if (intent == null) {
            return;
        }
        // A context outside any Activity, such as the application context, cannot start an
        // activity without a new task, so NEW_TASK is added.
        if (DisplayUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // A null listener, a null activity or a missing page ends the call silently. Otherwise the
        // result comes back to the listener's activity under the listener's request code.
        Activity activity = callBackListener == null ? null : callBackListener.getActivityContext();
        PageWrapper page = activity == null ? null : getPage(activity, pageUri);
        Intent intent = page == null ? null : page.getIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    /**
     * 页面属性：页面 Intent 中的参数优先，没有时取组件配置
     */
    public String getPropertyString(Intent intent, String key) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value != null ? value : getProperty(key);
    }

    public boolean getPropertyBool(Intent intent, String key, boolean defValue) {
        String value = intent == null ? null : intent.getStringExtra(key);
        // An intent extra is trimmed and parsed, so any text other than "true" (in any letter
        // case) reads as false. Only a missing extra falls back to the configured value and the
        // default.
        return value != null ? Boolean.parseBoolean(value.trim()) : getPropertyBool(key, defValue);
    }
}
