package com.nd.sdp.uc.adapter.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * 系统toast修改成全局的，后台弹出改为不弹toast。 Toast显示时长，字数少 2.0s，字数多 3.5s。
 */
public final class GlobalToast {
	private static final int LONG_DURATION = 3500;
	private static final int SHORT_DURATION = 2000;

	/**
	 * Handler() binds to the Looper of the thread that first loads this class, so the hide task
	 * runs on that thread.
	 */
	private static Handler mHandler = new Handler();
	private static Toast mToast;

	private static Runnable mHideToastTask = new Runnable() {
		@Override
		public void run() {
			if (mToast != null) {
				mToast.cancel();
			}
		}
	};

	private GlobalToast() {
	}

	public static void showToast(final Context ctx, final String text, final int duration) {
		if (ctx == null || TextUtils.isEmpty(text)) {
			return;
		}
		final Context mAppContext = ctx.getApplicationContext();
		// Drop any pending hide first, so the previous toast's timer cannot cancel this toast
		// early.
		mHandler.removeCallbacks(mHideToastTask);
		if(isBackgroundRunning(mAppContext) || TextUtils.isEmpty(text)){
			return;
		}

		// Toast.LENGTH_SHORT is 0, so passing LENGTH_SHORT also selects the automatic choice
		// below.
		int localDuration = duration;
		if (localDuration == 0) {
			// The length is counted in bytes in the default charset. For example, four CJK
			// characters in UTF-8 take 12 bytes, so they get the long duration.
			boolean length = text.getBytes().length >= 12;
			localDuration = length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		}

		// A reused toast takes the duration chosen for this call. The hide task below enforces 2.0
		// s or 3.5 s as well.
		if(mToast != null) {
			mToast.setText(text);
			mToast.setDuration(localDuration);
		} else {
			mToast = Toast.makeText(mAppContext, text, localDuration);
		}
		mHandler.postDelayed(mHideToastTask, localDuration == Toast.LENGTH_SHORT ? SHORT_DURATION : LONG_DURATION);
		mToast.show();
	}

	public static void showToast(final Context ctx, final int resId, final int duration) {
		if (ctx == null) {
			return;
		}

		final Context mAppContext = ctx.getApplicationContext();
		if (resId <= 0) {
			return;
		}

		showToast(mAppContext, mAppContext.getResources().getString(resId), duration);
	}

	public static boolean isBackgroundRunning(Context context){
		boolean isBackgroundRunning = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
			if (list != null && !list.isEmpty()) {
				for (ActivityManager.RunningAppProcessInfo info : list) {
					// This is a prefix match, so it also matches sub-processes such as
					// "pkg:remote"; any foreground or visible match means the app is not in
					// background. If no process list is available, the method returns false.
					if (info.processName.startsWith(context.getPackageName())) {
						isBackgroundRunning =
							info.importance !=
							ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
							info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
						if (!isBackgroundRunning) {
							break;
						}
					}
				}
			}
		}

		return isBackgroundRunning;
	}
}
