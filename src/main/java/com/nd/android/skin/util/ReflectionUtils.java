/*
 * Reads and writes fields by name through reflection, searching the object's class first and then
 * each superclass in turn.
 */
package com.nd.android.skin.util;

import java.lang.reflect.Field;

/**
 * 反射读写字段，沿父类向上查找
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * 在对象的类及其父类中查找声明的字段，找不到返回 null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // The first class that declares the name wins, so a subclass field hides a
                // superclass field of the same name; private fields are found too.
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 继续在父类中找
            }
        }
        return null;
    }

    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass());
        }
        // Access checks are switched off so that private fields can be written.
        field.setAccessible(true);
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
