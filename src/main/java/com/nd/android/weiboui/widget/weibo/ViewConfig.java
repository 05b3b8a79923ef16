/*
 * Holds the flags that a MicroblogView reads, as public fields with defaults, and builds preset
 * combinations of them through static factories. Several presets start from createSNSListConfig
 * and change only componentKey or a few flags, so a change to that base also changes the public,
 * my school, topic, virtual organisation, clock-in and scope lists. Each factory returns a new
 * instance, so a caller can change fields on it without affecting other configs. The class
 * implements Serializable, so a config can be passed on as serialized data.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 接口的意义：此类主要用来维护MicroblogView的一些状态信息，MicroblogView根据相应的状态来显示。
 * <p>
 * 主要为static方法，每个static方法代表一个场景，每个场景下要显示的内容（如是否显示评论赞转按钮，是否显示组件信息，是否可以点击）
 */
public class ViewConfig implements Serializable {
    /**
     * Changing this value makes configs serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 显示浏览数量 */
    public boolean isShowGlancesNum = false;

    /** 是否可以单击头像 */
    public boolean isCanClickAvatar = false;

    /** 显示评论 赞 转播按钮 */
    public boolean isNeedFooterBar = false;

    /** 显示的微博是否是微博详情 */
    public boolean isMicroblogDetail = false;

    /** 是否需要加载转播微博实体 */
    public boolean isNeedLoadForwardBroadcast = false;

    /** 是否需要处理赞状态 */
    public boolean isNeedHandlePraiseState = false;

    /** 是否需要显示圈子标识 */
    public boolean isNeedShowCircle = false;

    /**
     * 是否需要显示集团名和日期
     */
    public boolean isNeedShowRightTopFlag = false;

    /** 是否需要显示发布到轻应用的标示 */
    public boolean isNeedShowRightTopEyeFlag = false;

    /** 是否处理左底部位置信息，默认处理 */
    public boolean isShowLocation = true;

    /** 返回时的标识 */
    public int requestCode = -1;

    public boolean forceCloseSelectCircle = false;


    /**
     * Stays null unless a factory sets it; the SNS, virtual organisation, clock-in and mood view
     * presets leave it null.
     */
    public String componentKey;

    /**
     * No factory here sets it, so it stays null unless a caller assigns it.
     */
    public String bizContextId;

    /**
     * 屏蔽微博下部分的点击跳转
     */
    public boolean isBlockFooter = false;

    /**
     * 异步获取用户信息
     */
    public boolean isNeedFetchUserInfoAsync = false;

    public boolean isShowBarrage = false;

    /**
     * isShowReward and the four isNeed flags below default to true, so only presets that clear
     * them hide those parts. createMoodViewConfig clears isShowReward, and
     * createScopeWeiboListConfig sets the other four from its arguments.
     */
    public boolean isShowReward = true;
    
    public boolean isSingleSelect = false;
    
    public boolean isNeedForward = true;
    
    public boolean isNeedShare = true;
    
    public boolean isNeedCallPraise = true;
    
    public boolean isNeedPost = true;

	public boolean isNeedShowModify = false;

    public ViewConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the base list preset. It turns on the footer bar, avatar click, forwarded post
     * loading, view count, praise handling and the top-right flag, and leaves componentKey null.
     */
    public static ViewConfig createSNSListConfig() {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;
        return viewConfig;
    }

    /**
     * 广场
     */
    public static ViewConfig createPublicListConfig() {
        // The SNS list flags plus componentKey "A08".
        ViewConfig viewConfig = createSNSListConfig();
        viewConfig.componentKey = "A08";

        return viewConfig;
    }

    /**
     * 我的同学界
     */
    public static ViewConfig createMySchoolListConfig() {
        ViewConfig viewConfig = createSNSListConfig();
        viewConfig.componentKey = "A26";
        return viewConfig;
    }

    /**
     * 单聊好友说说
     */
    public static ViewConfig createMoodListConfig(
            boolean needShowRightTopEyeFlag, boolean needBlockFooterClick,
            boolean isNeedFetchUserInfoAsync) {
        // Unlike the SNS base, praise handling is off and the top-right flag stays off, while
        // three flags come from the arguments.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = false;
        viewConfig.isNeedShowRightTopEyeFlag = needShowRightTopEyeFlag;
        viewConfig.isBlockFooter = needBlockFooterClick;
        viewConfig.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    /**
     * Avatar click and forwarded post loading stay off. It shows the eye flag rather than the
     * top-right flag and sets isSingleSelect.
     */
    public static ViewConfig createBestSignListConfig() {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopEyeFlag = true;
        viewConfig.componentKey = "A08";
        viewConfig.isSingleSelect = true;
        return viewConfig;
    }

    /**
     * Differs from createBestSignListConfig by showing the top-right flag rather than the eye
     * flag. Only type 2 also turns on isNeedShowModify; any other value leaves it false.
     */
    public static ViewConfig createBestSignListPageConfig(int type) {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.componentKey = "A08";
        viewConfig.isSingleSelect = true;
        viewConfig.isNeedShowRightTopFlag = true;
        if(type == 2) {
        	viewConfig.isNeedShowModify = true;
        }
        return viewConfig;
    }

    /**
     * 好友说说界面
     */
    public static ViewConfig createMoodViewConfig(boolean isNeedFetchUserInfoAsync) {
        // Has no footer bar and no componentKey, and it is the only preset that turns reward
        // display off.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
        viewConfig.isShowReward = false;
        return viewConfig;
    }

    /**
     * The only preset that sets isMicroblogDetail and requestCode, here 2 rather than the default
     * -1. It also shows the circle mark.
     */
    public static ViewConfig createDetailConfig() {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isCanClickAvatar = true;
        viewConfig.isMicroblogDetail = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowCircle = true;
        viewConfig.isNeedShowRightTopFlag = false;
        viewConfig.requestCode = 2;
        viewConfig.componentKey = "A09";
        return viewConfig;
    }

    // 话题列表中
    public static ViewConfig createTopicListConfig() {
        // Builds the same flags and componentKey as createPublicListConfig.
        ViewConfig viewConfig = createSNSListConfig();
        viewConfig.componentKey = "A08";

        return viewConfig;
    }

    // 虚组织圈中。
    public static ViewConfig createVirtualOrgListConfig() {
        // The SNS base left unchanged, so componentKey stays null.
        ViewConfig viewConfig = createSNSListConfig();
        return viewConfig;
    }

    /** the clock-in list of a scope: the SNS list's display */
    public static ViewConfig createClockInWeiboListConfig() {
        return createSNSListConfig();
    }

    public static ViewConfig createHomePageListConfig() {
        // Like the SNS base, but with the circle shown, avatar click off and componentKey set.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isNeedShowCircle = true;
        viewConfig.isNeedShowRightTopFlag = true;
        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    public static ViewConfig createMsgAtMeListConfig() {
        // Leaves out the view count and forwarded post loading, which the SNS base turns on.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;
        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    public static ViewConfig createHotWeiboConfig() {
        // The SNS flags without forwarded post loading, plus componentKey.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;
        viewConfig.componentKey = "A08";
        return viewConfig;
    }
   
    //创建一个根据条件动态配置的广场列表
    public static ViewConfig createScopeWeiboListConfig(boolean isNeedForward, boolean isNeedShare, boolean isNeedCallPraise, boolean isNeedPost){
    	// Starts from the public list preset, which already sets componentKey to the same value,
    	// and then takes the four isNeed flags from the arguments.
    	ViewConfig viewConfig = createPublicListConfig();
    	
    	viewConfig.componentKey = "A08";
    	viewConfig.isNeedForward = isNeedForward;
    	viewConfig.isNeedShare = isNeedShare;
    	viewConfig.isNeedCallPraise = isNeedCallPraise;
    	viewConfig.isNeedPost = isNeedPost;
    	
    	return viewConfig;
    }

}
