package com.nd.sdp.userinfoview.sdk.process;

import android.support.annotation.NonNull;

/**
 * 按模板登记业务处理器，并对用户资料依次应用
 */
public interface IProcessorManager {

    /**
     * 为模板登记处理器；已登记过时返回 false
     */
    boolean register(IProcessor processor, String templateId);

    /**
     * 取消处理器的全部登记；没有登记过时返回 false
     */
    boolean unregister(IProcessor processor);

    /**
     * 依次应用该模板的处理器
     */
    UserInfo processor(@NonNull UserInfo userInfo);
}
