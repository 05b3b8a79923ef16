package com.nd.sdp.android.commentui.activity.viewInterface;

/**
 * 取单个数据的页面：数据到达、加载结束、加载出错
 */
public interface ISignleCommon<T> {

    void onSetSignleData(T data);

    void onFinish();

    void onError(Throwable e);
}
