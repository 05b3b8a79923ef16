/*
 * Keeps one process-wide manager, created by the first `init` call, that fans native events out to
 * registered `ReactEventCenter` objects. `sendEventToReact` passes an event straight to every
 * center. `triggerEvent` first parses the JSON param into a map and always gives it to the
 * dispatcher. It then offers the map to the interceptors, and any interceptor can stop delivery to
 * the centers. Centers are added and removed at any time by their owners.
 */
package com.nd.android.react.wrapper.core.event;

import com.nd.android.react.wrapper.NdReactContext;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>主要负责向Native层广播原生事件的类</p>
 *
 * <p>采用单例模式</p>
 */
public class ReactEventCenterManager {

    /**
     * A copy-on-write list lets centers call `add` or `remove` while one of the loops below is
     * iterating, without a `ConcurrentModificationException`; the loop sees the list as it was
     * when it started.
     */
    private List<ReactEventCenter> mEventCenterList = new CopyOnWriteArrayList<>();
    private List<ReactEventInterceptor> mInterceptors = new ArrayList<>();
    private INdReactEventDispatch mDispatcher;
    /**
     * Null until `init` runs; `getInstance()` returns null before then.
     */
    private static ReactEventCenterManager mReactEventCenterManager;

    private ReactEventCenterManager(INdReactEventDispatch dispatch) {
        mDispatcher = dispatch;
    }

    /**
     * 初始化ReactEventCenterManager
     *
     * @param dispatcher 事件分发器
     * @return
     */
    public static ReactEventCenterManager init(INdReactEventDispatch dispatcher) {
        // Only the first call's dispatcher is kept; later calls return the existing instance and
        // ignore their argument.
        if (mReactEventCenterManager == null) {
            mReactEventCenterManager = new ReactEventCenterManager(dispatcher);
        }
        return mReactEventCenterManager;
    }

    /**
     * 获取ReactEventCenterManager的单例
     *
     * @return
     */
    public static ReactEventCenterManager getInstance() {
        return mReactEventCenterManager;
    }

    /**
     * 添加事件拦截器
     *
     * @param interceptor
     */
    public void addInterceptor(ReactEventInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    /**
     * 添加一个NdReactEventCenter到容器当中,所有Activity,Fragment,Service等都推荐设置这个事件中心类
     *
     * @param eventCenter
     */
    public void add(ReactEventCenter eventCenter) {
        mEventCenterList.add(eventCenter);
    }

    /**
     * 向Native 侧发送事件通知
     *
     * @param eventName
     * @param param
     */
    public void sendEventToReact(final String eventName, final String param) {
        // Skips the dispatcher and interceptors and hands each center the raw string param.
        for (ReactEventCenter reactEventCenter : mEventCenterList) {
            reactEventCenter.triggerEvent(eventName, param);
        }
    }

    /**
     * 向React Native 侧发送事件通知
     * 通过这种办法,会做分发与拦截的能力,可以对原生侧的一些事件来源做控制
     *
     * @param ndReactContext
     * @param eventName
     * @param param
     */
    public void triggerEvent(NdReactContext ndReactContext, String eventName, String param) {
        // Order matters: the dispatcher always receives the event, even if an interceptor later
        // blocks it. Interceptors run in the order they were added, and the first one returning
        // true ends the call, so later interceptors and all centers are skipped. Centers receive
        // the original string, not the parsed map.
        Json2Std j2Std = new Json2Std(param);
        Map<String, Object> resultMap = j2Std.getResultMap();
        mDispatcher.triggerEvent(ndReactContext, eventName, resultMap);
        for (ReactEventInterceptor interceptor : mInterceptors) {
            if (interceptor.triggerEvent(eventName, resultMap)) {
                return;
            }
        }

        for (ReactEventCenter reactEventCenter : mEventCenterList) {
            reactEventCenter.triggerEvent(eventName, param);
        }
    }

    /**
     * 移除一个NdReactEventCenter容器
     *
     * @param eventCenter
     */
    public void remove(ReactEventCenter eventCenter) {
        mEventCenterList.remove(eventCenter);
    }
}
