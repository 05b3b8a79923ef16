/*
 * Lookup and creation share one class-wide lock, so two threads asking for the same class receive
 * the same object.
 */
package com.nd.sdp.star.starmodule.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance a class for the whole app, created on first use through the class's no-argument
 * constructor.
 */
public final class ContextInstanceFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private ContextInstanceFactory() {
    }

    public static synchronized <T> T getInstance(Class<T> cls) {
        Object instance = INSTANCES.get(cls);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
                // Lets a private no-argument constructor be used as well.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // Any reflective failure becomes an IllegalStateException carrying the cause.
                // Nothing is stored, so a later call tries again.
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            INSTANCES.put(cls, instance);
        }
        return cls.cast(instance);
    }
}
