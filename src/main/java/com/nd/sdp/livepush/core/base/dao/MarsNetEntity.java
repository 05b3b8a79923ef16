package com.nd.sdp.livepush.core.base.dao;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 网络请求基类entity
 */
@Keep
public abstract class MarsNetEntity implements Serializable {
}
