/*
 * Starts activities by class name and keeps the caller's callback under that name until
 * onActivityResult removes it and calls it with the result. While a callback is pending for a
 * class, a new start for the same class does nothing, so the started screen must report back
 * through onActivityResult with the same class name to free the slot.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;
import com.nd.sdp.uc.adapter.ActivityCallback;

/**
 * @brief 页面管理类
 */
public final class PageManager {

    /**
     * 懒加载模式
     */
    private static volatile PageManager instance = null;
    /**
     * One pending callback per class name; an entry lives from startActivity until the matching
     * onActivityResult.
     */
    private Map<String, ActivityCallback> mActivityCallbackMap = new HashMap<>();

    private PageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PageManager getInstance() {
        if (instance == null) {
            synchronized (PageManager.class) {
                if (instance == null) {
                    instance = new PageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动Activity
     *
     * @param className        跳转内部的activity详细类路径
     * @param intent           Intent
     * @param activityCallback 回调
     */
    public void startActivity(Context context, String className, Intent intent, ActivityCallback activityCallback) {
        // Example: starting X twice before X reports back launches X once, and the second callback
        // is dropped.
        if (!mActivityCallbackMap.containsKey(className)) {
            mActivityCallbackMap.put(className, activityCallback);

            // A null intent is replaced with an empty one, so only the class name below targets
            // it.
            if (intent == null) {
                intent = new Intent();
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Activity) {
                // do nothing
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClassName(context, className);
            context.startActivity(intent);
        }
    }

    /**
     * 启动activity的回应回调
     *
     * @param className  用来做回调的key值
     * @param resultCode 返回码
     * @param data       数据
     */
    public void onActivityResult(String className, int resultCode, Intent data) {
        // Removing the entry before the call runs each callback at most once; an unknown class
        // name does nothing.
        ActivityCallback activityCallback = mActivityCallbackMap.remove(className);
        if (activityCallback != null) {
            activityCallback.onActivityResult(resultCode, data);
        }
    }
}
