package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * 组合资料视图（头像 + 多项资料）
 */
public interface IUserInfoGroupView {

    View getView();

    /**
     * 插入在资料下方的视图及其宽度
     */
    void setInsertView(View insertView, int insertViewWidth);

    /**
     * 指定宽度（px），0 表示用测量宽度
     */
    void setWidth(int width);

    /**
     * 为 true 时整个组合视图作为一个无障碍节点朗读
     */
    void setGroupViewAccessibility(boolean accessibility);
}
