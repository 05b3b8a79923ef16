/*
 * Forwards event calls to one IEventProxy implementation, chosen once when the class initializes
 * from the sorted list ServiceLoaderUtils returns. Each of sendEvent, triggerEventSync and goPage
 * first checks the shared field. If no implementation was found, the call only logs an error, and
 * triggerEventSync returns null, so its callers must handle null.
 */
package com.nd.sdp.android.proxylayer.eventProxy;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class EventProxy {
    private static final String TAG = "EventProxyHandler";
    public EventProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set at most once, by the static block below; it stays null when the lookup finds nothing,
     * which is why every public method checks it.
     */
    private static IEventProxy mEventProxy;

    static {
        List<IEventProxy> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IEventProxy.class);
        if (!creators.isEmpty()) {
            // Only the first element of the sorted list is used; any further implementations are
            // ignored.
            mEventProxy = creators.get(0);
        }
    }

    /**
     * 发送事件
     *
     * @param pContext   上下文
     * @param pEventName 事件的名字
     * @param pData      事件发送的数据
     */
    public static void sendEvent(Context pContext, String pEventName, Map pData) {
        if (mEventProxy==null) {
            Log.e(TAG,"can't found any implementation for IEventProxy");
        } else {
            mEventProxy.sendEvent(pContext, pEventName, pData);
        }
    }

    /**
     * 触发同步的事件
     *
     * @param pContext   上下文
     * @param pEventName 事件的名字
     * @param pData      事件发送的数据
     * @return 事件处理结果
     */
    public static Map[] triggerEventSync(Context pContext, String pEventName, Map pData) {
        if (mEventProxy==null) {
            Log.e(TAG,"can't found any implementation for IEventProxy");
            // With no implementation, callers get null, not an empty array.
            return null;
        } else {
            return mEventProxy.triggerEventSync(pContext, pEventName, pData);
        }
    }

    /**
     * 跳转到指定页面
     *
     * @param pContext 上下文
     * @param pCmp     页面组件名
     */
    public static void goPage(Context pContext, String pCmp) {
        if (mEventProxy==null) {
            Log.e(TAG,"can't found any implementation for IEventProxy");
        } else {
            mEventProxy.goPage(pContext, pCmp);
        }
    }
}
