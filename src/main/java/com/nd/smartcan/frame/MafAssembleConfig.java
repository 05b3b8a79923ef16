/*
 * Collects implementation objects for the framework and, in build, installs some of them into
 * their static entry points. Six builder values (client resource utils, JSON-to-standard factory,
 * network client factory, request delegate, JSON utils and object mapper helper) are pushed into
 * global setters and not stored. The other five are kept only as fields of the new config. Each
 * build replaces the static sConfig, and a setter that was never given a value leaves the earlier
 * installed implementation in place.
 */
package com.nd.smartcan.frame;

import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImplFactory;
import com.nd.android.smartcan.networkimp.JacksonConverterImpFactory;
import com.nd.smartcan.commons.util.helper.IObjectMapperHelper;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.utilsimp.helper.MafFileUtilImp;
import com.nd.smartcan.commons.utilsimp.language.IJsonUtils;
import com.nd.smartcan.commons.utilsimp.language.JsTempFileManagerImp;
import com.nd.smartcan.commons.utilsimp.language.Json2StdImpFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.IClientResourceUtils;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.coreimp.restful.IRequestDelegateImpl;
import com.nd.smartcan.frameimp.dao.DataRetrieveUtilsImp;
import com.nd.smartcan.frameimp.view.PageDelegateImpFactory;

/**
 * 框架各层实现的注入：build() 把实现交给对应的入口类
 */
public final class MafAssembleConfig {

    /**
     * Replaced by every build; null until the first build.
     */
    private static MafAssembleConfig sConfig;

    private final MafFileUtilImp mMafFileUtil;
    private final DataRetrieveUtilsImp mDataRetrieveUtils;
    private final JacksonConverterImpFactory mJacksonConverterFactory;
    private final JsTempFileManagerImp mJsTempFileManager;
    private final PageDelegateImpFactory mPageDelegateFactory;

    /**
     * Copies only the five stored values; the globally installed ones are not kept on the
     * instance.
     */
    private MafAssembleConfig(Builder builder) {
        mMafFileUtil = builder.mafFileUtil;
        mDataRetrieveUtils = builder.dataRetrieveUtils;
        mJacksonConverterFactory = builder.jacksonConverterFactory;
        mJsTempFileManager = builder.jsTempFileManager;
        mPageDelegateFactory = builder.pageDelegateFactory;
    }

    /**
     * @return 最近一次 build() 的配置，没有时为 null
     */
    public static MafAssembleConfig getConfig() {
        return sConfig;
    }

    /**
     * The setters return the builder for chaining and may be called in any order; nothing takes
     * effect until build.
     */
    public static class Builder {
        private MafFileUtilImp mafFileUtil;
        private IClientResourceUtils clientResourceUtils;
        private DataRetrieveUtilsImp dataRetrieveUtils;
        private JacksonConverterImpFactory jacksonConverterFactory;
        private Json2StdImpFactory json2StdFactory;
        private JsTempFileManagerImp jsTempFileManager;
        private NetworkClientOkImplFactory networkClientOkImplFactory;
        private PageDelegateImpFactory pageDelegateFactory;
        private IRequestDelegateImpl requestDelegate;
        private IJsonUtils jsonUtils;
        private IObjectMapperHelper objectMapperHelper;

        public Builder mafFileUtil(MafFileUtilImp value) {
            mafFileUtil = value;
            return this;
        }

        public Builder clientResourceUtils(IClientResourceUtils value) {
            clientResourceUtils = value;
            return this;
        }

        public Builder dataRetrieveUtils(DataRetrieveUtilsImp value) {
            dataRetrieveUtils = value;
            return this;
        }

        public Builder jacksonConverterFactory(JacksonConverterImpFactory value) {
            jacksonConverterFactory = value;
            return this;
        }

        public Builder json2StdFactory(Json2StdImpFactory value) {
            json2StdFactory = value;
            return this;
        }

        public Builder jsTempFileManager(JsTempFileManagerImp value) {
            jsTempFileManager = value;
            return this;
        }

        public Builder networkClientOkImplFactory(NetworkClientOkImplFactory value) {
            networkClientOkImplFactory = value;
            return this;
        }

        public Builder pageDelegateFactory(PageDelegateImpFactory value) {
            pageDelegateFactory = value;
            return this;
        }

        public Builder requestDelegate(IRequestDelegateImpl value) {
            requestDelegate = value;
            return this;
        }

        public Builder jsonUtils(IJsonUtils value) {
            jsonUtils = value;
            return this;
        }

        public Builder objectMapperHelper(IObjectMapperHelper value) {
            objectMapperHelper = value;
            return this;
        }

        public MafAssembleConfig build() {
            // Each global install happens only for a non-null value. A builder that leaves a value
            // unset keeps whatever implementation was installed before, by an earlier build or
            // otherwise.
            if (clientResourceUtils != null) {
                ClientResourceUtils.setClientResourceUtils(clientResourceUtils);
            }
            if (json2StdFactory != null) {
                Json2Std.setJson2StdFactory(json2StdFactory);
            }
            if (networkClientOkImplFactory != null) {
                NetworkClientManager.instance().setFactory(networkClientOkImplFactory);
            }
            if (requestDelegate != null) {
                RequestDelegateImpl.setRequestDelegateImpl(requestDelegate);
            }
            if (jsonUtils != null) {
                JsonUtils.setJsonUtils(jsonUtils);
            }
            if (objectMapperHelper != null) {
                ObjectMapperHelper.setObjectMapperHelper(objectMapperHelper);
            }
            // Assigned after the installs, so once getConfig returns this config its globals are
            // already in place.
            sConfig = new MafAssembleConfig(this);
            return sConfig;
        }
    }
}
