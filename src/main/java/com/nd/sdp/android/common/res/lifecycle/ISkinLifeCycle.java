package com.nd.sdp.android.common.res.lifecycle;

/**
 * 换肤相关的界面生命周期
 */
public interface ISkinLifeCycle extends IActivityLifeCycle {
}
