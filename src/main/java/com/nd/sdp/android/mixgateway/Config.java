/*
 * Holds the gateway settings that the Builder collects; every field is final and is copied from
 * the builder once, in build().
 */
package com.nd.sdp.android.mixgateway;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关的默认配置，由 Builder 建立。默认：网关地址为占位地址、未启用、开启统计、窗口 100 毫秒、每包至多 10 个请求。
 */
public class Config implements IConfig {

    /**
     * Ends with a slash when set through Builder.host, so paths can be appended directly; the
     * default is used unchanged.
     */
    private final String host;
    /**
     * This is the builder's own list, not a copy: hosts added to the builder after build() also
     * appear in configs already built from it.
     */
    private final List<String> filterHosts;
    private final boolean statistics;
    private final boolean enabled;
    private final long period;
    private final int maxSize;

    private Config(Builder builder) {
        host = builder.host;
        filterHosts = builder.filterHosts;
        statistics = builder.statistics;
        enabled = builder.enabled;
        period = builder.period;
        maxSize = builder.maxSize;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public List<String> getFilterHosts() {
        return filterHosts;
    }

    @Override
    public boolean isStatistics() {
        return statistics;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public long getPeriod() {
        return period;
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * This default config has nothing to do after init.
     */
    @Override
    public void afterInit() {
    }

    public static class Builder {
        private String host = "http://mix-gateway.example/";
        private List<String> filterHosts = new ArrayList<>();
        private boolean statistics = true;
        /**
         * Defaults to false, so a config built without enabled(true) keeps the gateway off.
         */
        private boolean enabled;
        private long period = 100;
        private int maxSize = 10;

        public Builder host(String host) {
            // host must not be null, or endsWith throws NullPointerException; a value without a
            // trailing slash gets one, so "api/v1" becomes "api/v1/".
            this.host = host.endsWith("/") ? host : host + "/";
            return this;
        }

        public Builder filterHost(String host) {
            // Hosts are appended as given, with no check for null, empty or duplicate values.
            filterHosts.add(host);
            return this;
        }

        public Builder statistics(boolean statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
