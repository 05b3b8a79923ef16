/*
 * Dims the screen with a translucent dark full-size view held in a PopupWindow, shown below an
 * anchor view and hidden again on request. An optional click listener lets callers react to taps
 * on the mask.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;

/**
 * 遮罩层
 */
public class MaskLayer {

	private Context mContext;
	private PopupWindow mPopWindow = null;
	private View mV;

	public MaskLayer(Context context) {
		this.mContext = context;
		mPopWindow = new PopupWindow(mContext);
		mV = new View(context);
		// ARGB color with alpha 0x8A, which is 138/255, about 54% opaque black.
		mV.setBackgroundColor(0x8A000000);

		mPopWindow = new PopupWindow(mV, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopWindow.setOutsideTouchable(false);
		mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	}

	public void maskLayerBelow(View yourAnchorView) {
		mPopWindow.showAsDropDown(yourAnchorView);
	}

	public void maskLayoutBelow(View yourAnchorView, int offsetY) {
		mPopWindow.showAsDropDown(yourAnchorView, 0, offsetY);
	}

	public void hideLayer() {
		mPopWindow.dismiss();
	}

	/**
	 * The mask view handles clicks only after this call makes it focusable and clickable.
	 */
	public void setOnClickListener(android.view.View.OnClickListener listener) {
		mV.setFocusable(true);
		mV.setClickable(true);
		mV.setOnClickListener(listener);
	}
	
	/**
	 * 判断遮罩层是否正在显示
	 */
	public boolean isLayerShowing(){
		return mPopWindow.isShowing();
	}
}
