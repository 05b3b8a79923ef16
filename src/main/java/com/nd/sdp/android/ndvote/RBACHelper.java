/*
 * Defines the string identifiers for the vote component's pages and on-screen controls, grouped as
 * PAGE_ constants for screens and UICODE_ constants for buttons, views and visibility-range
 * choices. Every value is COMPONENT_NAME followed by a dot suffix, for example PAGE_NDVOTE_PUBLISH
 * is COMPONENT_NAME plus .publish. The class holds only compile-time constants and no state.
 */
package com.nd.sdp.android.ndvote;

/**
 * UICODE_NDVOTE_DETAIL_VOTE and UICODE_NDVOTE_VOTELIST_VOTE both end in .vote_button, so they are
 * equal strings and a lookup by value cannot tell the detail control from the list control.
 */
public class RBACHelper {
    /**
     * 组件ID
     */
    public static final String COMPONENT_NAME = "com.nd.social.component.ndvote";
    /**
     * 页面：创建投票
     */
    public static final String PAGE_NDVOTE_PUBLISH = COMPONENT_NAME + ".publish";
    /**
     * 页面：历史投票列表
     */
    public static final String PAGE_NDVOTE_VOTELIST = COMPONENT_NAME + ".votelist";
    /**
     * 页面：历史投票详情
     */
    public static final String PAGE_NDVOTE_DETAIL = COMPONENT_NAME + ".votedetail";

    /**
     * 投票控件：投票比例显示view
     */
    public static final String UICODE_NDVOTE_DETAIL_VOTE = COMPONENT_NAME + ".vote_button";
    /**
     * 投票详情对外按钮：删除投票
     */
    public static final String UICODE_NDVOTE_DETAIL_DELETE = COMPONENT_NAME + ".votedetail_delete_view";
    /**
     * 投票详情对外按钮：更多
     */
    public static final String UICODE_NDVOTE_DETAIL_MORE = COMPONENT_NAME + ".votedetail_more";


    /**
     * 投票发布页面对外按钮:“创建”
     */
    public static final String UICODE_NDVOTE_PUBLISH_CREATE = COMPONENT_NAME + ".publish_create_button";
    /**
     * 投票是否可见“自定义”
     */
    public static final String UICODE_NDVOTE_PUBLISH_RANGE = COMPONENT_NAME + ".publish_range";

    /**
     * 投票是否可见，“公开”-投票对全体成员可见
     */
    public static final String UICODE_NDVOTE_PUBLISH_RANGE_ALL = COMPONENT_NAME + ".range_all";
    /**
     * 投票是否可见，“群成员”-仅投票创建者及群成员可见
     */
    public static final String UICODE_NDVOTE_PUBLISH_RANGE_MEMBERS = COMPONENT_NAME + ".range_members";
    /**
     * 投票是否可见，“公司”-仅投票创建者及公司成员可见
     */
    public static final String UICODE_NDVOTE_PUBLISH_RANGE_ORG = COMPONENT_NAME + ".range_org";

    /**
     * 投票控件（列表）：投票比例显示view
     */
    public static final String UICODE_NDVOTE_VOTELIST_VOTE = COMPONENT_NAME + ".vote_button";
    /**
     * 查看列表对外按钮（进入投票详情）
     */
    public static final String UICODE_NDVOTE_VOTELIST_DETAIL = COMPONENT_NAME + ".votelist_votedetail_view";
    /**
     * 查看列表对外按钮（发起投票）
     */
    public static final String UICODE_NDVOTE_VOTELIST_PUBLISH = COMPONENT_NAME + ".votelist_publish_button";

}
