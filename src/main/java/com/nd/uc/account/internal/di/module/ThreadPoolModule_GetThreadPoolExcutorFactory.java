/*
 * Exposes ThreadPoolModule.getThreadPoolExcutor() as a Factory<ThreadPoolExecutor>, using the
 * module stored at construction on each get().
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * {@link ThreadPoolExecutor}
 */
public final class ThreadPoolModule_GetThreadPoolExcutorFactory implements Factory<ThreadPoolExecutor> {

    private final ThreadPoolModule module;

    public ThreadPoolModule_GetThreadPoolExcutorFactory(ThreadPoolModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ThreadPoolExecutor get() {
        // Each get() calls the module method again, and that method builds a new executor every
        // time, so two get() calls yield two separate pools of 4 threads.
        return Preconditions.checkNotNull(
                module.getThreadPoolExcutor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ThreadPoolExecutor> create(ThreadPoolModule module) {
        return new ThreadPoolModule_GetThreadPoolExcutorFactory(module);
    }
}
