package com.nd.sdp.im.qr.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 扫描的类型
 * 
 */
public enum BarcodeType {
	/**
	 * 识别所有的类型
	 */
	ALL,
	/**
	 * 识别一维码, 包括EAN-13等条形码
	 */
	ONE_DIMENSION,
	/**
	 * 识别二维码, 包括DataMatrix, Aztec等
	 */
	TWO_DIMENSION,
	/**
	 * 只识别二维码QR_CODE
	 */
	ONLY_QR_CODE,
	/**
	 * 只识别CODE_128
	 */
	ONLY_CODE_128,
	/**
	 * 只识别EAN_13
	 */
	ONLY_EAN_13,
	/**
	 * 快速识别高频率条码，也就是主流的二维码、一维码,目前包括QR_CODE,EAN_13,CODE_128
	 */
	HIGH_FREQUENCY,
	/**
	 * 自定义类型
	 */
	CUSTOM;

	/**
	 * Enum constructors are implicitly private; this runs once per constant when the enum class
	 * loads.
	 */
	BarcodeType() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
