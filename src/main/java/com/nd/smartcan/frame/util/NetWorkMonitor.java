/*
 * Singleton that tracks connectivity and tells registered listeners whether a network is
 * available. One broadcast receiver for connectivity changes is registered with the application
 * context when the first listener arrives. It is unregistered when the last listener leaves. On
 * each broadcast it reads the current type and notifies every listener. getCurrentType can also be
 * called directly.
 */
package com.nd.smartcan.frame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态监听：网络连接变化时通知已注册的监听者
 */
public final class NetWorkMonitor {

    /** 无网络 */
    public static final int TYPE_NONE = 0;
    /** WiFi */
    public static final int TYPE_WIFI = 1;
    /** 移动网络等其它网络 */
    public static final int TYPE_MOBILE = 2;

    private static final NetWorkMonitor INSTANCE = new NetWorkMonitor();

    /**
     * Copy-on-write, so the receiver can iterate while listeners are being added or removed.
     */
    private final List<INetWorkStatusChangeListener> mListeners = new CopyOnWriteArrayList<INetWorkStatusChangeListener>();
    private BroadcastReceiver mReceiver;

    public interface INetWorkStatusChangeListener {
        /**
         * @param connected 当前是否有网络
         */
        void onNetWorkChange(boolean connected);
    }

    private NetWorkMonitor() {
    }

    public static NetWorkMonitor instance() {
        return INSTANCE;
    }

    public synchronized void registerNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        // Null and already registered listeners are ignored, so one listener is not notified twice
        // for one change.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        Context context = AppContextUtils.getContext();
        // With no context yet, the listener is stored but no receiver is registered until a later
        // registration finds a context.
        if (mReceiver == null && context != null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    boolean connected = getCurrentType() != TYPE_NONE;
                    for (INetWorkStatusChangeListener l : mListeners) {
                        l.onNetWorkChange(connected);
                    }
                }
            };
            context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unRegisterNetWorkStatusChangeInform(INetWorkStatusChangeListener listener) {
        mListeners.remove(listener);
        Context context = AppContextUtils.getContext();
        // The receiver stays registered as long as any listener remains.
        if (mListeners.isEmpty() && mReceiver != null && context != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * @return TYPE_NONE、TYPE_WIFI 或 TYPE_MOBILE
     */
    public int getCurrentType() {
        Context context = AppContextUtils.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than WiFi, such as Ethernet, counts as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
