package com.nd.smartcan.frameimp.dao;

/**
 * 数据获取工具的实现，由 AppDelegate 注入 MafAssembleConfig（成员随使用它的部分补充）
 */
public class DataRetrieveUtilsImp {
}
