// Stand-in for the emotion library's settings (package absent from the sources): whether the emotion mall is on, i.e. the emotion
// panel's component (com.nd.sdp.component.ui-emotion-panel) names the mall's server (EMOTIONMALL_ENVKEY).
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class EmotionGlobalParams {
    static final String EMOTION_PANEL = "com.nd.sdp.component.ui-emotion-panel";
    static final String MALL_SERVER = "EMOTIONMALL_ENVKEY";

    private EmotionGlobalParams() {
    }

    public static boolean isNeedEmotionMall() {
        IConfigBean panel = AppFactory.instance().getConfigManager().getServiceBean(EMOTION_PANEL);
        return panel != null && !TextUtils.isEmpty(panel.getProperty(MALL_SERVER, null));
    }
}
