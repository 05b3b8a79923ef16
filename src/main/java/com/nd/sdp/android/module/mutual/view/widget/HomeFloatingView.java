/*
 * An ImageView with the three standard view constructors, so the floating icon can be built in
 * code or inflated from XML, with or without a default style attribute.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The floating icon over the e-learning main page.
 */
public class HomeFloatingView extends ImageView {

	public HomeFloatingView(Context context) {
		super(context);
	}

	public HomeFloatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
