package com.nd.android.coresdk.business;

import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's businesses that belong to no conversation (sign-ins on other devices...): an interface
 * answered by the class registered for it, or else by the interface's name + "Impl"; made once.
 */
public class CoreBusinessManager implements SingleInstantiatable {
    private final Map<Class<?>, Class<?>> mImplementations = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> mBusinesses = new ConcurrentHashMap<>();

    public void registerBusiness(Class<?> businessInterface, Class<?> implementation) {
        mImplementations.put(businessInterface, implementation);
        mBusinesses.remove(businessInterface);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getBusiness(Class<T> businessInterface) {
        Object business = mBusinesses.get(businessInterface);
        if (business == null) {
            try {
                Class<?> implementation = mImplementations.get(businessInterface);
                if (implementation == null) {
                    implementation = Class.forName(businessInterface.getName() + "Impl");
                }
                business = implementation.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no business " + businessInterface.getName(), e);
            }
            mBusinesses.put(businessInterface, business);
        }
        return (T) business;
    }
}
