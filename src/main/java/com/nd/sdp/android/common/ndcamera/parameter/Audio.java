/*
 * Maps the audio switch to the ints 0 (OFF) and 1 (ON), with ON as the default.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

import com.nd.sdp.imapp.fix.Hack;

public enum Audio implements Control {
	OFF(0), ON(1);

	public static final Audio DEFAULT = ON;

	private int value;

	Audio(int value) {
		this.value = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int value() {
		return value;
	}

	/**
	 * Returns null for any int other than 0 or 1.
	 */
	public static Audio fromValue(int value) {
		for (Audio audio : Audio.values()) {
			if (audio.value() == value) {
				return audio;
			}
		}
		return null;
	}
}
