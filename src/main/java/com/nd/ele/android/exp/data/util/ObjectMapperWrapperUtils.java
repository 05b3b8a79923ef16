package com.nd.ele.android.exp.data.util;

/**
 * JSON reading and writing that logs a failure and answers null (or "") instead of throwing; the same as the
 * exercise module's.
 */
public class ObjectMapperWrapperUtils extends com.nd.ele.exercise.utils.ObjectMapperWrapperUtils {
}
