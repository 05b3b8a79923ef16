/*
 * Creates non-daemon, normal-priority threads named prefix, pool number, "-thread-", thread
 * number. They go into the security manager's thread group when one is installed, and otherwise
 * into the creator's group.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TagThreadFactory implements ThreadFactory {
    /**
     * This counter is shared by all factories, so a factory made second in the process with prefix
     * "db" names its threads "db2-thread-1", "db2-thread-2" and so on.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    public TagThreadFactory(String prefix) {
        SecurityManager securitymanager = System.getSecurityManager();
        threadGroup = securitymanager != null ? securitymanager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = prefix + poolNumber.getAndIncrement() + "-thread-";
    }

    @NonNull
    @Override
    public Thread newThread(@NonNull Runnable r) {
        // A stack size of 0 requests no particular size. New threads inherit daemon status and
        // priority from their creator, which is why these are reset.
        Thread thread = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0L);
        if(thread.isDaemon())
            thread.setDaemon(false);
        if(thread.getPriority() != Thread.NORM_PRIORITY)
            thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
