/*
 * Runs every service-loaded IMessageInterceptor over an outgoing message. The list is loaded and
 * sorted by descending priority once, when the class is initialised, and is shared by all callers.
 * intercept() goes through the list in order, and the first result that is not CONTINUE ends the
 * run. For FAIL or FORBIDDEN the error text is stored under "send_error" and the message gets its
 * failure status with a notification. For INTERCEPTED the message is removed from the sending
 * pool.
 */
package com.nd.android.coresdk.message.interceptor;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息拦截器堆栈
 */
public class MessageInterceptor {

    private static final List<IMessageInterceptor> interceptors = new ArrayList<>();

    static {
        interceptors.addAll(ServiceLoaderUtils.getFromServiceLoader(IMessageInterceptor.class));
        // 按优先级从高到低排序
        Collections.sort(interceptors, new Comparator<IMessageInterceptor>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(IMessageInterceptor o1, IMessageInterceptor o2) {
                // This gives descending order. For example, with priorities 10 and 3,
                // compare(3-interceptor, 10-interceptor) returns 7, so the interceptor with
                // priority 10 runs first.
                return o2.getPriority() - o1.getPriority();
            }
        });
    }

    public MessageInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static InterceptStatus intercept(IMConversationImpl conversation, IMMessage message) {
        if (null == conversation || null == message) {
            // A missing conversation or message reports INTERCEPTED without removing anything from
            // the sending pool.
            return InterceptStatus.INTERCEPTED;
        }
        for (IMessageInterceptor interceptor : interceptors) {

            InterceptResult result = interceptor.intercept(conversation, message);
            // A null result is treated like CONTINUE, and the next interceptor runs.
            if (null != result) {

                String errorMsg = result.getErrorMsg();
                switch (result.getStatus()) {
                    case CONTINUE:
                        continue;
                    case FAIL:
                        if (!TextUtils.isEmpty(errorMsg)) {
                            message.addExtValue("send_error", errorMsg, false);
                        }
                        IMSDKMessageUtils.setStatusAndNotify(2, message, conversation);
                        break;
                    case FORBIDDEN:
                        if (!TextUtils.isEmpty(errorMsg)) {
                            message.addExtValue("send_error", errorMsg, false);
                        }
                        IMSDKMessageUtils.setStatusAndNotify(4, message, conversation);
                        break;
                    case INTERCEPTED:
                        Instance.get(SendingMessagePool.class).remove(message.getLocalMsgID());
                        break;
                    default:
                        break;
                }
                // Returning here means lower-priority interceptors never see a message that has
                // already been stopped.
                return result.getStatus();
            }
        }
        // Reached only when every interceptor returned null or CONTINUE, including when the list
        // is empty.
        return InterceptStatus.CONTINUE;
    }
}
