package com.nd.smartcan.appfactory.businessInterface;

import java.util.List;
import java.util.Map;

/**
 * 按配置文件路径（如 /app/components.json、/zh-CN/pages/pages.json）取得配置内容
 */
public interface IJsonFactory {

    /** 路径对应的 Map 配置，没有时为 null */
    Map<String, Object> getMapByPath(String path);

    /** 路径对应的数组配置，没有时为 null */
    List<Object> getListByPath(String path);
}
