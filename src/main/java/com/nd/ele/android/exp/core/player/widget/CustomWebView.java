/*
 * Wraps WebView so touch handling can be switched off and JavaScript can be run through loadUrl.
 * When scrolling is disabled, every touch is consumed and never reaches the page. Below KitKat,
 * each touch-down nudges the scroll position by one pixel and back, and a down that follows the
 * previous one within 300 ms is swallowed.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.nd.ele.android.exp.common.utils.ExpLog;

public class CustomWebView extends WebView {

	private static final String TAG = "CustomWebView";

	/**
	 * Time of the previous touch-down on older platforms; starting at 0 means the first touch is
	 * never swallowed.
	 */
	private long mLastTime = 0;
	private boolean isScrollEnabled = true;

	public CustomWebView(Context context) {
		this(context, null);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		isScrollEnabled = scrollEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isScrollEnabled){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && event.getAction() == MotionEvent.ACTION_DOWN) {
				int tempScrollY = getScrollY();
				// Scrolls one pixel down and straight back, leaving the final position unchanged.
				scrollTo(getScrollX(), getScrollY() + 1);
				scrollTo(getScrollX(), tempScrollY);

				long curTime = System.currentTimeMillis();
				long diffTime = curTime - mLastTime;
				mLastTime = curTime;

				// Two downs 200 ms apart: the second is consumed here and never reaches WebView.
				if (diffTime < 300) {
					return true;
				}
			}

			return super.onTouchEvent(event);
		}

		// Consumes the event so the page neither scrolls nor receives the touch.
		return true;
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		ExpLog.d(TAG, "url = " + url);
	}

	public void invokeJsCode(String jsCode){
		// Prefixes the code with the javascript: scheme, so it runs in the loaded page instead of
		// navigating.
		final String code = "javascript: %1$s";
		loadUrl(String.format(code, jsCode));
	}

	public interface WebViewScrollListener{
		void setWebViewScrollEnabled(boolean isEnabled);
	}

}
