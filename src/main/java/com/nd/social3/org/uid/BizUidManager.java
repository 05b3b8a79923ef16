/*
 * Stores, per business key, a chosen uid and node id in a private SharedPreferences file. The
 * single instance is created lazily through Companion.instance, using double-checked locking on
 * the volatile field.
 */
package com.nd.social3.org.uid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 各业务组件（如 uc 组件）选中的用户身份：uid 与所在节点 id，按业务键保存在本地
 */
public class BizUidManager {

    public static final Companion Companion = new Companion();

    private static final String PREF_NAME = "org_biz_uid";
    private static final String KEY_UID = "uid_";
    private static final String KEY_NODE = "node_";

    private static volatile BizUidManager sInstance;

    private final SharedPreferences mPrefs;

    private BizUidManager(Context context) {
        // Taking the application context means the long-lived singleton keeps no reference to the
        // caller's own context; only the first caller's context is ever used.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static final class Companion {
        private Companion() {
        }

        public BizUidManager instance(Context context) {
            if (sInstance == null) {
                synchronized (BizUidManager.class) {
                    if (sInstance == null) {
                        sInstance = new BizUidManager(context);
                    }
                }
            }
            return sInstance;
        }
    }

    /**
     * 保存业务选中的身份
     *
     * @param key    业务键（组件 id）
     * @param uid    用户 id
     * @param nodeId 所在节点（组织）id，0 表示未指定
     */
    public void saveBizSelected(String key, long uid, long nodeId) {
        // Each key maps to two entries: for example, key "com.nd.social3.orgs" is stored as
        // "uid_com.nd.social3.orgs" and "node_com.nd.social3.orgs". apply() writes to disk
        // asynchronously.
        mPrefs.edit().putLong(KEY_UID + key, uid).putLong(KEY_NODE + key, nodeId).apply();
    }

    /**
     * 业务选中的 uid，没有时为 0
     */
    public long getBizUid(String key) {
        // Zero also means nothing was saved, so a saved uid of 0 can't be told apart from a
        // missing one.
        return mPrefs.getLong(KEY_UID + key, 0);
    }

    /**
     * 业务选中的节点 id，没有时为 0
     */
    public long getBizNodeId(String key) {
        return mPrefs.getLong(KEY_NODE + key, 0);
    }
}
