package com.nd.sdp.im.transportlayer.Utils;

/**
 * Logs of the transport layer, written through IMLogger; the "Upload" logs are the ones kept for
 * diagnosis.
 */
public class TransportLogUtils {
	private static final String TAG = "TransportLayer";

	public static void UploadLogW(String tag, String msg) {
		IMLogger.w(tag, msg);
	}

	public static void UploadLogE(String tag, String msg) {
		IMLogger.e(tag, msg);
	}

	public static void TestE(String tag, String msg) {
		IMLogger.d(tag, msg);
	}

	public static void I(String msg) {
		IMLogger.i(TAG, msg);
	}

	/** Logs the stack of the calling thread. */
	public static void printInvokeStacks() {
		StringBuilder builder = new StringBuilder();
		for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
			builder.append(element).append('\n');
		}
		IMLogger.d(TAG, builder.toString());
	}
}
