/*
 * Resolves a server address to IP addresses for the proxy layer. Empty or null input yields null.
 * A literal IP is wrapped as a single InetAddress, and a host name is resolved by
 * DnsOptimizer.getBetterHostByName.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.smartcan.network.dns.DnsOptimizer;
import com.nd.android.smartcan.network.util.IpUtils;
import com.nd.sdp.android.proxylayer.networkProxy.INetworkProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;
import java.net.UnknownHostException;

@Keep
@Service(INetworkProxy.class)
public class AppFactoryNetworkProxy implements INetworkProxy {
    public AppFactoryNetworkProxy() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public InetAddress[] getServerIPAddrList(String pServerAddress) {
        InetAddress[] result = null;

        if (TextUtils.isEmpty(pServerAddress)) {
            return result;
        }

        if (IpUtils.isIpFormat(pServerAddress)) {
            try {
                InetAddress ip = InetAddress.getByName(pServerAddress);
                result = new InetAddress[] {ip};
            } catch (UnknownHostException pE) {
                pE.printStackTrace();
            }
        } else {
            // Whatever DnsOptimizer returns, including null, is passed straight back.
            result = DnsOptimizer.getBetterHostByName(pServerAddress);
        }

        return result;
    }
}
