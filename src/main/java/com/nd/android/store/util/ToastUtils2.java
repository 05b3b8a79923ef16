/*
 * Shows text toasts through one lazily created Toast with a custom layout, built from the
 * AppFactory application context. The resource, message and error entry points all end in
 * showMessageAt, which sets text, duration and gravity on the shared toast before showing it.
 * Nothing is shown while no application context exists.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils2 {
	static {
		// Runs before the field declarations below. Since tipsOffset has no initializer it keeps
		// the 30 set here, or stays 0 when there is no context at class load, in which case
		// default toasts get no vertical offset.
		if (null != AppFactory.instance().getApplicationContext()) {
			tipsOffset = 30;
		}
	}

	private static int tipsOffset;
	private static Toast toast;

	/**
	 * The cached toast is reused by every call, so a new message replaces the text of the one on
	 * screen rather than queuing another. Without a context null is returned, and a later call
	 * tries to create the toast again.
	 */
	private static Toast obtainToast() {
		Context context = AppFactory.instance().getApplicationContext();
		if (null != toast) {
			return toast;
		} else {
			if (null != context) {
				toast = new Toast(context);
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.store_view_toast_tips,
						null);
				toast.setView(view);
				return toast;
			} else {
				return null;
			}
		}
	}

	public static void showResource(int res) {
		showResourceAt(res, TOAST_DURATION_SHORT, TOAST_GRAVITY, tipsOffset);
	}

	public static void showMessage(CharSequence msg) {
		showMessageAt(msg, TOAST_DURATION_SHORT, TOAST_GRAVITY, tipsOffset);
	}

	public static void showResourceWithDuration(int res, int duration) {
		showResourceAt(res, duration, TOAST_GRAVITY, tipsOffset);
	}

	private static final int TOAST_DURATION_SHORT = Toast.LENGTH_SHORT;

	private static final int TOAST_GRAVITY = Gravity.BOTTOM;

	public static void showError(Throwable throwable) {
		showErrorWithFallback(throwable, R.string.store_network_unavailable);
	}

	public static void showErrorWithFallback(Throwable throwable,
			Integer fallbackRes) {
		// A non-blank throwable message wins; otherwise the fallback resource is shown, and a null
		// fallback shows nothing.
		if (null != throwable && null != throwable.getMessage()
				&& throwable.getMessage().trim().length() > 0) {
			showMessage(throwable.getMessage());
		} else if (null != fallbackRes) {
			showResource(fallbackRes);
		}
	}

	/**
	 * 
	 * @brief 函数描述:在指定位置显示提示
	 * @param offset
	 *            单位为dp
	 */
	public static void showResourceAt(int res, int duration, int gravity,
			int offset) {
		if (null != AppFactory.instance().getApplicationContext()) {
			showMessageAt(AppFactory.instance().getApplicationContext()
					.getString(res), duration, gravity, offset);
		}
	}

	/**
	 * 
	 * @brief 函数描述:在指定位置显示提示
	 * @param offset
	 *            单位为dp
	 */
	public static void showMessageAt(CharSequence msg, int duration,
			int gravity, int offset) {
		// Null or empty text is ignored before any toast is created.
		if (null != msg && msg.length() > 0) {
			Toast toastObj = obtainToast();
			if (null != toastObj) {
				TextView msgView = (TextView) toastObj.getView().findViewById(
						R.id.tips_msg);
				msgView.setText(msg);
				toastObj.setDuration(duration);
				// offset is in dp and is converted to pixels; 0 skips the conversion and uses no
				// vertical offset.
				if (offset != 0) {
					toastObj.setGravity(gravity | Gravity.CENTER, 0,
							DensityUtils2.dipToPx(
									AppFactory.instance()
											.getApplicationContext(), offset));
				} else {
					toastObj.setGravity(gravity | Gravity.CENTER, 0, 0);
				}
				toastObj.show();
			}
		}
	}

	public static void showExceptionOr(Exception e, int res) {
        // Same rule as showErrorWithFallback, with a res of 0 meaning no fallback.
        if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            showMessage(e.getMessage());
        } else if (res != 0) {
            showResource(res);
        }
	}
}
