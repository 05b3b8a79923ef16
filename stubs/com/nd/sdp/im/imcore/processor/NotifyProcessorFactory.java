// Stand-in for the IM core's notification processors (absent from the sources): the processors registered by id.
package com.nd.sdp.im.imcore.processor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotifyProcessorFactory {
    private static final NotifyProcessorFactory INSTANCE = new NotifyProcessorFactory();

    private final Map<Integer, INotificationProcessor> processors = new ConcurrentHashMap<>();

    public static NotifyProcessorFactory getInstance() {
        return INSTANCE;
    }

    /** A later processor with the same id replaces the earlier one. */
    public void registerProcessor(INotificationProcessor processor) {
        if (processor != null) {
            processors.put(processor.getId(), processor);
        }
    }

    public INotificationProcessor getProcessor(int id) {
        return processors.get(id);
    }
}
