/*
 * Sends question-and-answer screen analytics events through CloudAtlas.onEvent. Each public static
 * method maps one user action to one fixed event-name constant. Where the action has context, the
 * method builds a fresh HashMap keyed by the parameter-name constants (such as from, from_where or
 * follow_from) before sending. A few methods take a caller-built map instead, so the caller
 * decides which keys go with the event. No state is shared between calls, the methods can be
 * called in any order, and the class cannot be instantiated.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class CloudAtlasManager {

    public static final String USER_CENTER = "user_center";

    // 问答广场 入口-加载
    private static final String QUEANS_ENTRANCE_CLICK = "edu_mobilequeans_homepage_entering_load";
    /**
     * Parameter key for the source of an action; methods that take a from argument store it under
     * this key, and the follow, like and view-detail events pair it with a second key.
     */
    private static final String FROM = "from";
    // 点击 我要提问
    private static final String TRY_QUESTION_CLICK = "edu_mobilequeans_homepage_tryquestion_click";
    // 提问页-加载
    private static final String QUESTION_ENTERING_LOAD = "edu_mobilequeans_question_entering_load";
    // 点击 更多相似问题
    private static final String QUESTION_MORE_SIMILAR_QUESTIONS_CLICK =
            "edu_mobilequeans_question_moresimilarquestions_click";
    // 提问发布 点击
    private static final String QUESTION_POST_CLICK = "edu_mobilequeans_question_post_click";
    // 提问取消 点击
    private static final String QUESTION_CANCEL_CLICK = "edu_mobilequeans_question_cancel_click";
    /**
     * Parameter key shared by questionCancelClick, which sends it alone, and viewQueDetailsClick,
     * which sends it with FROM.
     */
    private static final String FROM_WHERE = "from_where";
    /**
     * Parameter key sent together with FROM by both the follow and the cancel-follow events.
     */
    private static final String FOLLOW_FROM = "follow_from";
    // 关注 点击
    private static final String FOLLOW_QUESTION_CLICK = "edu_mobilequeans_homepage_followquestion_click";
    // 取消关注 点击
    private static final String CANCEL_FOLLOW_QUESTION_CLICK = "edu_mobilequeans_homepage_cancelfollowquestion_click";
    // 查看问题详情 点击
    private static final String VIEW_QUE_DETAILS_CLICK = "edu_mobilequeans_homepage_viewquedetails_click";
    // 删除问题 确认 点击
    private static final String DELETE_QUE_CONFIRM_CLICK = "edu_mobilequeans_deleteque_confirm_click";
    // 删除问题 取消 点击
    private static final String DELETE_QUE_CANCEL_CLICK = "edu_mobilequeans_deleteque_cancel_click";
    // 问题详情-删除 点击
    private static final String QUE_DETAILS_TRY_DELETE_CLICK = "edu_mobilequeans_quedetails_trydelete_click";
    // 问题详情-回答 点击
    private static final String QUE_DETAILS_TRY_ANSWER_CLICK = "edu_mobilequeans_quedetails_tryanswer_click";
    /**
     * Keys of the answer-post event; answerPostClick fills both from its two arguments, so the
     * ANSWER_IMAGES key is always present, holding whatever value the caller passes.
     */
    private static final String ANSWER_CONTENT = "answer_content";
    private static final String ANSWER_IMAGES = "answer_images";
    // 回答发布 点击
    private static final String ANSWER_POST_CLICK = "edu_mobilequeans_answer_post_click";
    // 回答取消 点击
    private static final String ANSWER_CANCEL_CLICK = "edu_mobilequeans_answer_cancel_click";
    // 问题详情-查看回答回复 点击
    private static final String QUE_DETAILS_VIEW_ANS_REPLY_CLICK = "edu_mobilequeans_quedetails_viewansreply_click";
    // 回答回复-回复 点击
    private static final String ANS_REPLY_TRY_REPLY_CLICK = "edu_mobilequeans_ansreply_tryreply_click";
    /**
     * Only key sent with the reply-to-reply post event.
     */
    private static final String REPLY_CONTENT = "reply_content";
    // 回答回复的回复 发布 点击
    private static final String ANS_REPLY_REPLY_POST_CLICK = "edu_mobilequeans_ansreplyreply_post_click";
    // 回答回复的回复 取消 点击
    private static final String ANS_REPLY_REPLY_CANCEL_CLICK = "edu_mobilequeans_ansreplyreply_cancel_click";
    // 回答回复的回复 点赞 点击
    private static final String ANS_REPLY_LIKE_ANS_REPLY_CLICK = "edu_mobilequeans_ansreply_likeansreply_click";
    // 回答回复的回复 取赞 点击
    private static final String ANS_REPLY_CANCEL_LIKE_ANS_REPLY_CLICK = "edu_mobilequeans_ansreply_cancellikeansreply_click";
    // 回答回复-操作我的回复 长按
    private static final String ANS_REPLY_OPEMY_ANS_REPLY_LONG_PRESS = "edu_mobilequeans_ansreply_opemyansreply_longpress";
    // 操作我的回复 删除 点击
    private static final String OPE_MY_ANS_REPLY_DELETE_CLICK = "edu_mobilequeans_opemyansreply_delete_click";
    // 操作我的回复 取消 点击
    private static final String OPE_MY_ANS_REPLY_CANCEL_CLICK = "edu_mobilequeans_opemyansreply_cancel_click";
    // 回答回复-返回 点击
    private static final String ANS_REPLY_RETURN_CLICK = "edu_mobilequeans_ansreply_return_click";

    /**
     * Sent only by queDetailsLikeAnswerClick; the matching cancel-like event carries FROM alone.
     */
    private static final String LIKE_FROM = "like_from";
    // 问题详情-点赞回答 点击
    private static final String QUE_DETAILS_LIKE_ANSWER_CLICK = "edu_mobilequeans_quedetails_likeanswer_click";
    // 问题详情-取赞回答 点击
    private static final String QUE_DETAILS_CANCEL_LIKE_ANSWER_CLICK = "edu_mobilequeans_quedetails_cancellikeanswer_click";
    // 问题详情-采纳回答 点击
    private static final String QUE_DETAILS_ACCEPT_ANSWER_CLICK = "edu_mobilequeans_quedetails_acceptanswer_click";
    // 问题详情-取消采纳回答 点击
    private static final String QUE_DETAILS_CANCEL_ACCEPT_ANSWER_CLICK = "edu_mobilequeans_quedetails_cancelacceptanswer_click";
    // 问题详情-操作我的回答 长按
    private static final String QUE_DETAILS_OPE_MY_ANSWER_LONGPRESS = "edu_mobilequeans_quedetails_opemyanswer_longpress";
    // 操作我的回答 删除 点击
    private static final String OPE_MY_ANSWER_DELETE_CLICK = "edu_mobilequeans_opemyanswer_delete_click";
    // 操作我的回答 取消 点击
    private static final String OPE_MY_ANSWER_CANCEL_CLICK = "edu_mobilequeans_opemyanswer_cancel_click";
    // 问题详情-查看回答图片 点击
    private static final String QUE_DETAILS_TRY_VIEW_PICTURE_CLICK = "edu_mobilequeans_quedetails_tryviewpicture_click";
    // 问题详情-返回 点击
    private static final String QUE_DETAILS_RETURN_CLICK = "edu_mobilequeans_quedetails_return_click";
    // 问答广场-操作我的提问 长按
    private static final String OPE_MY_QUESTION_LONG_PRESS = "edu_mobilequeans_homepage_opemyquestion_longpress";
    // 操作我的提问 取消 点击
    private static final String OPE_MY_QUESTION_CANCEL_CLICK = "edu_mobilequeans_opemyquestion_cancel_click";
    /**
     * Key for the time stamp that outPageAnyway attaches, produced by DateUtil at the moment of
     * the call.
     */
    private static final String OP_TIME = "op_time";
    // 页面最小化-离开 点击
    private static final String MINI_MIZE_ANYWAY = "edu_mobilequeans_homepage_minimize_anyway";
    /**
     * Unlike MINI_MIZE_ANYWAY and CUT_BACK_ANYWAY, which go out with no parameters, this event
     * carries OP_TIME.
     */
    private static final String OUT_PAGE_ANYWAY = "edu_mobilequeans_homepage_outpage_anyway";
    private static final String CUT_BACK_ANYWAY = "edu_mobilequeans_homepage_cutback_anyway";

    /**
     * Key under which searchTextInput stores the typed search text.
     */
    private static final String KEY_WORD = "key_word";
    // 问答广场-搜索框输入
    private static final String SEARCH_TEXT_INPUT = "edu_mobilequeans_homepage_search_textinput";
    // 搜索结果-返回 点击
    private static final String SEARCH_RESULT_RETURN_CLICK = "edu_mobilequeans_searchresult_return_click";
    /**
     * Key under which changeTypeClick stores the selected tab type; the state and sort events take
     * caller-built maps instead.
     */
    private static final String TAB_TYPE = "tab_type";
    // 切换问题类型 点击
    private static final String CHANGE_TYPE_CLICK = "edu_mobilequeans_homepage_changetype_click";
    // 问题状态切换 点击
    private static final String CHANGE_STATE_CLICK = "edu_mobilequeans_homepage_changestate_click";
    // 排序方式切换 点击
    private static final String CHANGE_SORT_CLICK = "edu_mobilequeans_homepage_changesort_click";

    /**
     * Private so the class is used only through its static methods. Boolean.FALSE unboxes to
     * false, so the print never runs; the branch only keeps a class reference to Hack in the
     * constructor.
     */
    private CloudAtlasManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void queansEntranceClick(String from) {
        // A new map per call, so no parameters carry over between events; HashMap also accepts a
        // null value if from is null.
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUEANS_ENTRANCE_CLICK, map);
    }

    /**
     * Same shape as queansEntranceClick: one FROM entry in a fresh map.
     */
    public static void tryQuestionClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(TRY_QUESTION_CLICK, map);
    }

    public static void questionEnteringLoad() {
        // Overload without a map, so the event carries no parameters.
        CloudAtlas.onEvent(QUESTION_ENTERING_LOAD);
    }

    /**
     * 更多相似问题 显示 点击事件统计
     */
    public static void questionMoreSimilarQuestionsClick() {
        CloudAtlas.onEvent(QUESTION_MORE_SIMILAR_QUESTIONS_CLICK);
    }

    /**
     * 提问发布事件统计
     * @param map 事件参数
     */
    public static void questionPostClick(Map<String, String> map) {
        // The caller's map is passed straight through, so its keys and values are exactly what the
        // event carries.
        CloudAtlas.onEvent(QUESTION_POST_CLICK, map);
    }

    /**
     * 取消提问 点击事件统计
     * @param fromWhere 来自哪一个页面
     */
    public static void questionCancelClick(String fromWhere) {
        // Only FROM_WHERE is sent, holding the source page string as given.
        Map<String, String> map = new HashMap<>();
        map.put(FROM_WHERE, fromWhere);
        CloudAtlas.onEvent(QUESTION_CANCEL_CLICK, map);
    }

    /**
     * Both keys always go into the map, even when an argument is null.
     */
    public static void followQuestionClick(String from, String followFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FOLLOW_FROM, followFrom);
        CloudAtlas.onEvent(FOLLOW_QUESTION_CLICK, map);
    }

    public static void cancelFollowQuestionClick(String from, String followFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FOLLOW_FROM, followFrom);
        CloudAtlas.onEvent(CANCEL_FOLLOW_QUESTION_CLICK, map);
    }

    /**
     * Pairs FROM with FROM_WHERE, the same key questionCancelClick uses alone.
     */
    public static void viewQueDetailsClick(String from, String fromWhere) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FROM_WHERE, fromWhere);
        CloudAtlas.onEvent(VIEW_QUE_DETAILS_CLICK, map);
    }

    /**
     * Sent from the question-detail delete entry; the confirm and cancel events that follow it
     * carry no parameters.
     */
    public static void queDetailsTryDeleteClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUE_DETAILS_TRY_DELETE_CLICK, map);
    }

    public static void deleteQueConfirmClick() {
        CloudAtlas.onEvent(DELETE_QUE_CONFIRM_CLICK);
    }

    public static void deleteQueCancelClick() {
        CloudAtlas.onEvent(DELETE_QUE_CANCEL_CLICK);
    }

    public static void queDetailsTryAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUE_DETAILS_TRY_ANSWER_CLICK, map);
    }

    public static void answerPostClick(String answerContent, String answerImages) {
        Map<String, String> map = new HashMap<>();
        map.put(ANSWER_CONTENT, answerContent);
        map.put(ANSWER_IMAGES, answerImages);
        CloudAtlas.onEvent(ANSWER_POST_CLICK, map);
    }

    public static void answerCancelClick() {
        CloudAtlas.onEvent(ANSWER_CANCEL_CLICK);
    }

    public static void queDetailsViewAnsReplyClick() {
        CloudAtlas.onEvent(QUE_DETAILS_VIEW_ANS_REPLY_CLICK);
    }

    public static void ansReplyTryReplyClick() {
        CloudAtlas.onEvent(ANS_REPLY_TRY_REPLY_CLICK);
    }

    public static void ansReplyReplyPostClick(String replyContent) {
        Map<String, String> map = new HashMap<>();
        map.put(REPLY_CONTENT, replyContent);
        CloudAtlas.onEvent(ANS_REPLY_REPLY_POST_CLICK, map);
    }

    public static void ansReplyReplyCancelClick() {
        CloudAtlas.onEvent(ANS_REPLY_REPLY_CANCEL_CLICK);
    }

    public static void ansReplyLikeAnsReplyClick() {
        CloudAtlas.onEvent(ANS_REPLY_LIKE_ANS_REPLY_CLICK);
    }

    public static void ansReplyCancelLikeAnsReplyClick() {
        CloudAtlas.onEvent(ANS_REPLY_CANCEL_LIKE_ANS_REPLY_CLICK);
    }

    /**
     * The reply long-press, delete and cancel events are sent without parameters, so each
     * occurrence carries only its event name.
     */
    public static void ansReplyOpemyAnsReplyLongPress() {
        CloudAtlas.onEvent(ANS_REPLY_OPEMY_ANS_REPLY_LONG_PRESS);
    }

    public static void opeMyAnsReplyDeleteClick() {
        CloudAtlas.onEvent(OPE_MY_ANS_REPLY_DELETE_CLICK);
    }

    public static void opeMyAnsReplyCancelClick() {
        CloudAtlas.onEvent(OPE_MY_ANS_REPLY_CANCEL_CLICK);
    }

    public static void ansReplyReturnClick() {
        CloudAtlas.onEvent(ANS_REPLY_RETURN_CLICK);
    }

    /**
     * Sends two keys, while the cancel-like, accept and cancel-accept events below send FROM only.
     */
    public static void queDetailsLikeAnswerClick(String from, String likeFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(LIKE_FROM, likeFrom);
        CloudAtlas.onEvent(QUE_DETAILS_LIKE_ANSWER_CLICK, map);
    }

    public static void queDetailsCancelLikeAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUE_DETAILS_CANCEL_LIKE_ANSWER_CLICK, map);
    }

    public static void queDetailsAcceptAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUE_DETAILS_ACCEPT_ANSWER_CLICK, map);
    }

    public static void queDetailsCancelAcceptAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        CloudAtlas.onEvent(QUE_DETAILS_CANCEL_ACCEPT_ANSWER_CLICK, map);
    }

    public static void queDetailsOpeMyAnswerLongpress() {
        CloudAtlas.onEvent(QUE_DETAILS_OPE_MY_ANSWER_LONGPRESS);
    }

    public static void opeMyAnswerDeleteClick() {
        CloudAtlas.onEvent(OPE_MY_ANSWER_DELETE_CLICK);
    }

    public static void opeMyAnswerCancelClick() {
        CloudAtlas.onEvent(OPE_MY_ANSWER_CANCEL_CLICK);
    }

    public static void queDetailsTryViewPictureClick() {
        CloudAtlas.onEvent(QUE_DETAILS_TRY_VIEW_PICTURE_CLICK);
    }

    public static void queDetailsReturnClick() {
        CloudAtlas.onEvent(QUE_DETAILS_RETURN_CLICK);
    }

    public static void opeMyQuestionLongPress() {
        CloudAtlas.onEvent(OPE_MY_QUESTION_LONG_PRESS);
    }

    public static void opeMyQuestionCancelClick() {
        CloudAtlas.onEvent(OPE_MY_QUESTION_CANCEL_CLICK);
    }

    public static void outPageAnyway() {
        Map<String, String> map = new HashMap<>();
        // Stamps the event with the current time from DateUtil, taken at the moment this method
        // runs.
        map.put(OP_TIME, DateUtil.getCurrentDateTimeStr());
        CloudAtlas.onEvent(OUT_PAGE_ANYWAY, map);
    }

    public static void miniMizeAnyway() {
        CloudAtlas.onEvent(MINI_MIZE_ANYWAY);
    }

    public static void cutBackAnyway() {
        CloudAtlas.onEvent(CUT_BACK_ANYWAY);
    }

    /**
     * Sends whatever text the caller passes, including an empty string, since no check is made
     * here.
     */
    public static void searchTextInput(String keyWord) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_WORD, keyWord);
        CloudAtlas.onEvent(SEARCH_TEXT_INPUT, map);
    }

    public static void searchResultReturnClick() {
        CloudAtlas.onEvent(SEARCH_RESULT_RETURN_CLICK);
    }

    public static void changeTypeClick(String tabType) {
        Map<String, String> map = new HashMap<>();
        map.put(TAB_TYPE, tabType);
        CloudAtlas.onEvent(CHANGE_TYPE_CLICK, map);
    }

    /**
     * Like changeSortClick below, the caller builds the map, so this class adds no keys of its
     * own.
     */
    public static void changeStateClick(Map<String, String> map) {
        CloudAtlas.onEvent(CHANGE_STATE_CLICK, map);
    }

    public static void changeSortClick(Map<String, String> map) {
        CloudAtlas.onEvent(CHANGE_SORT_CLICK, map);
    }
}
