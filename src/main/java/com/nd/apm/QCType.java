/*
 * One value per monitor module, plus NONE for no particular scene.
 */
package com.nd.apm;

/**
 * 监控场景类型：每个场景模块（崩溃、卡顿、数据库、网络）各有一个；NONE 表示不限场景。
 */
public enum QCType {
    NONE,
    CRASH,
    BLOCK,
    DATABASE,
    NETWORK
}
