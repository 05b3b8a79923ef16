package com.nd.ele.android.exp.data.util;

/**
 * The exam player's timing log (start/end of a named step, logged with its duration); the same records as
 * the barrier's.
 */
public class ConsumeUtils extends com.nd.ele.android.barrier.data.utils.ConsumeUtils {
}
