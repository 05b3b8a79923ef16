package com.nd.module_im.common.singleton;

/**
 * A screen that says whether only one of it may be open at a time (a new one closes the older).
 */
public interface SingleTopAware {
    boolean isSingleTop();
}
