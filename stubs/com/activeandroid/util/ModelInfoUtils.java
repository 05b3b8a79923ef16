// Stand-in for ActiveAndroid's ModelInfoUtils (com.activeandroid.util, the maker's fork, not on Maven Central):
// registers model classes and type serializers found by name.
package com.activeandroid.util;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.serializer.TypeSerializer;

import java.util.Map;

public final class ModelInfoUtils {

    private ModelInfoUtils() {
    }

    /**
     * Adds the class when it is a Model subclass; other classes are ignored.
     */
    @SuppressWarnings("unchecked")
    public static void registerModel(Map<Class<? extends Model>, TableInfo> modelInfoMap, Class<?> clazz) {
        if (Model.class.isAssignableFrom(clazz)) {
            Class<? extends Model> modelClass = (Class<? extends Model>) clazz;
            modelInfoMap.put(modelClass, new TableInfo(modelClass));
        }
    }

    /**
     * Creates the serializer and keys it by the type it handles; other classes are ignored.
     */
    public static void registerTypeSerializer(Map<Class<?>, TypeSerializer> typeSerializers, Class<?> clazz)
            throws InstantiationException, IllegalAccessException {
        if (TypeSerializer.class.isAssignableFrom(clazz)) {
            TypeSerializer serializer = (TypeSerializer) clazz.newInstance();
            typeSerializers.put(serializer.getDeserializedType(), serializer);
        }
    }
}
