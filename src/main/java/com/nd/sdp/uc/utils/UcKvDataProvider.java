/*
 * Answers key-value queries for a user's nickname or department name, looked up by user ID.
 * getString parses keys of the form dataName-uid[-force] with parasKey, then loads the user
 * through UCManager, optionally asking for a forced fetch. It returns the field the key names. Any
 * failure is logged and yields null. The update methods do nothing, and the numeric getters return
 * null.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供用户某些信息
 *
 */
public class UcKvDataProvider extends KvDataProviderBase {

    private static final String TAG = UcKvDataProvider.class.getSimpleName();
    /**
     * Holds the single filter "com.nd.sdp.uc.user", set in the constructor. getProviderFilter
     * hands out a clone, so callers can't alter this list.
     */
    private ArrayList<String> mFilterList = null;
    /** 数据名称 */
    private static final String KEY_DATANAME = "data_name";
    /**  用户ID*/
    private static final String KEY_UID = "uid";
    /** 是否强制获取 */
    private static final String KEY_FORCE = "force";
    /** 数据名称-用户昵称 */
    private static final String KEY_DATA_NICKNAME = "nick_name";
    /** 数据名称-部门名称 */
    private static final String KEY_DATA_NODENAME = "node_name";

    public UcKvDataProvider() {
        mFilterList = new ArrayList<>();
        mFilterList.add("com.nd.sdp.uc.user");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList == null ? null : (ArrayList<String>) mFilterList.clone();
    }

    @Override
    public String getProviderName() {
        return "com.nd.sdp.uc";
    }

    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        DataProviderUtils.checkIsNotMianLoop();
        String orgName = null;
        String force;
        Map<String, String> keyMap = parasKey(key);
        // No parseable key, an empty map from an unrecognised prefix, or a missing data name all
        // end here with null.
        if (keyMap == null || keyMap.isEmpty() || keyMap.get(KEY_DATANAME) == null) {
            return orgName;
        }
        // force defaults to "false". Boolean.valueOf reads any text other than a case-insensitive
        // "true" as false, so "nick_name-1001-yes" loads the user without forcing.
        if (keyMap.get(KEY_FORCE) == null) {
            force = Boolean.FALSE.toString();
        } else {
            force = keyMap.get(KEY_FORCE);
        }
        try {
            // A uid that isn't a number, as in "nick_name-abc", makes Long.parseLong throw
            // NumberFormatException. That exception is caught below, so the method returns null.
            User user = UCManager.getInstance().getUserById(Long.parseLong(keyMap.get(KEY_UID)),
                    null, Boolean.valueOf(force));
            if (user != null) {
                // A data name that matches neither constant exactly, such as "nick_name_x" (which
                // passes the prefix check in parasKey), leaves the result null.
                if (keyMap.get(KEY_DATANAME).equals(KEY_DATA_NICKNAME)) {
                    orgName = user.getNickName();
                } else if (keyMap.get(KEY_DATANAME).equals(KEY_DATA_NODENAME)) {
                    // The department name is read from the user's org extra info under
                    // "node_name". If that entry is absent, control ends in the catch below and
                    // the result is null.
                    orgName = user.getOrgExInfo().get(KEY_DATA_NODENAME).toString();
                }
            }
        } catch (Exception e) {
            // Every exception, including those thrown by UCManager, is reduced to a warning, and
            // the method returns null.
            Logger.w(TAG, " getString() is error ,return result empty " + e.getMessage());
        }
        return orgName;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    /**
     * 解析外部传入的key，格式：数据名称-用户ID[-force]
     */
    private Map<String, String> parasKey(String key) {
        Map<String, String> keyMap = null;
        if (!TextUtils.isEmpty(key)) {
            keyMap = new HashMap<>();
            // Only keys that start with nick_name or node_name are split. Any other non-empty key
            // produces an empty map, which getString treats as having no answer.
            if (key.startsWith(KEY_DATA_NICKNAME) || key.startsWith(KEY_DATA_NODENAME)) {
                // For example, "node_name-1001-true" gives data_name "node_name", uid "1001" and
                // force "true", and any parts after the third are ignored. "nick_name" alone
                // splits into one part, and the map is discarded as null.
                String[] array = key.split("-");
                if (array.length == 2) {
                    keyMap.put(KEY_DATANAME, array[0]);
                    keyMap.put(KEY_UID, array[1]);
                }
                if (array.length >= 3) {
                    keyMap.put(KEY_DATANAME, array[0]);
                    keyMap.put(KEY_UID, array[1]);
                    keyMap.put(KEY_FORCE, array[2]);
                }
                if (array.length < 2) {
                    keyMap = null;
                }
            }
        }
        return keyMap;
    }
}
