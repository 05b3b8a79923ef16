package com.nd.smartcan.frameimp.view;

/**
 * 页面代理的工厂，由 AppDelegate 注入 MafAssembleConfig（成员随使用它的部分补充）
 */
public class PageDelegateImpFactory {
}
