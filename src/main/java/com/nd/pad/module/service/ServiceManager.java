/*
 * Keeps one process-wide registry that maps string keys, such as the network, persistence or log
 * constants, to service objects of any type. Callers register an instance once, then fetch it with
 * getService and cast it themselves.
 */
package com.nd.pad.module.service;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Service管理类
 * 
 * 负责管理各种系统服务，统一由这里提供对服务实例的访问
 */
public final class ServiceManager {

    public static final String NETWORK_SERVICE = "network";

    public static final String PERSISTENCE_SERVICE = "persistence";

    public static final String LOG_SERVICE = "log";

    private static ServiceManager sInstance = new ServiceManager();

    /**
     * A plain HashMap with no locking, so registering a second object under an existing key
     * replaces the first.
     */
    private final Map<String, Object> mServices = new HashMap<String, Object>();

    /**
     * 获取单例
     * @return 单例
     */
    public static ServiceManager getInstance() {
        return sInstance;
    }

    private ServiceManager() {
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册Service
     * @param key service名称
     * @param service service实例
     */
    public void register(String key, Object service) {
        // Null keys or services are dropped without error, so the map never holds a null value.
        if (null != key && null != service) {
            mServices.put(key, service);
        }
    }

    /**
     * 取消注册Service
     * @param key service名称
     */
    public void unRegister(String key) {
        if (null != key) {
            mServices.remove(key);
        }
    }

    /**
     * 获取某个Service
     * @param key service名称
     * @return service实例
     */
    public Object getService(String key) {
        return null == key ? null : mServices.get(key);
    }

}
