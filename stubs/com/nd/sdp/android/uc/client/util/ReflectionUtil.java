// Stand-in for the reflection helper of the maker's e-learning UC client library (absent from the sources): the
// value of a field declared by an object's class or one of its superclasses, null when none can be read.
package com.nd.sdp.android.uc.client.util;

import java.lang.reflect.Field;

public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static Object getDeclaredFieldValue(Object target, String fieldName) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
