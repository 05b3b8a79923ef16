/*
 * Static helpers for the backpack module. They format milliseconds as minutes and seconds, fetch
 * the host application context from AppFactory, and convert dip to pixels with the display
 * metrics. They also reset the cached item-type configuration.
 */
package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * Common Tools
 * 
 */
public final class Utils {
//	从毫秒转成显示为分:秒的格式的字符串
	public static String recordTimeToString(int recordMilliSeconds) {
		// Example: 125500 ms gives minute 2 and second 5, so "02:05". Minutes do not wrap at 60:
		// 6000000 ms gives "100:00".
		final int minute = recordMilliSeconds / 60000;
		final int second = (recordMilliSeconds % 60000) / 1000;
		return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
	}
	
	/**
     * 获取宿主上下文
     * @return
     */
    public static Context getHostContext(){
        return AppFactory.instance().getApplicationContext();
    }
	
	/**
     * Convert a device independent pixel value into pixels
     *
     * @param dip
     * @param context
     * @return
     */
    public static int dipToPx(Context context, int dip) {
        // The cast truncates the fractional pixel value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
    
    /**
     * 清除本地显示道具和礼包的配置缓存
     * @param context
     */
    public static void clearGiftItemTypeCache(Context context){
    	if(context != null){
    	  SharedPreferences sharedPreferences = context.getSharedPreferences("im_backpack_system_sp", Context.MODE_PRIVATE);
    	  SharedPreferences.Editor editor = sharedPreferences.edit ();
    	  // The stored update time in "im_backpack_system_sp" is reset to zero and committed
    	  // synchronously before the item-type cache is cleared.
    	  editor.putLong("key_sys_business_updatetime", 0L);
    	  editor.commit();
    	  BackpackServiceHelper.clearItemTypesCache(context);
    	}
    }
}
