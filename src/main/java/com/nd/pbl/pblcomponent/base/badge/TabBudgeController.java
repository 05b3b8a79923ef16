/*
 * Tracks which functions have red dots and decides the Me tab's badge from them. setBadge records
 * dots by badge id. setFunctionInfo replaces the current function list and caches it as JSON per
 * user. getStatus shows the badge when any listed function's badge id has a dot. setBadge and
 * setFunctionInfo end in notifyChange, which takes a snapshot of listeners and status under the
 * lock and calls the listeners outside it. instance() returns the most recently constructed
 * controller, and null before any exists.
 */
package com.nd.pbl.pblcomponent.base.badge;

import android.content.Context;

import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * “我”标签页的角标：个人功能（按用户缓存）中有红点的功能时，标签页显示红点
 */
public class TabBudgeController {

    private static final String CACHE_NAME = "pbl_function_info_cache";
    /**
     * Set by the constructor; the last controller built replaces any earlier one.
     */
    private static TabBudgeController sInstance;

    private final Context mContext;
    /** badge_id -> 消息（有红点的功能） */
    private final Map<String, String> mBadges = new HashMap<>();
    /**
     * Listeners grouped by uri, each listener held at most once per uri.
     */
    private final Map<String, List<IBadgetChangeListener>> mListeners = new HashMap<>();
    private FunctionInfo mFunctionInfo;

    public TabBudgeController(Context context) {
        // The application context is kept so the static instance does not hold on to an activity.
        mContext = context.getApplicationContext();
        sInstance = this;
    }

    public static TabBudgeController instance() {
        return sInstance;
    }

    /**
     * Cache key per user, e.g. user 42 uses function_info_42.
     */
    private String cacheKey() {
        return "function_info_" + URLParam.getUserId();
    }

    public synchronized FunctionInfo getFunctionInfoFromCache() {
        // Once non-null, the in-memory object is returned and the store is not read again.
        if (mFunctionInfo == null) {
            String json = new SharedPreferencesUtil(mContext, CACHE_NAME).getString(cacheKey());
            // Only text starting with { is parsed; a missing value, other text or a parse error
            // all leave the field null.
            if (json != null && json.startsWith("{")) {
                try {
                    mFunctionInfo = JsonUtils.json2pojo(json, FunctionInfo.class);
                } catch (IOException e) {
                    mFunctionInfo = null;
                }
            }
        }
        return mFunctionInfo;
    }

    public void setFunctionInfo(FunctionInfo functionInfo) {
        synchronized (this) {
            mFunctionInfo = functionInfo;
            new SharedPreferencesUtil(mContext, CACHE_NAME).putString(cacheKey(), JsonUtils.obj2json(functionInfo));
        }
        // Runs after leaving the lock, so listener code never runs while this object is locked.
        notifyChange();
    }

    /**
     * 功能 badgeId 的红点：operator 为 insert 时加上，delete 时去掉
     */
    public void setBadge(String badgeId, String message, String operator) {
        synchronized (this) {
            // Any operator other than delete, including null, adds or updates the dot.
            if ("delete".equals(operator)) {
                mBadges.remove(badgeId);
            } else {
                // A null message is stored as an empty string, so hasBadge still reports the dot.
                mBadges.put(badgeId, message == null ? "" : message);
            }
        }
        notifyChange();
    }

    public synchronized boolean hasBadge(String badgeId) {
        return mBadges.containsKey(badgeId);
    }

    /**
     * 有红点的功能在当前功能中时可见
     */
    public synchronized BadgetStatus getStatus() {
        BadgetStatus status = new BadgetStatus();
        if (mFunctionInfo != null && mFunctionInfo.getFuncs() != null) {
            for (FunctionInfo.Function function : mFunctionInfo.getFuncs()) {
                // The first function in list order that has a dot sets the message, e.g. funcs [a,
                // b] with dots on both gives a's message.
                if (function != null && function.getmBadgeId() != null && mBadges.containsKey(function.getmBadgeId())) {
                    status.setIsVisible(true);
                    status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                    status.setMessage(mBadges.get(function.getmBadgeId()));
                    break;
                }
            }
        }
        return status;
    }

    public synchronized void register(String uri, IBadgetChangeListener listener) {
        List<IBadgetChangeListener> list = mListeners.get(uri);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(uri, list);
        }
        // Registering the same listener twice under one uri keeps a single entry.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unRegister(String uri, IBadgetChangeListener listener) {
        List<IBadgetChangeListener> list = mListeners.get(uri);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** 角标状态交给所有监听的页面 */
    public void notifyChange() {
        Map<String, List<IBadgetChangeListener>> listeners;
        BadgetStatus status;
        synchronized (this) {
            listeners = new HashMap<>();
            for (Map.Entry<String, List<IBadgetChangeListener>> entry : mListeners.entrySet()) {
                // Each list is copied, so register or unRegister calls made from inside a callback
                // cannot disturb the loop below.
                listeners.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            status = getStatus();
        }
        for (Map.Entry<String, List<IBadgetChangeListener>> entry : listeners.entrySet()) {
            for (IBadgetChangeListener listener : entry.getValue()) {
                // Every uri gets the same status object, because getStatus does not depend on uri.
                listener.onChange(entry.getKey(), status);
            }
        }
    }
}
