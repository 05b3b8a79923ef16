/*
 * Supplies computation, io and ui schedulers to presenters, which receive it as a constructor
 * argument.
 */
package com.nd.ele.android.exp.core.common.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * 提供线程调度，便于测试时替换
 */
public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
