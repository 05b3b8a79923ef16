/*
 * Contract for a named key-value provider: filter names, string and parsed numeric reads, single
 * or bulk writes, and observers scoped to a key. KvDataProviderBase supplies the observer
 * handling.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * key-value 数据提供者
 */
public interface IKvDataProvider {

    String getProviderName();

    List<String> getProviderFilter();

    String getString(String key);

    Integer getInt(String key) throws NumberFormatException;

    Long getLong(String key) throws NumberFormatException;

    Float getFloat(String key) throws NumberFormatException;

    void upDate(String key, String value);

    void upDate(Map<String, String> values);

    /** 观察 key 的变化 */
    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
