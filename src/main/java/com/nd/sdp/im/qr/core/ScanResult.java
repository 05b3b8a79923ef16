/*
 * Holds a scan's decoded text and, optionally, the points where the code lay in the image; the
 * one-argument constructor leaves resultPoints null.
 */
package com.nd.sdp.im.qr.core;

import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

public class ScanResult {

	/**
	 * 扫描码生成的内容
	 */
	public String result;
	/**
	 * 扫描码的在图片的位置，一维码是两个点，二维码是三个点或四个点，地理坐标是没处理过的原始坐标
	 */
	public PointF[] resultPoints;

	public ScanResult(String result) {
		this.result = result;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ScanResult(String result, PointF[] resultPoints) {
		this.result = result;
		this.resultPoints = resultPoints;
	}
}
