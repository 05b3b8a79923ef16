/*
 * Builds a map from business key to upload proxy, once at class load, from the IUploadProxy
 * entries the service loader returns, and looks proxies up by that key.
 */
package com.nd.sdp.android.proxylayer.uploadProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadProxyFactory {
    private static Map<String, IUploadProxy> mUploadProxies = new HashMap<>();

    static {
        List<IUploadProxy> proxies = ServiceLoaderUtils.getFromServiceLoader(IUploadProxy.class);
        for (IUploadProxy proxy : proxies) {
            // Among entries sharing a getBiz value, the one with the strictly higher getPriority
            // wins, and on a tie the earlier entry stays. For example, priorities 1 then 3 keep
            // the 3, while 2 then 2 keep the first.
            IUploadProxy exist = mUploadProxies.get(proxy.getBiz());
            if (exist == null) {
                mUploadProxies.put(proxy.getBiz(), proxy);
            } else if (proxy.getPriority() > exist.getPriority()) {
                mUploadProxies.put(proxy.getBiz(), proxy);
            }
        }
    }

    public UploadProxyFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据不同的业务，获取不同的上传proxy。
     * @param pBiz 业务标识
     */
    public static IUploadProxy getProxy(String pBiz) {
        // Returns null for an unknown business key. The map is only written during static
        // initialization.
        return mUploadProxies.get(pBiz);
    }

}
