package com.nd.sdf.activityui.for_rn;

import com.nd.sdf.activityui.ActActivityInstance;

public class ActRnPageUrlUtil {


    public static String getCountryPage(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("react://com.nd.social.activity/selectCountry");
        return stringBuilder.toString();
    }


    public static String getWriteCommentPageUrl(String actId){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("react://com.nd.social.activity/actComment?").append("activityID=").append(actId);
        return stringBuilder.toString();
    }

    public static String getIssueActPageUrl(){
        StringBuilder stringBuilder = new StringBuilder();
        // Scope id and type are read from the ActActivityInstance singleton on each call; scopeId
        // "7" and scopeType "1" would give .../publish?scopeId=7&scopeType=1.
        stringBuilder.append("react://com.nd.social.activity/publish?").append("scopeId=").append(ActActivityInstance.instance().getScopeId())
                .append("&scopeType=")
                .append(ActActivityInstance.instance().getScopeType());
        return stringBuilder.toString();
    }

}
