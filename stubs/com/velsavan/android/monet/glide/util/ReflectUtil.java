// Stand-in for the reflection helper of the maker's Monet image library (com.velsavan.android.monet.glide.util):
// reads and writes a named field declared on the object's class or a superclass; null/false when there is none.
package com.velsavan.android.monet.glide.util;

import java.lang.reflect.Field;

public final class ReflectUtil {

    private ReflectUtil() {
    }

    private static Field find(Object obj, String name) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object getField(Object obj, String name) {
        if (obj == null || name == null) {
            return null;
        }
        try {
            Field f = find(obj, name);
            return f == null ? null : f.get(obj);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    public static boolean setField(Object obj, String name, Object value) {
        if (obj == null || name == null) {
            return false;
        }
        try {
            Field f = find(obj, name);
            if (f == null) {
                return false;
            }
            f.set(obj, value);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }
}
