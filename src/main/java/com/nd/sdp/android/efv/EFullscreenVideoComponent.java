/*
 * Component entry point that turns page routes into video screens. onInit marks the app context
 * ready and passes the component id to SdpConfigUtil. goPage handles the "playVideo" route: it
 * reads optional query parameters over fixed defaults and launches the fullscreen player only when
 * a non-empty videoId is present. getPage maps "playVideoTest" to TestActivity. Other page names
 * are ignored by goPage and get null from getPage.
 */
package com.nd.sdp.android.efv;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.efv.activity.EfvFullscreenVideoPlayActivity;
import com.nd.sdp.android.efv.activity.TestActivity;
import com.nd.sdp.android.efv.utils.SdpConfigUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * <p>Description： 全屏视频播放入口
 */
public class EFullscreenVideoComponent extends ComponentBase {

    @Override
    public void onInit() {
        AppContextUtil.setIsReady(true);
        SdpConfigUtil.setComponentId(getId());
        SdpConfigUtil.initUrl(getId());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        String pageName = page.getPageName();
        Map<String, String> param = page.getParam();

        if ("playVideo".equals(pageName)) {
            String videoId = null;
            String videoTitle = null;
            // These are the defaults used when a parameter is absent. startPos -1 means no
            // explicit start, so the player picks the position automatically. The report interval
            // is 10. seekStatus 1 later becomes a true flag on VideoInfo. Audio background play is
            // on and video background play is off.
            float startPos = -1;
            int processReportMode = 2;
            int processReportInterval = 10;
            int experienceMaxPos = 0;
            int seekStatus = 1;
            int audioBackgroundPlayStatus = 1;
            int videoBackgroundPlayStatus = 0;
            String assistParams = null;
            String experiencingTip = null;
            String experienceEndTip = null;

            if (param.containsKey("videoId")) {
                videoId = param.get("videoId");
            }
            // Title and tip texts are read URL-decoded, while videoId and assistParams are taken
            // as given.
            if (param.containsKey("title")) {
                videoTitle = page.getParamHaveURLDecoder("title");
            }
            // Numeric parameters are parsed directly, so a non-numeric value throws
            // NumberFormatException out of goPage.
            if (param.containsKey("startPos")) {
                startPos = Float.parseFloat(param.get("startPos"));
            }
            if (param.containsKey("processReportMode")) {
                processReportMode = Integer.parseInt(param.get("processReportMode"));
            }
            if (param.containsKey("processReportInterval")) {
                processReportInterval = Integer.parseInt(param.get("processReportInterval"));
                // The interval is raised to at least 10, so 3 becomes 10 and 30 stays 30. The
                // clamp only runs when the parameter is given, since the default is already 10.
                if (processReportInterval < 10) {
                    processReportInterval = 10;
                }
            }
            if (param.containsKey("experienceMaxPos")) {
                experienceMaxPos = Integer.parseInt(param.get("experienceMaxPos"));
            }
            if (param.containsKey("seekStatus")) {
                seekStatus = Integer.parseInt(param.get("seekStatus"));
            }
            if (param.containsKey("assistParams")) {
                assistParams = param.get("assistParams");
            }
            if (param.containsKey("experiencingTip")) {
                experiencingTip = page.getParamHaveURLDecoder("experiencingTip");
            }
            if (param.containsKey("experienceEndTip")) {
                experienceEndTip = page.getParamHaveURLDecoder("experienceEndTip");
            }
            if (param.containsKey("audioBackgroundPlayStatus")) {
                audioBackgroundPlayStatus = Integer.parseInt(param.get("audioBackgroundPlayStatus"));
            }
            if (param.containsKey("videoBackgroundPlayStatus")) {
                videoBackgroundPlayStatus = Integer.parseInt(param.get("videoBackgroundPlayStatus"));
            }

            // Without a videoId nothing is launched and the call returns quietly.
            if (!TextUtils.isEmpty(videoId)) {
                EfvFullscreenVideoPlayActivity.start(context, videoId, videoTitle, startPos,
                        processReportMode, processReportInterval, experienceMaxPos, seekStatus,
                        assistParams, experiencingTip, experienceEndTip,
                        audioBackgroundPlayStatus, videoBackgroundPlayStatus);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Only the test screen is returned as a page wrapper; playback is reached through goPage
        // instead.
        if (uri.getPageName().equals("playVideoTest")) {
            return new PageWrapper(TestActivity.class.getName(), uri);
        }
        return null;
    }

}
