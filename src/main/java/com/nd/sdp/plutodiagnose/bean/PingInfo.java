/*
 * Builds a ping command line from a host, a packet count and a timeout set through the nested
 * Builder. The constructor reduces the host to the text inside its first pair of parentheses, when
 * there is one. toCmd then adds only the options that are positive.
 */
package com.nd.sdp.plutodiagnose.bean;

import android.support.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ping info 
 */
public class PingInfo {
    /**
     * Lookbehind and lookahead keep the parentheses out of the match, and the lazy quantifier
     * stops at the first closing one.
     */
    private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))"; // 匹配()中的数据 如 aaaaa(bbbb) -> bbbb;
    
    private String host;
    private int count;
    private int timeout;
    
    public static class Builder {
        private int count;
        private String host;
        private int timeout;

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder c(int count) {
            this.count = count;
            return this;
        }

        public Builder t(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public PingInfo build() {
            return new PingInfo(this);
        }
    }

    public String getHost() {
        return host;
    }

    public PingInfo(Builder builder) {
        this.host = builder.host;
        this.timeout = builder.timeout;
        this.count = builder.count;
        
        Pattern p = Pattern.compile(MATCH_PING_HOST_IP);
        // A null host makes Pattern.matcher throw NullPointerException, so a host must be set
        // before build.
        Matcher m = p.matcher(host);
        if (m.find()) {
            host = m.group();
        }
    }
    
    @NonNull
    public String toCmd() {
        StringBuilder sb = new StringBuilder();
        sb.append("ping ");
        // Zero or negative values drop the option, so count 4, timeout 0 and host h give "ping -c
        // 4 h".
        if (count > 0) {
            sb.append("-c ").append(count).append(" ");
        }
        
        if(timeout > 0) {
            sb.append("-t ").append(timeout).append(" ");
        }
        
        sb.append(host);
        return sb.toString();
    }
}
