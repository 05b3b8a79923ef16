/*
 * Holds the executor on which asynchronous data requests run; instances are made through its
 * Builder.
 */
package com.nd.smartcan.frame.smtDao;

import com.nd.smartcan.datatransfer.assist.QueueProcessingType;

import java.util.concurrent.Executor;

/**
 * 执行数据请求的线程池
 */
public final class DaoClient {

    private final Executor mExecutor;

    private DaoClient(Builder builder) {
        // A supplied executor is used as is; otherwise DaoUtils creates one from the builder's
        // pool size, normal thread priority and queue order.
        mExecutor = builder.mExecutor != null ? builder.mExecutor
                : DaoUtils.createExecutor(builder.mThreadPoolSize, Thread.NORM_PRIORITY, builder.mProcessingType);
    }

    public Executor executor() {
        return mExecutor;
    }

    public static final class Builder {
        private Executor mExecutor;
        /**
         * Defaults are three threads and a FIFO queue.
         */
        private int mThreadPoolSize = 3;
        private QueueProcessingType mProcessingType = QueueProcessingType.FIFO;

        public Builder executor(Executor executor) {
            mExecutor = executor;
            return this;
        }

        public DaoClient build() {
            return new DaoClient(this);
        }
    }
}
