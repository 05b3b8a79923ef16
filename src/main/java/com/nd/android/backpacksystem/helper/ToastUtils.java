package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 一些错误提示信息的Toast。
 * 
 */
public class ToastUtils {

    /**
     * 显示。
     *
     * @param pCtx 上下文。
     * @param strId  提示的内容资源id。
     */
	public static void display(Context pCtx, int strId) {
		try {
			// Any failure, such as an unknown resource id or a null context, is caught and
			// printed, so no toast appears.
			Toast.makeText(pCtx, pCtx.getResources().getString(strId), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	 }

    /**
     * 显示。
     *
     * @param pCtx 上下文。
     * @param strMsg 提示的内容。
     */
	public static void display(Context pCtx, String strMsg) {
		// A null context shows nothing, with no error.
		if (pCtx != null) {
			Toast.makeText(pCtx, strMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
     * 显示。
     *
     * @param pCtx 上下文。
     * @param strMsg 提示的内容。
     */
	public static void displayTimeLong(Context pCtx, String strMsg) {
		if (pCtx != null) {
			Toast.makeText(pCtx, strMsg, Toast.LENGTH_LONG).show();
		}
	}	
}
