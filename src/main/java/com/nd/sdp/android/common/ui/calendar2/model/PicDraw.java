/*
 * Drawing model that holds one bitmap sized for 40dp and one for 24dp; both stay null until
 * assigned.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片绘制模型
 */
public class PicDraw {

	public Bitmap bitmap40Dp;	// 40dp 图片
	public Bitmap bitmap24Dp;	// 24dp 图片

	public PicDraw() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
