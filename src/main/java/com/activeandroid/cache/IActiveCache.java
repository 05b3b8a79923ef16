/*
 * Declares a versioned cache contract: a version check, loaders for the model table map and the
 * serializer map, and one save that stores both maps with a version.
 */
package com.activeandroid.cache;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.serializer.TypeSerializer;

import java.util.Map;

/**
 * 缓存扫描得到的模型类与类型转换器，下次启动按版本判断是否可直接使用
 */
public interface IActiveCache {
    /**
     * Takes the version the caller expects the cached data to match.
     */
    boolean isValid(int version);

    Map<Class<? extends Model>, TableInfo> loadModelInfo();

    Map<Class<?>, TypeSerializer> loadTypeSerializer();

    void saveCache(int version, Map<Class<? extends Model>, TableInfo> modelInfoMap,
                   Map<Class<?>, TypeSerializer> typeSerializers);
}
