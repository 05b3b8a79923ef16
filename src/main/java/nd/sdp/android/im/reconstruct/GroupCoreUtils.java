/*
 * Static helpers for the group module: argument checks that throw IllegalArgumentException, a
 * main-thread probe, the app locale language, and JSON conversion through JsonConverter.
 */
package nd.sdp.android.im.reconstruct;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.imapp.fix.Hack;

public class GroupCoreUtils {

	public GroupCoreUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 检查当前操作是否在主线程中发生
	 */
	static void checkMainThread() {
		// On the main thread it only logs and prints a stack trace; it never throws, so the caller
		// keeps running.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			Log.d("xxxxxxx","xxxxxx");
			new Exception().printStackTrace();
		}
	}

	public static String checkStringNotEmpty(String param, String exceptMessage) {
		if (TextUtils.isEmpty(param)) {
			throw new IllegalArgumentException(exceptMessage);
		}
		return param;
	}

   	public static long checkNotLessThan(long param, long notless, String exceptMessage) {
		// Equality also fails the check: param 5 with notless 5 throws, while 6 is returned.
		if (param <= notless) {
			throw new IllegalArgumentException(exceptMessage);
		}
		return param;
	}
   	   	
   	public static String getAppMafAcceptLanguage() {
   		return EnvironmentProxy.getLocaleLanguage();
   	}

	/**
	 * map或Bean对象转成 json参数
	 */
	public static String turnObjectToJsonParams(Object params) throws Exception {
		JsonConverter converter = new JsonConverter();
		return converter.toString(params);
	}

	public static <T> T stringToObj(String rep, Class<T> resultClass) throws Exception {
		// Empty or null text, or a null class, yields null without creating a converter.
		if(TextUtils.isEmpty(rep) || resultClass == null){
			return null;
		}
		JsonConverter converter = new JsonConverter();
		return converter.toObject(rep, resultClass);
	}

}
