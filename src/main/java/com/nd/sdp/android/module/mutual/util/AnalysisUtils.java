package com.nd.sdp.android.module.mutual.util;

/**
 * Text checks of the mutual pages.
 */
public class AnalysisUtils {

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
