/*
 * Collects SDK settings through a builder, validates them, and applies them when init() runs.
 * build() requires a context, a non-empty base URL and a non-empty account type, and hands the
 * builder's own params object to the new Configuration. init() binds the base and agreement URLs
 * as global HTTP arguments and creates the dependency component from the params. Outside
 * compatible mode it then initializes the current user, routes the shared member lookup to that
 * user and sets up HTTP security, in that order.
 */
package com.nd.uc.account.internal;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcDagger;

/**
 * SDK相关配置类
 */
public class Configuration implements IConfiguration {

    /**
     * This is the same object the builder filled, so builder setters called after build() still
     * change it.
     */
    private ConfigurationParams mParams;

    /**
     * 构造方法
     *
     * @param params 参数载体
     */
    private Configuration(ConfigurationParams params) {
        mParams = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {
        // 配置BaseUrl和AgreementBaseUrl
        configBaseUrl(mParams);

        NdUcDagger.instance.createCmp(mParams);

        // In compatible mode init() stops after binding the URLs and creating the component,
        // leaving the current user, the member implementation and HTTP security untouched.
        if (!mParams.IsCompatibleMode()) {
            NdUcDagger.instance
                    .getNdUcCmp()
                    .getAuthenticationManager()
                    .initCurrentUser();

            initIMember();

            initHttpSecurity();
        }
    }

    /**
     * The installed member implementation asks the authentication manager on every call, so its
     * answers follow later logins and logouts without being reinstalled.
     */
    private void initIMember() {

        // 统一切换到sdp的用户体系;
        MemberWrapper.instance().setImplement(new IMember() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean isLogin() {
                // Logged in means the authentication manager currently holds a non-null user.
                return NdUcDagger.instance
                        .getIAuthenticationManager()
                        .getCurrentUser() != null;
            }

            @Override
            public String memberSeq() {

                ICurrentUser currentUser = NdUcDagger.instance
                        .getIAuthenticationManager()
                        .getCurrentUser();
                // With no current user the sequence is the empty string; otherwise it is the
                // numeric ID as decimal text, so ID 1024 gives "1024".
                return currentUser == null ? "" : String.valueOf(currentUser.getCurrentUserId());
            }

            @Override
            public String getId() {
                // getId and memberSeq always agree because one delegates to the other.
                return this.memberSeq();
            }
        });
    }

    private void initHttpSecurity() {
        HttpSecurityHelper httpSecurityHelper
                = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper();

        httpSecurityHelper.initHttpSecurity();
    }

    /**
     * 配置BaseUrl
     *
     * @param params 参数载体
     */
    private void configBaseUrl(ConfigurationParams params) {

        // 配置BaseUrl
        GlobalHttpConfig.bindArgument(Const.HTTP_CONFIG_KEY_BASE_URL, params.getBaseUrl());
        GlobalHttpConfig.bindArgument(Const.HTTP_CONFIG_KEY_AGREEMENT_BASE_URL, params.getAgreementUrl());
    }

    /**
     * @return Configuration.Builder
     */
    public static ConfigurationBuilder builder() {
        return new ConfigurationBuilder();
    }

    /**
     * Configuration.Builder
     */
    public static class ConfigurationBuilder implements IConfigurationBuilder {
        /**
         * Package-private and created once per builder; every with/set call writes into this one
         * object.
         */
        ConfigurationParams mParams;

        private ConfigurationBuilder() {
            mParams = new ConfigurationParams();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IConfigurationBuilder withBaseUrl(String baseUrl) {
            // Only one trailing slash is removed: "host/api/" becomes "host/api", and "host//"
            // becomes "host/". A null baseUrl throws NullPointerException at endsWith.
            String baseUrlEx = baseUrl;
            if (baseUrlEx.endsWith("/")) {
                baseUrlEx = baseUrlEx.substring(0, baseUrlEx.length() - 1);
            }

            mParams.setBaseUrl(baseUrlEx);
            return this;
        }

        @Override
        public IConfigurationBuilder withContext(Context context) {
            mParams.setContext(context);
            return this;
        }

        @Override
        public IConfigurationBuilder withAppId(String appId) {
            mParams.setAppId(appId);
            return this;
        }

        @Override
        public IConfigurationBuilder withAccountType(String accountType) {
            mParams.setAccountType(accountType);
            return this;
        }

        @Override
        public IConfigurationBuilder withAgreementBaseUrl(String agreementBaseUrl) {
            mParams.setAgreementUrl(agreementBaseUrl);
            return this;
        }

        @Override
        public IConfigurationBuilder setUseSdpToken(boolean userSdpToken) {
            return this;
        }

        @Override
        public IConfigurationBuilder setIsCompatibleMode(boolean isCompatibleMode) {
            mParams.setIsCompatibleMode(isCompatibleMode);
            return this;
        }

        @Override
        public IConfiguration build() {
            // appId and the agreement URL are optional, and only these three checks run, each
            // throwing IllegalArgumentException. They see the base URL after trimming, so a base
            // URL of just "/" becomes empty and is rejected.
            if (mParams.getContext() == null) {
                throw new IllegalArgumentException("Context must be set!");
            }
            if (TextUtils.isEmpty(mParams.getBaseUrl())) {
                throw new IllegalArgumentException("BaseUrl must be set!");
            }
            if (TextUtils.isEmpty(mParams.getAccountType())) {
                throw new IllegalArgumentException("AccountType must be set!");
            }
            return new Configuration(mParams);
        }
    }
}
