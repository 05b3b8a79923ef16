/*
 * Remembers orders whose payment-result polling timed out, keeping their ids in a synchronized
 * in-memory set mirrored to SharedPreferences. init loads the saved ids and must run before insert
 * for new ids to be persisted. isPayWaitOverTimeStatus then answers only for orders that are still
 * waiting for payment.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.storesdk.ServiceConstants;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录支付结果查询超时的订单：这些订单在服务端确认前不再提供支付入口，避免重复支付
 */
public class PayWaitOverTimeManager {

    private static final String PREFS_NAME = "store_pay_wait_over_time";
    private static final String KEY_ORDER_IDS = "order_ids";

    private static final PayWaitOverTimeManager INSTANCE = new PayWaitOverTimeManager();

    private final Set<String> mOrderIds = new HashSet<>();
    private SharedPreferences mPreferences;

    private PayWaitOverTimeManager() {
    }

    public static PayWaitOverTimeManager instance() {
        return INSTANCE;
    }

    /**
     * 读取之前记录的订单
     */
    public synchronized void init() {
        Context context = AppFactory.instance().getApplicationContext();
        // With no application context yet, the preferences stay null and later inserts are kept
        // only in memory.
        if (context == null) {
            return;
        }
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mOrderIds.clear();
        // The stored set is copied into mOrderIds instead of being held, so the set owned by the
        // preferences is never mutated.
        mOrderIds.addAll(mPreferences.getStringSet(KEY_ORDER_IDS, new HashSet<String>()));
    }

    /**
     * 记录一个支付结果查询超时的订单
     */
    public synchronized void insert(String orderId) {
        if (orderId == null) {
            return;
        }
        // The set absorbs duplicates. Before init has run, the id lives only in memory and is lost
        // on restart.
        mOrderIds.add(orderId);
        if (mPreferences != null) {
            // A fresh copy is written each time, so later changes to mOrderIds do not alter the
            // set already handed to the editor.
            mPreferences.edit().putStringSet(KEY_ORDER_IDS, new HashSet<>(mOrderIds)).apply();
        }
    }

    /**
     * 订单仍是待支付状态、且之前查询支付结果超时
     *
     * @param status  订单状态
     * @param orderId 订单 id
     */
    public synchronized boolean isPayWaitOverTimeStatus(ServiceConstants.ORDER_STATUS status, String orderId) {
        // Both conditions must hold: an order that has left WAIT_PAY returns false even if its id
        // was recorded. A null id also returns false, because insert never stores null.
        return status == ServiceConstants.ORDER_STATUS.WAIT_PAY
                && mOrderIds.contains(orderId);
    }
}
