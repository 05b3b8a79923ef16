package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * 一份配置（组件属性、页面属性、服务地址 ...）的读取接口
 */
public interface IConfigBean {

    String getId();

    /** The id of the configuration (the component's id: namespace.name). */
    String getConfigId();

    String getProperty(String key, String defValue);

    boolean getPropertyBool(String key, boolean defValue);

    int getPropertyInt(String key, int defValue);

    PageUri getPropertyPageUri(String key, PageUri defValue);

    /**
     * 分组（数组）属性 group 中第 index 项的 key 值
     */
    String getProperty(String group, int index, String key);

    /**
     * 分组（数组）属性 group 的项数，不是数组时为 0
     */
    int getGroupItemCount(String group);

    /**
     * 分组（数组）属性 group 中第 index 项的 key 值（一个 Map），没有时为空 Map
     */
    Map<String, Object> getPropertyMap(String group, int index, String key);

    /**
     * 所有取值为字符串的属性
     */
    HashMap<String, String> getAllSingleProperty();

    void setProperty(String key, String value);

    /** 全部属性（含列表、分组）的 JSON 文本 */
    String toJsString();
}
