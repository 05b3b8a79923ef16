/*
 * Holds tab tags, most built from a name, a comma and "default"; only the community tag has no
 * suffix.
 */
package com.nd.sdp.android.module.mutual.base;

/**
 * 6配置的标签
 */
public class TabConfigType {
    public static final String ALLSTUDY_FRAGMENT_TAG = "studymain,default";
    /**
     * Same names as the mystudy2 and forcestudy2 channels in BundleKey.
     */
    public static final String FORCESTUDY_FRAGMENT_TAG = "forcestudy2,default";
    public static final String MYSTUDY_FRAGMENT_TAG = "mystudy2,default";
    public static final String NEWSTUDYTASK_FRAGMENT_TAG="newstudytask,default";
    public static final String MYCOURSE_FRAGMENT_TAG="mycourse,default";
    public static final String COMMUNITY_FRAGMENT_TAG ="community";
}
