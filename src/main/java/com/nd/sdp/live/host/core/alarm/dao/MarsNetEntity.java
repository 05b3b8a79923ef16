package com.nd.sdp.live.host.core.alarm.dao;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 所有MarsDao的泛型<Resp>要继承自该网络实体类
 */
@Keep
public abstract class MarsNetEntity implements Serializable {

}
