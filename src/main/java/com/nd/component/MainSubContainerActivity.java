package com.nd.component;

/**
 * 非首个主页（pageid 不同）的主页容器，Intent 带 KeyIsSubMainPage
 */
public class MainSubContainerActivity extends MainContainerActivity {
}
