/*
 * Registry that maps protocol names to IResourceProtocol handlers, looked up without regard to
 * case; onDestroy tears every handler down and empties the registry.
 */
package com.nd.smartcan.appfactory.vm;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议名 -> 协议处理者
 */
public class ProtocolManager {

    private final Map<String, IResourceProtocol> mProtocols = new ConcurrentHashMap<String, IResourceProtocol>();

    public ProtocolManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addProtocol(String key, IResourceProtocol protocol) {
        if (key != null && protocol != null) {
            // Keys are stored lower-cased, so registering "HTTP" and then "http" leaves one entry
            // holding the later handler; a null key or handler is ignored.
            mProtocols.put(key.toLowerCase(), protocol);
        }
    }

    public IResourceProtocol getProtocol(String key) {
        return key == null ? null : mProtocols.get(key.toLowerCase());
    }

    public boolean existProtocol(String key) {
        return getProtocol(key) != null;
    }

    public void onDestroy() {
        for (IResourceProtocol protocol : mProtocols.values()) {
            protocol.onDestroy();
        }
        mProtocols.clear();
    }
}
