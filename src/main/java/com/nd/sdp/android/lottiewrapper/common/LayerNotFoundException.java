/*
 * Checked exception, so callers of the Lottie layer lookups must handle it; it keeps only a
 * message.
 */
package com.nd.sdp.android.lottiewrapper.common;

/**
 * 找不到指定的 Lottie 图层，或参数无效
 */
public class LayerNotFoundException extends Exception {
    public LayerNotFoundException(String message) {
        super(message);
    }
}
