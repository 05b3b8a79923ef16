/*
 * Declares no fields, so the rank_url_setting_web object keeps none of its JSON values.
 */
package com.nd.hy.android.configs.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class RankUrlSettingWeb {

    public RankUrlSettingWeb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
