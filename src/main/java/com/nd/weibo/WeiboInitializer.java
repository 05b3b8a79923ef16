/*
 * Sets up the weibo module: stores the application context in WeiboConfig, registers the microblog
 * and comment configurations with their singleton managers, and loads emotion data.
 * WeiboConfig.appContext stays null until init runs.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;

public class WeiboInitializer {

    public static void init(Context applicationCtx, IMicroblogConfigInterface config, ICmtIrtConfigInterface iCmtIrtConfig ){
        WeiboConfig.appContext = applicationCtx;
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(config);

        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(iCmtIrtConfig);

        EmotionManager.getInstance().initData(applicationCtx);
    }
}
