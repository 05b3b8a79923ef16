/*
 * Maps flash modes to ints 0–3 in the order OFF, ON, AUTO, TORCH, with OFF as the default.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

import com.nd.sdp.imapp.fix.Hack;

public enum Flash implements Control {
	OFF(0), ON(1), AUTO(2), TORCH(3);

	public static final Flash DEFAULT = OFF;

	private int value;

	Flash(int value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int value() {
		return value;
	}

	/**
	 * Returns null for values outside 0–3.
	 */
	public static Flash fromValue(int value) {
		for (Flash flash : Flash.values()) {
			if (flash.value() == value) {
				return flash;
			}
		}
		return null;
	}
}
