package com.nd.ele.android.barrier.main.utils;

/**
 * Reads the fields of an event's map; the same as the exam player's.
 */
public class SdpEventMapUtils extends com.nd.ele.android.exp.data.util.SdpEventMapUtils {
}
