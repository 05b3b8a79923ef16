/*
 * Runs each incoming message through a set of message filters: three built-in ones plus any that
 * the service loader supplies, gathered once when the single instance is built. filter() stops at
 * the first filter whose isValid rejects the message, acks it and adds it to the inbox with that
 * filter's class name as the reason, and returns FINISH so later processing is skipped. A message
 * that passes every filter yields CONTINUE.
 */
package com.nd.android.coresdk.message.impl.filter;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.Set;

/**
 * 消息过滤
 */
public class MessageFilter implements SingleInstantiatable {

    /**
     * A HashSet does not keep insertion order, so no filter can count on running before another,
     * and adding an equal filter a second time has no effect.
     */
    private Set<IMessageFilter> filters = new HashSet<>();

    private MessageFilter() {
        filters.add(new ModuleEventMessageFilter());
        filters.add(new RecallMessageFilter());
        filters.add(new SelfOnlineMessageFilter());
        filters.addAll(ServiceLoaderUtils.getFromServiceLoader(IMessageFilter.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤
     *
     * @return 过滤器执行完成时的结果
     */
    public ProcessorResult filter(IMMessage message) {
        if (message != null) {
            for (IMessageFilter filter : filters) {
                if (!filter.isValid(message)) {
                    // The rejected message is still acked and stored in the inbox; only the rest
                    // of its processing is cut short.
                    IMSDKMessageUtils.ackAndAddToInbox(message, "filter by :" + filter.getClass().getSimpleName());
                    return ProcessorResult.FINISH;
                }
            }
        } else {
            // A null message ends processing at once, with no ack and no inbox entry.
            return ProcessorResult.FINISH;
        }
        return ProcessorResult.CONTINUE;
    }

    public void addFilter(IMessageFilter filter) {
        filters.add(filter);
    }
}
