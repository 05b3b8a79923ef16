package com.nd.hy.android.content.lib.player.config;

/**
 * 内容播放器使用的Key值
 */
public interface BundleKey {

    /**
     * 内容 播放对象
     */
    String CONTENT = "content";

    /**
     * 内容资源 的 ResId
     */
    String RESOURCE_ID = "RESOURCE_ID";

    /**
     * 是否可播放
     */
    String IS_CAN_PLAY = "IS_CAN_PLAY";

    /**
     * 内容库 Id
     */
    String CONTENT_LIBRARY_ID = "CONTENT_LIBRARY_ID";
}
