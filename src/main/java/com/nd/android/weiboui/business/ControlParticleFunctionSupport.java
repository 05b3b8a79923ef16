/*
 * Static helpers that hand out the mood view of a post and measure how tall a post rendered from
 * JSON would be. getHeightView parses the JSON, builds the view through WeiboUiUtils, measures it
 * with no size limits and converts the pixel height to dp.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

/**
 * 控制台部分功能支持
 *
 */
public class ControlParticleFunctionSupport {

    public ControlParticleFunctionSupport() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取微博视图
     *
     * @param context Context
     * @return 微博视图代理
     */
    public static MicroblogViewFactory.MicroblogMoodViewProxy getWeiboView(@NonNull Context context) {
        return MicroblogViewFactory.getMicroblogMoodView(context);
    }

    /**
     * 获取微博视图高度
     *
     * @param context Context
     * @param strJson 微博json
     * @return 视图高度(dp)，json为空或无法生成视图时为0
     */
    public static int getHeightView(@NonNull Context context, String strJson) {
        // Stays 0 for null or empty JSON, and when no view is created.
        int height = 0;
        if (!TextUtils.isEmpty(strJson)) {
            MicroblogInfoExt microblogInfoExt = WeiboUiUtils.parseMicroblogJson(strJson);
            View view = WeiboUiUtils.createMicroblogView(context, microblogInfoExt, true);
            if (view != null){
                // UNSPECIFIED in both directions gives the view's natural size with no width or
                // height bound. The result can therefore differ from the height the same view
                // would get inside a narrower parent.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthMeasureSpec, heightMeasureSpec);
                // Converts the measured pixel height to dp for the caller.
                height = Tools.pxToDip(context, view.getMeasuredHeight());
            }
        }

        return height;
    }

}
