/*
 * Contract for a keyed string store with a set of flags per key, implemented by BizContext; the
 * boolean results tell whether the change was made.
 */
package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;

/**
 * 业务上下文：在页面、请求之间传递的键值数据，每项可带若干标记
 */
public interface IBizContext {

    String getId();

    String getValue(String key);

    /**
     * @return 带有该标记的所有数据项
     */
    Map<String, String> getValue(BizConstant.BizFlag flag);

    boolean putValue(String key, String value, BizConstant.BizFlag flag);

    boolean addFlag(String key, BizConstant.BizFlag flag);

    boolean removeFlag(String key, BizConstant.BizFlag flag);

    boolean removeKey(String key);
}
