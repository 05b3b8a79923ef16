/*
 * Turns an EleShareInfo into a script map and fires a share event through AppFactory, choosing the
 * event by target: the full share menu or the component menu. The two public methods differ only
 * in the platform tag they pass, and the private method does all the copying and dispatch.
 */
package com.nd.hy.ele.android.market.util;

import android.content.Context;

import com.nd.hy.ele.android.market.model.EleShareInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleShareUtil {
    /**
     * Short values widen to the int parameter and match the switch cases by value.
     */
    private static final short PLATFORM_ALL =1;//分享到所有平台
    private static final short PLATFORM_INNER =2;//分享到内部平台（微社区与聊天）

    public static void shareInfoToAllPlatform(Context context, EleShareInfo shareInfo){
        shareInfoToPlatform(context,shareInfo,PLATFORM_ALL);
    }
    public static void shareInfoToInnerPlatform(Context context, EleShareInfo shareInfo){
        shareInfoToPlatform(context,shareInfo,PLATFORM_INNER);
    }

    /**
     * 分享给指定平台
     */
    private static  void shareInfoToPlatform(Context context, EleShareInfo shareInfo, int platformTag){
        // A null info sends no event at all.
        if (null==shareInfo){
            return;
        }
        // Keys here are the names the share event reads; renaming one changes what the receiver
        // sees.
        MapScriptable<String , Object> map = new MapScriptable<String, Object>();
        map.put("shareTitle", shareInfo.getShareTitle());
        map.put("shareContent", shareInfo.getShareContent());
        map.put("shareImgURL", shareInfo.getShareImgUrl());
        map.put("shareImgDentryId", shareInfo.getShareImgDentryId());
        map.put("shareImgResId", shareInfo.getShareImgResId());
        map.put("shareJumpWebURL", shareInfo.getShareJumpWebURL());
        map.put("shareJumpCmpURL", shareInfo.getShareJumpCmpURL());
        map.put("shareBizType",shareInfo.getShareBizType());
        map.put("shareExtend",shareInfo.getShareExtend());
        // A tag other than 1 or 2 builds the map but fires no event.
        switch (platformTag){
            case PLATFORM_ALL://分享到所有平台
                AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", map);
                break;
            case PLATFORM_INNER://分享到内部平台（微社区与聊天）
                AppFactory.instance().triggerEvent(context, "event_socialshare_present_component_menu", map);
                break;
        }
    }

}
