package com.nd.module_collections.ui.utils;

/**
 * Schedulers and subscription helpers of the collection pages: the cloud album's ones.
 */
public final class RxUtil extends com.nd.module_cloudalbum.ui.util.RxUtil {
    private RxUtil() {
    }
}
