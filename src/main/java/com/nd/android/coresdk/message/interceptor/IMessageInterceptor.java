package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Nullable;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * 消息拦截器
 */
public interface IMessageInterceptor {
    /**
     * 运行拦截器
     *
     * @param conversation 会话
     * @param message      消息
     * @return 拦截器处理结果，可以返回null
     */
    @Nullable
    InterceptResult intercept(IIMConversation conversation, IMMessage message);

    /**
     * 定义拦截器的执行优先级
     *
     * @return 优先级值，值越大优先级越高。
     */
    int getPriority();
}
