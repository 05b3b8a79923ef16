package com.nd.ele.android.barrier.main.vp.common.utils;

/**
 * JSON reading and writing that answers null (or "") on a failure; the same as the exam player's.
 */
public class ObjectMapperWrapperUtils extends com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils {
}
