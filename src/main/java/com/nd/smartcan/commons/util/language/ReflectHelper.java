package com.nd.smartcan.commons.util.language;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers: the type argument a class gives its generic superclass.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * The class given as type argument number index to the nearest generic superclass of clazz
     * (for a DAO subclass of OrmDao&lt;T, ID&gt;, index 0 is T); Object when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenericType(Class<?> clazz, int index) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= 0 && index < args.length && args[index] instanceof Class) {
                    return (Class<T>) args[index];
                }
                return (Class<T>) Object.class;
            }
            current = current.getSuperclass();
        }
        return (Class<T>) Object.class;
    }
}
