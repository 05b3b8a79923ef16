/*
 * Lets a screen supply its own skin lifecycle hooks.
 */
package com.nd.sdp.android.common.res.lifecycle;

/**
 * 由界面自己提供换肤生命周期，为空时使用默认的
 */
public interface ISkinLifeCycleDelegate {

    ISkinLifeCycle getWrapperLifeCycle();
}
