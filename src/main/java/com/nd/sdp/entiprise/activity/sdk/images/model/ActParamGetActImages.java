/*
 * Holds query values for one page of activity images, defaulting to newest first, offset "0" and a
 * page of 21, with offset and limit kept as strings.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.nd.sdp.entiprise.activity.sdk.constant.ActivityConst;
import com.nd.sdp.imapp.fix.Hack;

public class ActParamGetActImages {

    public String activityId;

    public ActivityConst.ORDERBY orderby = ActivityConst.ORDERBY.DESC;

    public String offset = "0";

    public String limit = "21";

    public boolean count;

    public ActParamGetActImages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
