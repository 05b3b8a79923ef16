// Stand-in for the wallet module's environment: the wallet component's id and its servers (wallet server,
// protocol pages) from the component's configuration ("wallet_host", "wallet_protocol_host") or, when the
// wallet is used as an SDK, from the environment code's hosts.
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class WalletEnv {

    private static final String COMPONENT_ID = "com.nd.sdp.component.wallet";
    private static final WalletEnv INSTANCE = new WalletEnv();

    private String mWalletHost;
    private String mWalletProtocolHost;

    private WalletEnv() {
    }

    public static WalletEnv getInstance() {
        return INSTANCE;
    }

    public String getmComponentId() {
        return COMPONENT_ID;
    }

    /** The wallet server, without a trailing slash. */
    public String getmWalletHost() {
        String host = mWalletHost != null ? mWalletHost : property("wallet_host", NdPaymentBase.HOST_WALLET_PRODUCT);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The protocol pages' host, without a trailing slash. */
    public String getmWalletProtocolHost() {
        String host = mWalletProtocolHost != null ? mWalletProtocolHost
                : property("wallet_protocol_host", NdPaymentBase.HOST_PROTOCOL_PRODUCT);
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** The organisation SMS codes are sent for: none given, so the UC's own (set at start). */
    public String getmLoginOrgName() {
        return null;
    }

    /** The wallet used as an SDK: hosts of the environment code (NdPaymentBase.ENV_*). */
    public void initHostWhenSdkUsed(int env) {
        switch (env) {
            case NdPaymentBase.ENV_PREPRODUCT:
                mWalletHost = NdPaymentBase.HOST_WALLET_PREPRODUCT;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_PREPRODUCT;
                break;
            case NdPaymentBase.ENV_TEST:
                mWalletHost = NdPaymentBase.HOST_WALLET_TEST;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_TEST;
                break;
            case NdPaymentBase.ENV_DEVELOP:
                mWalletHost = NdPaymentBase.HOST_WALLET_DEVELOP;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_DEVELOP;
                break;
            case NdPaymentBase.ENV_HK:
                mWalletHost = NdPaymentBase.HOST_WALLET_HK;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_HK;
                break;
            case NdPaymentBase.ENV_AWSCA:
                mWalletHost = NdPaymentBase.HOST_WALLET_AWSCA;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_AWSCA;
                break;
            case NdPaymentBase.ENV_AWS:
                mWalletHost = NdPaymentBase.HOST_WALLET_AWS;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_AWS;
                break;
            case NdPaymentBase.ENV_PRE1:
                mWalletHost = NdPaymentBase.HOST_WALLET_PRE1;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_PRE1;
                break;
            case NdPaymentBase.ENV_WJT:
                mWalletHost = NdPaymentBase.HOST_WALLET_WJT;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_WJT;
                break;
            case NdPaymentBase.ENV_SNEDUYUN:
                mWalletHost = NdPaymentBase.HOST_WALLET_SNEDUYUN;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_SNEDUYUN;
                break;
            default:
                mWalletHost = NdPaymentBase.HOST_WALLET_PRODUCT;
                mWalletProtocolHost = NdPaymentBase.HOST_PROTOCOL_PRODUCT;
                break;
        }
    }

    private static String property(String key, String fallback) {
        if (AppFactory.instance().getConfigManager() != null) {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            if (bean != null) {
                return bean.getProperty(key, fallback);
            }
        }
        return fallback;
    }
}
