/*
 * Holds the activity center settings as a Jackson-mapped bean that can also go through Java
 * serialization, with one getter and one setter for each setting. The no-argument constructor sets
 * the defaults. When Jackson builds an instance from JSON, any key the payload leaves out keeps
 * that default rather than the Java zero value.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 活动中心参数配置
 * <p>
 * 用于控制整个活动中心的一些相关特定配置
 */
public class ActCenterConfig implements Serializable{

    //范围选择，是否固定为指定IM群
    @JsonProperty("isSelectGroup")
    private boolean isSelectGroup;
    //是否固定为选定的范围（如指定组织）
    @JsonProperty("isSelectRange")
    private boolean isSelectRange;
    //是否显示“我发起的”，“发送给我的”切换tab按钮,默认值为true
    @JsonProperty("isShowTab")
    private boolean isShowTab;
    //mode 活动中心模式
    @JsonProperty("mode")
    private int mode;
    //是否自动定位
    @JsonProperty("isAutoLocation")
    private boolean isAutoLocation;
    //是否显示排序的Fliter条件
    @JsonProperty("isShowSortFilter")
    private boolean isShowSortFilter;
    //webUrl 活动中心入口页面的跳转地址（SDP 页面路径）
    @JsonProperty("webUrl")
    private String webUrl;
    //活动中心是否有活动参与排行入口
    @JsonProperty("isOpenDurationRank")
    private boolean isShowRanking;

    /**
     * Six settings start at true or 1 here, while webUrl stays null and isShowRanking stays false
     * until set. For example, a payload holding only {"mode":2} gives mode 2, and every flag
     * except the ranking one stays true.
     */
    public ActCenterConfig() {
        this.isSelectRange = true;
        this.isSelectGroup = true;//默认为true
        this.isShowTab = true;
        this.mode = 1;
        this.isAutoLocation = true;
        this.isShowSortFilter = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the raw mode number. Neither this getter nor setMode checks its range, so any int
     * the payload holds is kept.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelectGroup() {
        return isSelectGroup;
    }

    public void setSelectGroup(boolean selectGroup) {
        isSelectGroup = selectGroup;
    }

    public boolean isSelectRange(){
        return isSelectRange;
    }
    public void setSelectRange(boolean selectRange){
        isSelectRange = selectRange;
    }

    public boolean isShowTab() {
        return isShowTab;
    }
    public void setShowTab(boolean showTab) {
        isShowTab = showTab;
    }

    public boolean isAutoLocation() {
        return isAutoLocation;
    }

    public void setAutoLocation(boolean autoLocation) {
        isAutoLocation = autoLocation;
    }

    public boolean isShowSortFilter() {
        return isShowSortFilter;
    }

    public void setShowSortFilter(boolean showSortFilter) {
        isShowSortFilter = showSortFilter;
    }

    /**
     * Null unless it is set or present in the payload, since the constructor gives it no default.
     */
    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The field behind this flag is filled from the JSON key isOpenDurationRank, not from a key
     * spelled like this getter.
     */
    public boolean isShowRanking() {
        return isShowRanking;
    }

    public void setShowRanking(boolean showRanking) {
        isShowRanking = showRanking;
    }
}
