// Stand-in for the maker's IM common library's reflection helper (com.nd.sdp.im.common.utils.reflect.ReflectUtils),
// absent from the sources: objects built from a class by a matching constructor, and the type argument a subclass
// fixes on its generic superclass.
package com.nd.sdp.im.common.utils.reflect;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    /** A new instance through the no-argument constructor (also a non-public one), or null when none works. */
    public static <T> T createNoArgumentInstanceFromClass(Class<T> clazz) {
        return createByConstructor(clazz);
    }

    /** A new instance through the first constructor whose parameters take the given arguments, or null. */
    public static <T> T createByConstructor(Class<T> clazz, Object... args) {
        if (clazz == null) {
            return null;
        }
        Object[] arguments = args == null ? new Object[0] : args;
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != arguments.length || !accepts(types, arguments)) {
                continue;
            }
            try {
                constructor.setAccessible(true);
                return clazz.cast(constructor.newInstance(arguments));
            } catch (Exception e) {
                Log.w(TAG, "createByConstructor: " + clazz.getName(), e);
                return null;
            }
        }
        Log.w(TAG, "createByConstructor: no constructor of " + clazz.getName() + " takes " + arguments.length + " argument(s)");
        return null;
    }

    /** The class of the first type argument that the nearest generic superclass of the class is given. */
    public static Class<?> getTypicalClass(Class<?> clazz) {
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) argument).getRawType();
                }
            }
        }
        return Object.class;
    }

    private static boolean accepts(Class<?>[] types, Object[] arguments) {
        for (int i = 0; i < types.length; i++) {
            Object argument = arguments[i];
            Class<?> type = wrap(types[i]);
            if (argument == null ? types[i].isPrimitive() : !type.isInstance(argument)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
