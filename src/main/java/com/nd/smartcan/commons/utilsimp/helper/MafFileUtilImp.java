package com.nd.smartcan.commons.utilsimp.helper;

/**
 * 框架文件工具的实现，由 AppDelegate 注入 MafAssembleConfig（成员随使用它的部分补充）
 */
public class MafFileUtilImp {
}
