/*
 * Holds the manager implementation, avatar implementation and protocol update URL that the account
 * client is set up with, as final fields set once through the nested Builder. build fills a null
 * manager with UCOManager and a null avatar with UCAvatarImpl, while an unset protocol URL stays
 * null, which makes getProtocols return "".
 */
package com.nd.smartcan.accountclient;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UCManager的配置
 *
 */

public final class UCManagerConfiguration {


    /**
     * Package-private so code in this package, such as getProtocols, reads them directly; only
     * ucAvatar has a public getter.
     */
    final UCManagerInterface ucManagerInterface;
    final UCAvatar ucAvatar;
    final String protocolUpdateUrl;

    private UCManagerConfiguration(Builder builder) {
        this.ucManagerInterface = builder.ucManagerInterface;
        this.ucAvatar = builder.ucAvatar;
        this.protocolUpdateUrl = builder.protocolUpdateUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UCAvatar getUcAvatar() {
        return ucAvatar;
    }

    /**
     * Same as a Builder with nothing set: both default objects are created and the protocol URL is
     * null.
     */
    public static UCManagerConfiguration createDefault() {
        return new Builder().build();
    }

    public static class Builder {
        private UCManagerInterface ucManagerInterface;
        private UCAvatar ucAvatar;
        private String protocolUpdateUrl;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder ucManagerInterface(UCManagerInterface ucManagerInterface) {
            this.ucManagerInterface = ucManagerInterface;
            return this;
        }

        public Builder ucAvatar(UCAvatar ucAvatar) {
            this.ucAvatar = ucAvatar;
            return this;
        }

        /**
         * 设置协议更新地址
         */
        public Builder withProtocolUpdateUrl(String url) {
            // Not checked; an empty string behaves like an unset URL in getProtocols.
            protocolUpdateUrl = url;
            return this;
        }

        /**
         * 初始化空字段
         */
        private void initEmptyFieldsWithDefaultValues() {
            // Only these two fields get defaults, and each build that needs one creates a new
            // instance.
            if (ucManagerInterface == null) {
                ucManagerInterface = new UCOManager();
            }
            if (ucAvatar == null) {
                ucAvatar = new UCAvatarImpl();
            }
        }

        public UCManagerConfiguration build() {
            // Defaults are filled before the copy, so a built configuration never holds null for
            // the manager or the avatar.
            initEmptyFieldsWithDefaultValues();
            return new UCManagerConfiguration(this);
        }


    }
}
