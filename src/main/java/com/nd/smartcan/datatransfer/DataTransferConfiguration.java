package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;

/**
 * Settings of DataTransfer: the handler that listener callbacks are posted to (none: they run on
 * the transfer thread). DataTransfer runs DEFAULT_THREAD_POOL_SIZE transfers at a time.
 */
public final class DataTransferConfiguration {

    public static final int DEFAULT_THREAD_POOL_SIZE = 3;

    final Context context;
    final Handler handler;

    private DataTransferConfiguration(Builder builder) {
        context = builder.context;
        handler = builder.handler;
    }

    public static class Builder {
        private final Context context;
        private Handler handler;

        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
