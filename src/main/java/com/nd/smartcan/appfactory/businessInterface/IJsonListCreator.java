package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * 生成的配置类（generate.G_*）：把一个 json 数组配置文件建成 List
 */
public interface IJsonListCreator {

    ArrayList<Object> createList();
}
