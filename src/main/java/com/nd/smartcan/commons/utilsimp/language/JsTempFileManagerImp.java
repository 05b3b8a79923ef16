package com.nd.smartcan.commons.utilsimp.language;

/**
 * JS 临时文件管理的实现，由 AppDelegate 注入 MafAssembleConfig（成员随使用它的部分补充）
 */
public class JsTempFileManagerImp {
}
