package com.nd.sdp.userinfoview.group;

/**
 * 组合资料视图模块的构建配置
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
