/*
 * Parses a home-tab spec string of the form "type,param" into a tab type, a tab parameter and a
 * localized display name. The constructor splits the spec on commas and keeps the first two parts.
 * It then looks up a display string from the whole spec and from whether the tab belongs to a
 * community. initTab has an empty body.
 */
package com.nd.sdp.android.module.mutual.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;

public class EleHomeTab {
    private String tab;
    private String tabType;
    private String tabDisplayName;
    private String tabParam;

    /**
     * For "studymain,default" the type is "studymain" and the param is "default". For "community"
     * the param is "". A null or empty spec leaves type, param and display name null, and sets
     * only tab.
     */
    public EleHomeTab(String tab, Context context, boolean isTypeCommunity) {
        if (!TextUtils.isEmpty(tab)) {
            String[] types = tab.split(",");
            // Needed because a spec such as "," splits to an empty array, which leaves tabType and
            // tabParam null.
            if (types != null && types.length >= 1) {
                this.tabType = types[0];
                if (types.length > 1) {
                    tabParam = types[1];
                } else {
                    tabParam = "";
                }
            }
           initTabDisplayName(tab, context, isTypeCommunity);
        }
        this.tab = tab;
    }
    /**
     * Matches the full spec, not just the type, so "studymain,other" gets no name.
     * "mystudy2,default" is named only for community tabs.
     */
    private void initTabDisplayName(String tab, Context context, boolean isTypeCommunity){
        int res = -1;
        switch (tab) {
            case "studymain,default":
                if (isTypeCommunity){
                    res = R.string.ele_mf_community_all_course;
                }else {
                    res = R.string.ele_mf_study_all;
                }
            break;
            case "mystudy2,default":
                if (isTypeCommunity){
                    res = R.string.ele_mf_community_my_study;
                }
            break;
            case "community":
                res = R.string.ele_mf_community_school_courses;
            break;
            default:
                break;
        }
        // res stays at the -1 marker when no case applies, and in that case tabDisplayName keeps
        // its null.
        if(res>0){
            tabDisplayName = context.getResources().getString(res);
        }
    }
    public void initTab() {

    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTabParam() {
        return tabParam;
    }

    public void setTabParam(String tabParam) {
        this.tabParam = tabParam;
    }

    public String getTabDisplayName() {
        return tabDisplayName;
    }

    public void setTabDisplayName(String tabDisplayName) {
        this.tabDisplayName = tabDisplayName;
    }
}
