/*
 * Measures the soft keyboard height with a zero-width, full-height popup that resizes together
 * with the keyboard. After every global layout of its content, checkKeyboardHeight compares the
 * popup's visible display frame with the screen size. It reports the gap and the current
 * orientation to the single observer. show needs the activity's content view to be attached. hide
 * also drops the observer.
 */
package com.nd.module_im.im.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class KeyboardHeightPopup extends PopupWindow {
	private Activity activity;
	private View contentView;

	private View anchorView;

	private KeyboardHeightObserver observer;

	private int keyboardHeight;
	private int landscapeHeight;

	public KeyboardHeightPopup(Activity activity) {
		super(activity);
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.im_chat_layout_provider_keyboardheight, null, false);

		this.setContentView(contentView);

		// resize together with the soft keyboard so that its height can be measured
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// With INPUT_METHOD_NEEDED the popup window is laid out with the keyboard taken into
		// account, which is what makes its visible frame shrink.
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);


		this.anchorView = activity.findViewById(android.R.id.content);
		// set window size so that it can be adjusted to keyboard's height size
		this.setWidth(0);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (contentView != null) {
					checkKeyboardHeight();
				}
			}

		});
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void show() {

		// Skipped while already showing or while the content view has no window token, since
		// showAtLocation needs an attached anchor.
		if (!isShowing() && anchorView.getWindowToken() != null) {
			this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			this.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	/**
	 * The observer is cleared before dismissing, so layout passes during dismissal report to no
	 * one.
	 */
	public void hide() {
		this.observer = null;
		this.dismiss();
	}

	public void setObserver(KeyboardHeightObserver observer) {
		this.observer = observer;
	}

	private int getOrientation() {
		int orientation = activity.getResources().getConfiguration().orientation;
		return orientation;
	}

	private void checkKeyboardHeight() {
		Point point = new Point();

		// obtain the display size of screen
		activity.getWindowManager().getDefaultDisplay().getSize(point);

		Rect rect = new Rect();
		// obtain the rect that current window can draw
		contentView.getWindowVisibleDisplayFrame(rect);

		int orientation = this.getOrientation();

		// Keyboard height is the screen height minus the bottom of the visible frame. For example,
		// a 1920 px display with a frame bottom of 1200 gives 720. Negative results are clamped to
		// 0.
		int displayHeight = point.y - rect.bottom;
		if (displayHeight < 0) {
			displayHeight = 0;
		}

		// Zero means no keyboard is showing. It is reported without touching the stored heights.
		if (displayHeight == 0) {
			notifyKeyboardHeight(0, orientation);
		}
		else {
			// Portrait and landscape heights are stored separately, and each reading overwrites
			// the one for the current orientation.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				keyboardHeight = displayHeight;
				notifyKeyboardHeight(keyboardHeight, orientation);
			}
			else {
				landscapeHeight = displayHeight;
				notifyKeyboardHeight(landscapeHeight, orientation);
			}
		}
	}

	private void notifyKeyboardHeight(int height, int orientation) {
		if (observer != null) {
			observer.onKeyboardHeightChanged(height, orientation);
		}
	}
}
