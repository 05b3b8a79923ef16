/*
 * Stores typed values in the "weibo_sf" shared-preferences file, optionally scoping each key to
 * the current user. Every getter and setter passes its key through buildPrefKey, so a value
 * written with bUid true is found only when read with bUid true while the same uid is current.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weiboui.utils.common.SharedPreferencesUtils;
import com.nd.weibo.WeiboConfig;

public class WeiboPreferences {

    private static String buildPrefKey(String key, boolean bUid){


        // With bUid the current uid is appended with no separator: key "draft" and uid 42 give
        // "draft42". Otherwise the key is used unchanged.
        return bUid ? (new StringBuilder(key).append(String.valueOf(WeiboConfig.getCurrentUid()))).toString() : key;
    }
    
	public static void putString(Context context,  String key,boolean bUid,String value){
		SharedPreferencesUtils.putString(context, "weibo_sf", buildPrefKey(key, bUid), value);
	}
	
	public static void putLong(Context context,  String key, boolean bUid, long value){
		SharedPreferencesUtils.putLong(context, "weibo_sf", buildPrefKey(key, bUid), value);
	}
	
	public static String getString( Context context,  String key, boolean bUid){
		// The getString2 and getLong2 variants take no default, so what an absent key returns is
		// decided inside SharedPreferencesUtils.
		return SharedPreferencesUtils.getString2(context, "weibo_sf", buildPrefKey(key, bUid));
	}

	public static long getLong( Context context,  String key, boolean bUid){
		return SharedPreferencesUtils.getLong2(context, "weibo_sf", buildPrefKey(key, bUid));
	}

	public static int getInt( Context context,  String key, boolean bUid, int def){
		return SharedPreferencesUtils.getInt2(context, "weibo_sf", buildPrefKey(key, bUid), def);
	}
	
	public static void putInt( Context context,  String key, boolean bUid, int value){
		SharedPreferencesUtils.putInt(context, "weibo_sf", buildPrefKey(key, bUid), value);
	}

	public static void remove(Context context,  String key, boolean bUid){
		SharedPreferencesUtils.remove(context, "weibo_sf", buildPrefKey(key, bUid));
	}

    public static void putBoolean(Context context,  String key, boolean bUid, boolean value){
        SharedPreferencesUtils.putBoolean(context, "weibo_sf", buildPrefKey(key, bUid), value);
    }

    public static boolean getBoolean( Context context,  String key, boolean bUid, boolean def){
        return SharedPreferencesUtils.getBoolean2(context, "weibo_sf", buildPrefKey(key, bUid), def);
    }

}
