/*
 * Factory that builds a plain NetworkClientOkImpl for a given TLS configuration, the same client
 * NetworkClientManager builds when no factory is set.
 */
package com.nd.android.smartcan.networkimp;

import com.nd.android.smartcan.network.HttpExtendInfo;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkClientOkImplFactory;

/**
 * 默认的网络客户端工厂
 */
public class NetworkClientOkImpFactory implements NetworkClientOkImplFactory {

    @Override
    public NetworkClientOkImpl create(HttpExtendInfo extendInfo) {
        return new NetworkClientOkImpl(extendInfo);
    }
}
