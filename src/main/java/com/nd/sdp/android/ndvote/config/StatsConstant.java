/*
 * Names the analytics events the vote screens report: starting a vote from the main page, opening
 * ongoing or ended list items, finishing an edit, tapping vote on the main or detail page, and
 * deleting from the detail page. The edit-finish event also carries five parameter keys. Most of
 * their values come from the fixed strings declared below, such as single or multiple for the vote
 * type.
 */
package com.nd.sdp.android.ndvote.config;

import com.nd.sdp.imapp.fix.Hack;

public class StatsConstant {
    /**
     * 投票首页-点击发起投票
     */
    public static final String MAIN_START_VOTE_CLICK_EVENT = "social_ndvote_main_start_vote_click";

    /**
     * 主页-进行中列表item点击事件
     */
    public static final String MAIN_VOTING_LIST_ITEM_CLICK_EVENT = "social_ndvote_main_voting_list_item_click";

    /**
     * 主页-已结束列表item点击事件
     */
    public static final String MAIN_VOTE_END_LIST_ITEM_CLICK_EVENT = "social_ndvote_main_vote_end_list_item_click";

    /**
     * 投票编辑-完成按钮点击事件
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT = "social_ndvote_edit_finish_vote_click";
    /**
     * Parameter keys sent with EDIT_FINISH_VOTE_CLICK_EVENT. The type, attribute, deadline and
     * info keys each take one of the PARAM_..._VALUE strings that follow; the item total has no
     * fixed value defined here.
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_TYPE  = "social_ndvote_edit_finish_vote_param_vote_type";
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ATTRIBUTE  = "social_ndvote_edit_finish_vote_param_vote_attribute";
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_DEADLINE  = "social_ndvote_edit_finish_vote_param_is_has_deadline";
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_INFO  = "social_ndvote_edit_finish_vote_param_is_has_info";
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ITEM_TOTAL  = "social_ndvote_edit_finish_vote_param_vote_item_total";
    /**
     * The vote-type key takes single or multiple, and the attribute key takes text or text&pic.
     * The deadline and info keys take the strings true and false rather than booleans.
     */
    public static final String PARAM_VOTE_TYPE_VALUE_SINGLE = "single";
    public static final String PARAM_VOTE_TYPE_VALUE_MULTIPLE = "multiple";
    public static final String PARAM_VOTE_ATTRIBUTE_VALUE_TEXT = "text";
    public static final String PARAM_VOTE_ATTRIBUTE_VALUE_TEXT_AND_PIC = "text&pic";
    public static final String PARAM_VOTE_IS_HAS_DEADLINE_VALUE_YES = "true";
    public static final String PARAM_VOTE_IS_HAS_DEADLINE_VALUE_NO = "false";
    public static final String PARAM_VOTE_IS_HAS_INFO_VALUE_YES = "true";
    public static final String PARAM_VOTE_IS_HAS_INFO_VALUE_NO = "false";

    /**
     * 主页-点击投票按钮点击事件
     */
    public static final String MAIN_TO_VOTE_CLICK_EVENT = "social_ndvote_main_to_vote_click";

    /**
     * 投票详情-点击投票按钮点击事件
     */
    public static final String DETAIL_TO_VOTE_CLICK_EVENT = "social_ndvote_detail_to_vote_click";

    /**
     * 投票详情-删除投票按钮点击相关
     */
    public static final String DETAIL_TO_DELETE_VOTE_CLICK_EVENT = "social_ndvote_detail_to_delete_vote_click";
    /**
     * Follow-up events for the delete prompt: one is sent on cancelling and one on confirming the
     * deletion.
     */
    public static final String DETAIL_TO_CANCEL_DELETE_VOTE_EVENT = "social_ndvote_detail_to_cancel_delete_vote_click";
    public static final String DETAIL_TO_CONFIRM_DELETE_VOTE_EVENT = "social_ndvote_detail_to_confirm_delete_vote_click";

    public StatsConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
