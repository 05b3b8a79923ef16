/*
 * Persists the JS bridge allowed list as a string set under a single key in a private
 * SharedPreferences file, with static methods to replace the stored set and to read it back.
 */
package com.nd.smartcan.appfactory.script.webkit.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArraySet;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

/**
 * Js Bridge 白名单存储器
 */
public class JsBridgeAllowedListStorage {

    private static final String SP_NAME = "js_bridge_allowed_list";
    private static final String SP_LIST_KEY_NAME = "allowed_list";

    public JsBridgeAllowedListStorage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 更新白名单数据
     *
     * @param context Context
     * @param data    要更新的内容
     */
    public static void applyData(Context context, Set<String> data) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(SP_LIST_KEY_NAME, data);
        // commit writes synchronously and its success flag is ignored; the whole stored set is
        // replaced, not merged.
        editor.commit();
    }

    /**
     * 获取白名单内容
     *
     * @param context Context
     * @return 白名单列表，未曾设置过白名单时返回空集合
     */
    public static Set<String> getData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Per the SharedPreferences contract, callers should not modify the returned set.
        return sp.getStringSet(SP_LIST_KEY_NAME, new ArraySet<String>());
    }
}
