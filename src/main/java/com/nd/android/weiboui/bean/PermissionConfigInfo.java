/*
 * Stores the post and manage rights of the agent microblog account and moves them between JSON,
 * shared preferences and the static WeiboConfig.permissionConfig. toJsonString() writes the two
 * fields under the keys operRight and useOfficial, and convertFromJsonStr() reads them back. Both
 * a successful parse and a save also replace WeiboConfig.permissionConfig, so loading from
 * preferences updates the global copy as a side effect.
 */
package com.nd.android.weiboui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.WeiboPreferences;
import com.nd.weibo.WeiboConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理微博账户配置信息
 */
public class PermissionConfigInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    //Json字段
    private static final String KEY_USE_OFFICIAL = "useOfficial";
    private static final String KEY_OPER_RIGHT = "operRight";

    //代理微博账号操作权限
    public static final int OPER_RIGHT_NONE = 0;
    public static final int OPER_RIGHT_POST = 1;
    public static final int OPER_RIGHT_MANAGE = 2;
    public static final int OPER_RIGHT_BOTH = 3;
    public int operRight;

    /**
     * 是否存在UseOfficial 的情况下，使用UseOfficial优先于operRight
     */
    public boolean useOfficial;

    /**
     * 将对象转成JsonString
     *
     * @return json String
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(KEY_OPER_RIGHT, operRight);
            jsonObject.put(KEY_USE_OFFICIAL, useOfficial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 将Json字符串转成对象
     *
     * @return PermissionConfigInfo Object
     */
    public static PermissionConfigInfo convertFromJsonStr(String jsonStr) {
        // Returns null for a null or empty string or for malformed JSON, and in those cases leaves
        // WeiboConfig.permissionConfig untouched. Missing keys fall back to the org.json defaults:
        // operRight 0 (OPER_RIGHT_NONE) and useOfficial false.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                PermissionConfigInfo permissionConfigInfo = new PermissionConfigInfo();
                permissionConfigInfo.operRight = jsonObject.optInt(KEY_OPER_RIGHT);
                permissionConfigInfo.useOfficial = jsonObject.optBoolean(KEY_USE_OFFICIAL);
                WeiboConfig.permissionConfig = permissionConfigInfo;
                return permissionConfigInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveToSharedPreference(Context context, PermissionConfigInfo permissionConfigInfo) {
        // permissionConfigInfo must not be null, because toJsonString() is called on it before the
        // global is set.
        WeiboPreferences.putString(context, "permission_config", true, permissionConfigInfo.toJsonString());
        WeiboConfig.permissionConfig = permissionConfigInfo;
    }

    public static PermissionConfigInfo getFromSharedPreference(Context context) {
        PermissionConfigInfo permissionConfigInfo = null;
        // Reads the string written by saveToSharedPreference(). An absent or empty value returns
        // null without touching the global.
        String json = WeiboPreferences.getString(context, "permission_config", true);
        if (!TextUtils.isEmpty(json)) {
            permissionConfigInfo = convertFromJsonStr(json);
        }
        return permissionConfigInfo;
    }

    /**
     * 是否有代理微博权利
     *
     * @return true if have the POST weibo permission
     */
    public boolean isHavePostWeiboPermission() {
        // Posting is allowed whenever useOfficial is false, whatever operRight holds. Otherwise
        // operRight must be POST (1) or BOTH (3). Example: useOfficial true with operRight 2
        // (MANAGE) returns false.
        return (useOfficial == false || operRight == OPER_RIGHT_POST || operRight == OPER_RIGHT_BOTH);
    }
}
