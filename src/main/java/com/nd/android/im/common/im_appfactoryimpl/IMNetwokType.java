/*
 * Names the network classes the client reports, each with a fixed int value from 0 to 4 and a
 * short label. getType finds a constant by value and returns null for any value outside 0–4.
 * getDesc gives the label used in client info, where UNKNOWN reads "UNKOWN".
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.imapp.fix.Hack;

public enum IMNetwokType {
	/** 未知网络类型 */
	UNKNOWN(0),
	/** WIFI网络 */
	WIFI(1),
	/** 2G EDGE||GPRS||CDMA */
	SECOND_GENERATION(2),
	/** 3G UMTS||HSDPA||EVDO */
	THIRD_GENERATION(3),
	/** 4G LTE */
    FOURTH_GENERATION(4),
	;

	private int mValue;

	private IMNetwokType(int pValue) {
		this.mValue = pValue;
		// Never true; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getValue() {
		return this.mValue;
	}

	public static IMNetwokType getType(int pValue) {
		for (IMNetwokType type : values()) {
			if (type.mValue == pValue) {
				return type;
			}
		}

		return null;
	}

	public String getDesc() {
		// Every constant has its own branch, so the final empty string is never reached by the
		// current constants.
		if (WIFI == this) {
			return "WIFI";
		} else if (SECOND_GENERATION == this) {
			return "2G";
		} else if (THIRD_GENERATION == this) {
			return "3G";
        } else if (FOURTH_GENERATION == this) {
			return "4G";
		} else if (UNKNOWN == this) {
			return "UNKOWN";
		}

		return "";
	}
}
