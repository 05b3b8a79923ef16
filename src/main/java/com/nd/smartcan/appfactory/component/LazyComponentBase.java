/*
 * Base class for components. ComponentManager creates a subclass reflectively and calls attach to
 * fill in the id, context, entry and properties. It then invokes the lifecycle hooks, which are
 * empty defaults that subclasses override. Subclasses must implement getPage, goPage and
 * goPageForResult; the WithReturn variants and getFragment are built on top of them. Events arrive
 * through receiveEvent, which by default finds a public method named after the event by
 * reflection.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 组件的最基本形态：由 G_app_components 中的 native-android 类名创建，ComponentManager 为它接上
 * 组件信息、属性与上下文，再按生命周期调用 onInit / afterInit ...；页面经 getPage / goPage 打开，
 * 事件经 receiveEvent 送达。
 */
public abstract class LazyComponentBase {
    private static final String TAG = "LazyComponentBase";

    /** 组件属性（G_app_service 中该组件的 properties） */
    protected IConfigBean propertyBean;

    /**
     * Null until attach runs; getId is also used in every log line of this class.
     */
    private String mId;
    private ComponentEntry mComponentEntry;
    private Context mContext;

    public LazyComponentBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 由 ComponentManager 在创建组件后调用
     */
    final void attach(Context context, String id, ComponentEntry entry, IConfigBean bean) {
        // Package-private and final, so only code in this package can set these fields and
        // subclasses cannot override it. ComponentManager calls it once, right after construction
        // and before any lifecycle hook.
        mId = id;
        mContext = context;
        mComponentEntry = entry;
        propertyBean = bean;
    }

    /** 组件 id，即 namespace.name */
    public final String getId() {
        return mId;
    }

    /** Application 的 Context */
    public final Context getContext() {
        return mContext;
    }

    public final ComponentEntry getComponentEntry() {
        return mComponentEntry;
    }

    /** 组件属性，没有时为 null */
    public IConfigBean getComponentConfigBean() {
        return propertyBean;
    }

    public void onInit() {
    }

    public void beforeInitByAsyn() {
    }

    public void afterInit() {
    }

    public void afterInitByAsyn() {
    }

    public void onDestroy() {
    }

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public abstract void goPage(Context context, PageUri pageUri);

    public abstract void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    /**
     * 打开页面并返回结果：交给组件的 goPage（很多组件 getPage 返回 null 而在 goPage 里自己打开页面，
     * 如 QcMafComponent）；要回答“页面不存在”的组件自己重写本方法（如 MainComponent）
     */
    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        // The default has no way to report a missing page, so it returns null instead of a result
        // map. ComponentManager passes that null to its caller unchanged.
        goPage(context, pageUri);
        return null;
    }

    public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
        // Same pattern as goPageWithReturn: delegates, then returns null.
        goPageForResult(pageUri, callBackListener);
        return null;
    }

    /**
     * 页面的 Fragment：以 page_type_key=fragment 向 getPage 要页面，给出的类是 Fragment 时创建它，页面参数作 arguments；
     * 页面是 Activity 时为 null（由 goPage 打开）
     */
    public Fragment getFragment(Context context, PageUri pageUri) {
        // pageUri must not be null. A separate PageUri with the same URL and params is tagged with
        // the fragment page-type key, so getPage can answer with a Fragment class.
        PageUri fragmentPage = new PageUri(pageUri.getPageUrl());
        fragmentPage.setParam(pageUri.getParam());
        fragmentPage.getParam().put(ProtocolConstant.TAB_PAGE_TYPE_KEY, ProtocolConstant.TAB_PAGE_TYPE_FRAGMENT);
        PageWrapper page = getPage(context, fragmentPage);
        try {
            // The class named by getPage is loaded and checked. Anything that is not a Fragment
            // subclass, such as an Activity, falls through to null.
            if (page != null && page.getClassName() != null && Fragment.class.isAssignableFrom(Class.forName(page.getClassName()))) {
                // Request params go in first, and page params overwrite them on equal keys.
                // Request {id=1} with page {id=2} gives id=2 in the arguments.
                Map<String, String> param = new HashMap<String, String>(fragmentPage.getParam());
                param.putAll(page.getParam());
                Bundle arguments = new Bundle();
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    // Every value is passed as a String argument.
                    arguments.putString(entry.getKey(), entry.getValue());
                }
                return Fragment.instantiate(context, page.getClassName(), arguments);
            }
        } catch (ClassNotFoundException e) {
            // Only a missing class is caught here; failures inside Fragment.instantiate propagate
            // to the caller.
            Logger.w(TAG, getId() + " page " + pageUri + ": " + e);
        }
        return null;
    }

    public IBasePresenter getPresenterByPage(String url, IBaseView view) {
        // The default offers no presenter for any page.
        return null;
    }

    /**
     * 事件送达：默认交给 receiveEvent(Context, ...)，传入触发方的原始 Context
     */
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable param) {
        // Only the raw Context is passed on. A subclass that needs the component id or event name
        // overrides this overload instead.
        return receiveEvent(smcContext.getContext(), methodName, param);
    }

    /**
     * 默认按方法名调用本组件的 public 方法 methodName(Context, MapScriptable) 或 methodName(MapScriptable)；都没有时返回 null
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // A null method name yields null without logging.
        if (methodName == null) {
            return null;
        }
        try {
            Object result;
            try {
                // getMethod sees only public methods, inherited ones included. The two-argument
                // form is tried first, so for event "refresh" a refresh(Context, MapScriptable)
                // wins over refresh(MapScriptable) when both exist.
                result = getClass().getMethod(methodName, Context.class, MapScriptable.class).invoke(this, context, param);
            } catch (NoSuchMethodException e) {
                // an event method may also take the parameters alone: methodName(MapScriptable)
                result = getClass().getMethod(methodName, MapScriptable.class).invoke(this, param);
            }
            // A void method or any non-MapScriptable return value becomes null.
            return result instanceof MapScriptable ? (MapScriptable) result : null;
        } catch (NoSuchMethodException e) {
            // Reached when neither signature exists, because the lookup inside the inner catch
            // throws again.
            Logger.w(TAG, getId() + " has no event method " + methodName);
        } catch (IllegalAccessException e) {
            Logger.w(TAG, getId() + " event method " + methodName + ": " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.e(TAG, getId() + " event method " + methodName + " failed: " + e.getCause());
            // A RuntimeException from the handler is rethrown unwrapped after logging. Checked
            // exceptions and Errors are only logged, and null is returned.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
        }
        return null;
    }

    /** 登录成功，默认交给 loginEvent */
    public void loginInEvent(MapScriptable data) {
        // Subclasses may override either this method or loginEvent.
        loginEvent(data);
    }

    public void loginEvent(MapScriptable data) {
    }

    /** 注销，默认交给 loginOutEvent */
    public void logOutEvent(MapScriptable data) {
        // Subclasses may override either this method or loginOutEvent.
        loginOutEvent(data);
    }

    public void loginOutEvent(MapScriptable data) {
    }

    public void onNetWorkChange(MapScriptable data) {
    }

    /**
     * ComponentManager calls this, and onConfigurationChanged, on every component it holds.
     */
    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
