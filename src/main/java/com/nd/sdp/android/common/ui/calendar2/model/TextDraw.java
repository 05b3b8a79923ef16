/*
 * Drawing model that pairs a text with an int color, both set once in the constructor.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本绘制模型
 */
public class TextDraw {

	public String text;
	public int color;

	public TextDraw(String text, int color) {
		this.text = text;
		this.color = color;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
