package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * 生成的配置类（generate.G_*）：把一个 json 配置文件建成 Map
 */
public interface IJsonMapCreator {

    Map<String, Object> createMap();
}
