/*
 * Keeps one listener set per IM core callback interface and routes callbacks into those sets. The
 * constructor fills a map from each listener interface to its set. addCallback and removeCallback
 * look a callback up in that map by its runtime class. Other code reads the same set objects
 * through the getters to dispatch events. The host-info callback is not in the map: it is taken
 * once from GetHostInfoSet at construction and must be non-null when it is read.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.callback.ICommonCallback;
import com.nd.sdp.im.imcore.callback.IGetHostInfoCallback;
import com.nd.sdp.im.imcore.callback.OnConnectStatusChangedListener;
import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;
import com.nd.sdp.im.imcore.callback.OnDetectBeKilledListener;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.im.imcore.callback.OnMessageFlagUpdatedListener;
import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.imcore.callback.OnQueryUserOnlineInfoListener;
import com.nd.sdp.im.imcore.callback.callBackManager.BaseCallBackSet;
import com.nd.sdp.im.imcore.callback.callBackManager.GetHostInfoSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnConnectStatusChangedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnCoreErrorListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnDetectBeKilledListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnLoginStatusChangedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageFlagUpdatedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReadListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageRecalledListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReceivedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageSendListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnQuerySelfLoginDetailListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnQueryUserOnlineInfoListenerSet;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class CoreCallbackServiceImpl implements CoreCallbackService {

    /**
     * Keyed by listener interface. Each value is the same instance as one of the set fields below,
     * so a callback added through this map is seen by whoever reads that field's getter. A key
     * matches only the exact interface class; see findCallBackSet.
     */
    private Map<Class<? extends ICommonCallback>, BaseCallBackSet> callbackSetMap = new HashMap<>();

    // 消息撤回监听集合
    private OnMessageRecalledListenerSet recalledListenerSet = new OnMessageRecalledListenerSet();

    // 已读回执监听集合
    private OnMessageReadListenerSet readListenerSet = new OnMessageReadListenerSet();

    // 消息发送结果监听集合
    private OnMessageSendListenerSet sendListenerSet = new OnMessageSendListenerSet();

    // 连接状态监听集合
    private OnConnectStatusChangedListenerSet statusChangedListenerSet = new OnConnectStatusChangedListenerSet();

    // 登录状态监听集合
    private OnLoginStatusChangedListenerSet loginStatusChangedListenerSet = new OnLoginStatusChangedListenerSet();

    // 在线状态监听集合
    private OnQueryUserOnlineInfoListenerSet onlineInfoListenerSet = new OnQueryUserOnlineInfoListenerSet();

    // 自身登录状态监听集合
    private OnQuerySelfLoginDetailListenerSet loginDetailListenerSet = new OnQuerySelfLoginDetailListenerSet();

    // 错误消息监听集合
    private OnCoreErrorListenerSet errorListenerSet = new OnCoreErrorListenerSet();

    // 消息接收监听集合
    private OnMessageReceivedListenerSet receivedListenerSet = new OnMessageReceivedListenerSet();

    // 消息标记更新监听集合
    private OnMessageFlagUpdatedListenerSet flagUpdatedListenerSet = new OnMessageFlagUpdatedListenerSet();

    // 被杀检测监听集合
    private OnDetectBeKilledListenerSet detectBeKilledListenerSet = new OnDetectBeKilledListenerSet();

    // 获取宿主信息的回调
    private IGetHostInfoCallback hostInfoCallback;

    /**
     * Registers all eleven sets under distinct keys, so the order of the puts does not affect
     * lookup. hostInfoCallback is fetched once here and never refreshed afterwards.
     */
    public CoreCallbackServiceImpl() {
        callbackSetMap.put(OnMessageReadListener.class, readListenerSet);
        callbackSetMap.put(OnMessageRecallListener.class, recalledListenerSet);
        callbackSetMap.put(OnMessageReceivedListener.class, receivedListenerSet);
        callbackSetMap.put(OnMessageSendListener.class, sendListenerSet);
        callbackSetMap.put(OnConnectStatusChangedListener.class, statusChangedListenerSet);
        callbackSetMap.put(OnLoginStatusChangedListener.class, loginStatusChangedListenerSet);
        callbackSetMap.put(OnQueryUserOnlineInfoListener.class, onlineInfoListenerSet);
        callbackSetMap.put(OnQuerySelfLoginDetailListener.class, loginDetailListenerSet);
        callbackSetMap.put(OnDetectBeKilledListener.class, detectBeKilledListenerSet);
        callbackSetMap.put(OnCoreErrorListener.class, errorListenerSet);

        GetHostInfoSet getHostInfoSet = new GetHostInfoSet();
        hostInfoCallback = getHostInfoSet.get();

        callbackSetMap.put(OnMessageFlagUpdatedListener.class, flagUpdatedListenerSet);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 沿类层级查找回调所实现接口对应的监听集合
    private BaseCallBackSet findCallBackSet(Class<?> callbackClass) {
        // Walks from the runtime class up through its superclasses, checking only the interfaces
        // each class declares directly; interfaces that those interfaces extend are not searched.
        // For example, if B extends A and A implements OnCoreErrorListener, B declares none, so
        // the loop moves on to A and returns errorListenerSet. The first match wins, so a class
        // declaring both OnMessageReadListener and OnCoreErrorListener lands only in the set of
        // whichever it lists first.
        while (callbackClass != null) {
            Class<?>[] interfaces = callbackClass.getInterfaces();
            for (Class<?> clazz : interfaces) {
                BaseCallBackSet set = callbackSetMap.get(clazz);
                if (set != null) {
                    return set;
                }
            }
            callbackClass = callbackClass.getSuperclass();
        }
        // Reached when no class in the chain declares a mapped interface, for example a class
        // implementing only IGetHostInfoCallback; callers then do nothing.
        return null;
    }

    /**
     * The getters return the live set objects held in the map, so changes made through them and
     * through addCallback affect the same collection.
     */
    public OnMessageReceivedListenerSet getReceivedListenerSet() {
        return receivedListenerSet;
    }

    public OnMessageRecalledListenerSet getRecallResultListenerSet() {
        return recalledListenerSet;
    }

    public OnMessageReadListenerSet getReadListenerSet() {
        return readListenerSet;
    }

    public OnMessageSendListenerSet getSendResultListenerSet() {
        return sendListenerSet;
    }

    public OnConnectStatusChangedListenerSet getStatusChangedListenerSet() {
        return statusChangedListenerSet;
    }

    public OnLoginStatusChangedListenerSet getLoginStatusChangedListenerSet() {
        return loginStatusChangedListenerSet;
    }

    public OnQueryUserOnlineInfoListenerSet getOnlineInfoListenerSet() {
        return onlineInfoListenerSet;
    }

    public OnQuerySelfLoginDetailListenerSet getLoginDetailListenerSet() {
        return loginDetailListenerSet;
    }

    public OnDetectBeKilledListenerSet getOnDetectBeKilledListenerSet() {
        return detectBeKilledListenerSet;
    }

    public OnMessageFlagUpdatedListenerSet getFlagUpdatedListenerSet() {
        return flagUpdatedListenerSet;
    }

    /**
     * Throws instead of returning null, so callers can use the result directly. If GetHostInfoSet
     * gave null at construction, every call fails here.
     */
    public IGetHostInfoCallback getHostInfoCallback() {
        if (hostInfoCallback == null) {
            throw new RuntimeException("please declare a IGetHostInfoCallback implement by provider");
        }
        return hostInfoCallback;
    }

    public OnCoreErrorListenerSet getErrorListenerSet() {
        return errorListenerSet;
    }

    @Override
    public <T extends ICommonCallback> void addCallback(T callback) {
        // Null callbacks and callbacks with no mapped interface are ignored silently, so a wrong
        // listener type never fails here but also never receives events.
        if (callback != null) {
            BaseCallBackSet set = findCallBackSet(callback.getClass());
            if (set != null) {
                set.add(callback);
            }
        }
    }

    @Override
    public <T extends ICommonCallback> void removeCallback(T callback) {
        if (callback != null) {
            // Uses the same lookup as addCallback, so removal reaches the set the callback was
            // added to. A class matching no interface makes this a no-op.
            BaseCallBackSet set = findCallBackSet(callback.getClass());
            if (set != null) {
                set.remove(callback);
            }
        }
    }
}
