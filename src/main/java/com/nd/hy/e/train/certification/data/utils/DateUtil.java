package com.nd.hy.e.train.certification.data.utils;

/**
 * The train server's times as dates: the train library's reading of them.
 */
public class DateUtil extends com.nd.hy.android.e.train.certification.library.utils.DateUtil {
}
