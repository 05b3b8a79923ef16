/*
 * Maps each command string to one ISysMsgProcessProxy, built once when the class loads from all
 * implementations ServiceLoaderUtils returns. When two share a command, the one with the higher
 * getPriority is kept. getProxy then returns a fresh instance of the kept class rather than the
 * stored object.
 */
package com.nd.sdp.android.proxylayer.msgProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMsgProcessorProxy {
    private static final Map<String, ISysMsgProcessProxy> mProxyMap = new HashMap<String, ISysMsgProcessProxy>();

    static {
        List<ISysMsgProcessProxy> proxies = ServiceLoaderUtils.getFromServiceLoader(ISysMsgProcessProxy.class);
        for (ISysMsgProcessProxy proxy : proxies) {
            ISysMsgProcessProxy exist = mProxyMap.get(proxy.getCommand());
            if (exist != null) {
                // Strictly greater, so on equal priority the entry seen first stays: priorities 5
                // then 5 keep the first, 5 then 7 keep the second.
                if (proxy.getPriority() > exist.getPriority()) {
                    mProxyMap.put(proxy.getCommand(), proxy);
                }
            } else {
                mProxyMap.put(proxy.getCommand(), proxy);
            }
        }
    }

    public SysMsgProcessorProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ISysMsgProcessProxy getProxy(String pCmd) {
        ISysMsgProcessProxy proxy = mProxyMap.get(pCmd);
        if (proxy != null) {
            try {
                // Needs an accessible no-argument constructor; on either checked failure the stack
                // trace is printed and null is returned, the same result as for an unknown
                // command.
                return proxy.getClass().newInstance();
            } catch (IllegalAccessException pE) {
                pE.printStackTrace();
                return null;
            } catch (InstantiationException pE) {
                pE.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
