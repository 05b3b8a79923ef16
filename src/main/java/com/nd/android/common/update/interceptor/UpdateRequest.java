/*
 * Carries the data of one update check through the interceptors. A request keeps a reference to
 * the Builder that built it and reads every accessor from that builder's fields. newBuilder copies
 * all eleven fields into a new Builder, so editing the copy and building leaves the original
 * request unchanged.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;

import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionInfo;

/**
 * 在拦截器之间传递的一次检查更新请求，不可变，修改通过 newBuilder()
 */
public class UpdateRequest {
    /**
     * The request stores no fields of its own; every accessor reads this builder.
     */
    private final Builder builder;

    /**
     * Private, so a request can only come from Builder.build.
     */
    private UpdateRequest(Builder builder) {
        this.builder = builder;
    }

    public Context context() {
        return builder.context;
    }

    public String mainContainerActivityName() {
        return builder.mainContainerActivityName;
    }

    public IAppUpdateListener appUpdateListener() {
        return builder.appUpdateListener;
    }

    public IParseVersionInfo parseVersionInfo() {
        return builder.parseVersionInfo;
    }

    public IVersionInfo versionInfo() {
        return builder.versionInfo;
    }

    public boolean isMultiCheck() {
        return builder.isMultiCheck;
    }

    public long lastTick() {
        return builder.lastTick;
    }

    public long lastDownFileTime() {
        return builder.lastDownFileTime;
    }

    public boolean isUserTriggerd() {
        return builder.isUserTriggerd;
    }

    public long expireTick() {
        return builder.expireTick;
    }

    public String uid() {
        return builder.uid;
    }

    /**
     * Copies each field into a new builder, so it starts equal to this request and edits to it do
     * not reach this request's builder. Only references are copied, so the context, listener and
     * version info objects stay shared.
     */
    public Builder newBuilder() {
        Builder b = new Builder();
        b.context = builder.context;
        b.mainContainerActivityName = builder.mainContainerActivityName;
        b.appUpdateListener = builder.appUpdateListener;
        b.parseVersionInfo = builder.parseVersionInfo;
        b.versionInfo = builder.versionInfo;
        b.isMultiCheck = builder.isMultiCheck;
        b.lastTick = builder.lastTick;
        b.lastDownFileTime = builder.lastDownFileTime;
        b.isUserTriggerd = builder.isUserTriggerd;
        b.expireTick = builder.expireTick;
        b.uid = builder.uid;
        return b;
    }

    /**
     * The setters return the builder for chaining; fields left unset keep the Java defaults of
     * null, false or 0.
     */
    public static class Builder {
        private Context context;
        private String mainContainerActivityName;
        /**
         * May be null; the interceptors shown check for null before each callback.
         */
        private IAppUpdateListener appUpdateListener;
        private IParseVersionInfo parseVersionInfo;
        /**
         * When null, ShouldShowUIInterceptor ends the chain.
         */
        private IVersionInfo versionInfo;
        /**
         * Read by ShowUIInterceptor and passed to DownloadActivity as IS_MULTI_CHECK.
         */
        private boolean isMultiCheck;
        private long lastTick;
        private long lastDownFileTime;
        /**
         * When true, ShouldCheckInterceptor skips the interval check and ShouldShowUIInterceptor
         * ignores the stored do-not-remind time.
         */
        private boolean isUserTriggerd;
        private long expireTick;
        private String uid;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder mainContainerActivityName(String name) {
            this.mainContainerActivityName = name;
            return this;
        }

        public Builder appUpdateListener(IAppUpdateListener listener) {
            this.appUpdateListener = listener;
            return this;
        }

        public Builder parseVersionInfo(IParseVersionInfo parseVersionInfo) {
            this.parseVersionInfo = parseVersionInfo;
            return this;
        }

        public Builder versionInfo(IVersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder isMultiCheck(boolean isMultiCheck) {
            this.isMultiCheck = isMultiCheck;
            return this;
        }

        public Builder lastTick(long lastTick) {
            this.lastTick = lastTick;
            return this;
        }

        public Builder lastDownFileTime(long lastDownFileTime) {
            this.lastDownFileTime = lastDownFileTime;
            return this;
        }

        public Builder isUserTriggerd(boolean isUserTriggerd) {
            this.isUserTriggerd = isUserTriggerd;
            return this;
        }

        public Builder expireTick(long expireTick) {
            this.expireTick = expireTick;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Returns a request backed by this builder itself.
         */
        public UpdateRequest build() {
            return new UpdateRequest(this);
        }
    }
}
