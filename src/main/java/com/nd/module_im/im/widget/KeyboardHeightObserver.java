package com.nd.module_im.im.widget;

/**
 * 键盘高度观察器
 */
public interface KeyboardHeightObserver {

	/**
	 * 键盘高度发生改变的时候回调这个方法
	 * @param height 键盘的高度
	 * @param orientation 屏幕方向
	 */
	void onKeyboardHeightChanged(int height, int orientation);
}
