package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

/**
 * The mutual pages' title bar: the e-learning common header with a back button on the left.
 */
public class SimpleHeader extends com.nd.hy.ele.common.widget.header.SimpleHeader {

	public SimpleHeader(Context context) {
		super(context);
	}

	public SimpleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The back icon with the given text (none when null) on the left. */
	public void bindLeftView(String text, OnClickListener onClickListener) {
		bindLeftView(R.drawable.general_top_icon_back_android, text, onClickListener);
	}
}
