/*
 * Static wrappers over private-mode SharedPreferences files named by the caller. Every writer
 * checks that the context is non-null and the name non-empty, gets an editor, changes one key and
 * calls apply; if either check fails the call does nothing. getString2 and getLong2 make the same
 * check and return "" or 0 on failure, while getInt2 and getBoolean2 call getPreferences directly.
 * Preferences are fetched by name on every call, with no cached instance here.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferencesUtils {
	/**
	 * 获取SharedPreferences
	 * @param name
	 * @return
	 */
	private static SharedPreferences getPreferences(Context cxt,String name){
		// Returns null when the context is null or the name empty; otherwise the file is opened in
		// MODE_PRIVATE.
		if(cxt != null && !TextUtils.isEmpty(name))
			return cxt.getSharedPreferences(name, Context.MODE_PRIVATE);
		else
			return null;
	}
	
	/**
	 * 获取SharedPreferences.Editor
	 * @param name
	 * @return
	 */
	private static SharedPreferences.Editor getEditor(Context cxt,String name){
		// The same check is repeated here so edit() is never called on a null preferences object.
		if(cxt != null && !TextUtils.isEmpty(name))
			return getPreferences(cxt,name).edit();
		else
			return null;
	}
	
	/**
	 * 存储字符串
	 * @param key
	 * @param value
	 */
	public static void putString(Context cxt,String name,String key,String value){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences.Editor spf = getEditor(cxt, name);
			spf.putString(key, value);
			// apply updates the in-memory values at once and writes to disk in the background,
			// reporting no result.
			spf.apply();
		}
	}
	
	/**
	 * 存储long型
	 * @param key
	 */
	public static void putLong(Context cxt,String name,String key,long value){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences.Editor spf = getEditor(cxt, name);
			spf.putLong(key, value);	
			spf.apply();
		}
	}
	
	/**
	 * 读取字符串
	 * @param key
	 * @return
	 */
	public static String getString2(Context cxt,String name,String key){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences spf = getPreferences(cxt, name);
			return spf.getString(key, "");
		}else{
			return "";
		}
	}
	
	/**
	 * 读取长整形
	 * @param key
	 * @return
	 */
	public static long getLong2(Context cxt,String name,String key){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences spf = getPreferences(cxt, name);
			// A stored 0 and a missing key both return 0.
			return spf.getLong(key, 0);
		}else{
			return 0;
		}
	}
	
	/**
	 * 存储整形
	 * @param key
	 */
	public static void putInt(Context cxt,String name,String key,int value){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences.Editor spf = getEditor(cxt, name);
			spf.putInt(key,value);	
			spf.apply();
		}
	}
	
	/**
	 * 读取整形
	 * @param key
	 * @return
	 */
	public static int getInt2(Context cxt,String name,String key,int def){
        // Requires a non-null context and a non-empty name, since getPreferences returns null
        // otherwise.
        SharedPreferences spf = getPreferences(cxt, name);
        return spf.getInt(key, def);
	}

    
    /**
	 * 移除
	 * @param name
	 * @param key
	 */
	public static void remove(Context cxt,String name,String key){
		if(cxt != null && !TextUtils.isEmpty(name)){
			SharedPreferences.Editor spf = getEditor(cxt, name);
			spf.remove(key);	
			spf.apply();
		}
	}
	
	/**
	 * 读取布尔型
	 */
	public static boolean getBoolean2(Context cxt,String name,String key,boolean defValue){
	    // Requires a non-null context and a non-empty name, as in getInt2.
	    SharedPreferences spf = getPreferences(cxt, name);
        return spf.getBoolean(key,defValue); 
	}
	
	public static void putBoolean(Context cxt,String name,String key,boolean defValue){
        if(cxt != null && !TextUtils.isEmpty(name)){
            SharedPreferences.Editor spf = getEditor(cxt, name);
            spf.putBoolean(key, defValue);   
            spf.apply();
        }
    }
}
