/*
 * Static setup that hands the comment-and-interaction configuration to CmtIrtConfigManager and, if
 * it is still unset, seeds GlobalSetting's application context.
 */
package com.nd.sdp.android.commentui;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;

/**
 * 评论组件对评论与交互 SDK 的设置：当前用户和服务地址
 */
public final class CommentExtendConfig {

    private CommentExtendConfig() {
    }

    public static void initConfig(Context context, ICmtIrtConfigInterface config) {
        // The context is filled only while unset, so a value set earlier by the component's onInit
        // is kept; a null context is skipped.
        if (GlobalSetting.applicationContext == null && context != null) {
            GlobalSetting.applicationContext = context.getApplicationContext();
        }
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(config);
    }
}
