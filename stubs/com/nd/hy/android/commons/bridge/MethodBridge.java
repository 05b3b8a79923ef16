/*
 * Stand-in for the maker's common method bridge (com.nd.hy.android.commons.bridge): objects register
 * their @ExportMethod methods by name; call(name, args) runs the method of the object registered last
 * under that name and answers its result (null when none is registered).
 */
package com.nd.hy.android.commons.bridge;

import android.util.Log;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodBridge {

    private static final String TAG = "MethodBridge";
    private static final Map<String, List<Export>> EXPORTS = new ConcurrentHashMap<>();

    private MethodBridge() {
    }

    public static void registerAnnotatedClass(Object host) {
        if (host == null) {
            return;
        }
        for (Class<?> type = host.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                ExportMethod export = method.getAnnotation(ExportMethod.class);
                if (export == null) {
                    continue;
                }
                method.setAccessible(true);
                List<Export> list = EXPORTS.get(export.name());
                if (list == null) {
                    list = new ArrayList<>();
                    EXPORTS.put(export.name(), list);
                }
                synchronized (list) {
                    list.add(new Export(host, method));
                }
            }
        }
    }

    public static void unregisterAnnotatedClass(Object host) {
        for (List<Export> list : EXPORTS.values()) {
            synchronized (list) {
                for (Iterator<Export> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().host == host) {
                        it.remove();
                    }
                }
            }
        }
    }

    public static Object call(String name, Object... args) {
        List<Export> list = EXPORTS.get(name);
        Export export = null;
        if (list != null) {
            synchronized (list) {
                export = list.isEmpty() ? null : list.get(list.size() - 1);
            }
        }
        if (export == null) {
            Log.w(TAG, "nothing exports " + name);
            return null;
        }
        try {
            return export.method.invoke(export.host, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot call " + name, e);
        }
    }

    /** Like call, but answers defaultValue when nothing exports the name, the call fails or answers null. */
    public static <T> T callSafe(String name, T defaultValue, Object... args) {
        try {
            Object result = call(name, args);
            return result == null ? defaultValue : (T) result;
        } catch (RuntimeException e) {
            Log.w(TAG, "call of " + name + " failed", e);
            return defaultValue;
        }
    }

    private static final class Export {
        final Object host;
        final Method method;

        Export(Object host, Method method) {
            this.host = host;
            this.method = method;
        }
    }
}
