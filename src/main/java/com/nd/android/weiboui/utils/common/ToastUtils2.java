/*
 * Shows short messages through one cached Toast built lazily from the application context, so a
 * new message replaces the text of the toast already showing rather than queuing another. Each
 * overload ends in showToast(CharSequence, int, int, int): resource ids are resolved to text
 * first, and the Context parameters are ignored except in showError. showError picks text in
 * order: a DaoException mapped by ErrorMessageUtils, else the exception's own non-blank message,
 * else a default string resource. Gravity is always combined with horizontal centring, and the
 * offset is converted from dp to pixels. Creating and showing a Toast needs a thread with a
 * Looper, normally the main thread.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.utils.weibo.ErrorMessageUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
* 描述：Toast提示<br/>
*/
public class ToastUtils2 {
   /**
    * Shared by all calls; once created it is never replaced.
    */
   private  static Toast toast;
   
   /**
    * 功能描述：获取当前应用的Toast
    * @return
    */
   private static Toast getToast() {
       Toast result;
   	   if (toast != null) {
   		   result = toast;
       } else if (AppFactory.instance().getApplicationContext() != null) {
           toast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
           result = toast;
       } else {
           result = null;
       }

       return result;
   }
   
   
   /** 
    * 功能描述：显示Toast消息<br/>
    * @param resId  字符串常量 
    */
   public static void showToast(int resId){
       // Defaults are short duration, bottom of screen and a 10 dp offset.
       showToast(resId,Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);   
   }

   public static void showToast(CharSequence text) {
       showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
   }

   /** The same, from a page or service (the shared Toast uses the application's context). */
   public static void showToast(Context context, int resId) {
       showToast(resId);
   }

   public static void showMessage(Context context, CharSequence text) {
       showToast(text);
   }

   /** The same, from a page or service. */
   public static void showToast(Context context, CharSequence text) {
       showToast(text);
   }

   /**
    * 功能描述：显示错误提示<br/>
    * @param exception
    */
   public static void showError(Context context,Exception exception){
       // The default text is the no-network warning.
       showError(context,exception,R.string.weibo_net_warn_no_network);
   }
   
   /**
    * 功能描述：显示错误提示<br/>
    * @param exception
    * @param defaultMsg 无法从异常取得提示时使用的字符串常量
    */
   public static void showError(Context context,Exception exception,Integer defaultMsg) {
       // A DaoException needs a context to be mapped; a whitespace-only message falls through to
       // the default, and a null default shows nothing.
       if (exception != null && context != null && exception instanceof DaoException) {
           showToast(ErrorMessageUtils.getErrorMessage(context, (DaoException) exception));
       } else if (exception != null && exception.getMessage() != null && exception.getMessage().trim().length() > 0) {
           showToast(exception.getMessage());
       } else if(null != defaultMsg){
           showToast(defaultMsg.intValue());
       }
   }
   
   /** 
    * 功能描述：显示Toast消息<br/>
    * @param resId 字符串常量
    * @param duration 显示时间长短
    * @param gravity  显示位置
    * @param yOffsetDip 距离边缘距离
    */
   public static void showToast(int resId, int duration, int gravity, int yOffsetDip) { 
	   // Nothing is shown when the application context is null.
	   if(AppFactory.instance().getApplicationContext() != null){
		   String text = AppFactory.instance().getApplicationContext().getString(resId);
		   showToast(text, duration, gravity, yOffsetDip); 
	   }
	    
   } 

   public static void showToast(CharSequence text, int duration, int gravity, int yOffsetDip) {
      // Null or empty text is ignored.
      if (text != null && text.length() > 0) { 
    	  Toast toast = getToast();
    	  if(null != toast){
    		  toast.setText(text);
	          toast.setDuration(duration);
	          // An offset of 0 skips the dp conversion.
	          if (yOffsetDip !=0) { 
	              int yOffsetPiex = dipToPx(AppFactory.instance().getApplicationContext(), yOffsetDip); 
	              toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, yOffsetPiex); 
	          } else { 
	              toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0); 
	          } 
	          toast.show();
    	  } 
      } 
   }   
   
   /**
    * 功能描述：dip转px<br/>
    * @param context
    * @param dipValue  单位dip的值
    * @return
    */
   private static int dipToPx(Context context, float dipValue) {
       final float scale = context.getResources().getDisplayMetrics().density;
       // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
       // 15.5, truncated to 15, and at 2.75 gives 27.5 + 0.5 = 28.
       return (int) (dipValue * scale + 0.5f);
   }
}
