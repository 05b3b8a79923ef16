/*
 * Request URL templates that begin with the ${PlayRewardUrl} placeholder; because the bound base
 * URL ends with "/", AWARD becomes the base followed by "awards".
 */
package com.nd.sdp.android.palyingrewardsdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class PlayRewardRequireUrl {
    public static final String AWARD = PlayRewardConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "awards";
    public static final String AWARD_LIST = PlayRewardConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT + "awards?";
    public static final String BASE_URL = PlayRewardConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

    public PlayRewardRequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
