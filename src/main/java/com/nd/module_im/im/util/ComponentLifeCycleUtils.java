/*
 * Broadcasts lifecycle, login and outside events to a set of component listeners. Each static
 * method first returns without doing anything when the set or the context is null, then calls the
 * matching method on every component in the set's iteration order. Arguments such as extra and
 * type are handed on unchecked, so a null extra reaches each component as null. An exception
 * thrown by one component ends the loop, and components later in the iteration are not called. The
 * order of the init, after-init and destroy calls is left to the caller.
 */
package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Set;

/**
 * 为监听组件生命周期的util类
 */
public class ComponentLifeCycleUtils {

    /**
     * 当前组件要进行初始化
     *
     *  @param manager   生命周期监听集合
     */
    public static <T extends IComponentLifeCycle> void onInit(Set<T> manager, Context context) {
        if (manager == null || context == null) {
            return;
        }
        // The set decides the call order; a HashSet, for example, gives no fixed order between
        // components.
        for (T component : manager) {
            component.onInit(context);
        }
    }

    /**
     * 当前组件初始化之后调用
     *
     * @param manager   生命周期监听集合
     */
    public static <T extends IComponentLifeCycle> void afterInit(Set<T> manager, Context context) {
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            component.afterInit(context);
        }
    }

    /**
     * 当前组件初始化之后，异步调用
     *
     *
     * @param manager   生命周期监听集合
     */
    public static <T extends IComponentLifeCycle> void afterInitByAsyn(Set<T> manager, Context context) {
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            // The call is made on the current thread; any asynchronous work is up to each
            // component.
            component.afterInitByAsyn(context);
        }
    }

    /**
     * 当前组件要被销毁了，进行资源回收等
     *
     * @param context   Context
     * @param manager   生命周期监听集合
     */
    public static <T extends IComponentLifeCycle> void onDestroy(Set<T> manager, Context context) {
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            component.onDestroy(context);
        }
    }

    /**
     *
     * 登陆之后
     *
     * @param manager       生命周期监听集合
     * @param context       Context
     * @param extra         extra info
     */
    public static <T extends IComponentLifeCycle> void loginEvent(Set<T> manager, Context context, MapScriptable extra) {
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            component.loginEvent(context, extra);
        }
    }

    /**
     *
     * 注销/退出时
     * @param manager   生命周期监听集合
     * @param extra     extra info
     */
    public static  <T extends IComponentLifeCycle> void logOutEvent(Set<T> manager, Context context, MapScriptable extra) {
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            component.logOutEvent(context, extra);
        }
    }

    /**
     * 接收外部传递的消息或响应事件
     *
     * @param context   Context
     * @param type      event type
     * @param extra     extra info
     */
    public static  <T extends IComponentLifeCycle> void receiveEvent(Set<T> manager, Context context, String type, MapScriptable extra) {
        // type is not checked here, so a null or empty type still reaches every component.
        if (manager == null || context == null) {
            return;
        }
        for (T component : manager) {
            component.receiveEvent(context, type, extra);
        }
    }
}
