/*
 * Collects the string names of events raised around a quiz and paper player: navigation, answer
 * changes, submission, title bars, timers, attachments, question marks and a wrong-question book.
 * Every value is distinct, so no two constants share an event name. Most values are ele.exp.core.
 * followed by the constant's own name. ON_REFRESH_WRONG_REASONS uses a different,
 * underscore-joined value, so it cannot be derived from that prefix.
 */
package com.nd.ele.android.exp.core.common.event;

/**
 * Has only public constants and the implicit constructor, so it carries no state.
 */
public class ExpHermesEvents {
    /**
     * 返回
     */
    public static final String ON_BACK_PRESS = "ele.exp.core.ON_BACK_PRESS";

    /**
     * 退出
     */
    public static final String ON_EXIT = "ele.exp.core.ON_EXIT";

    /**
     * This is not the same event as PARTICLE_USER_ANSWER_CHANGE, whose value lacks the ON_ prefix,
     * so publisher and subscriber must use the same one.
     */
    public static final String ON_PARTICLE_USER_ANSWER_CHANGE = "ele.exp.core.ON_PARTICLE_USER_ANSWER_CHANGE";

    /**
     * 题目播放器加载完成
     */
    public static final String ON_QUIZ_PLAYER_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED";

    /**
     * Its value differs from ON_QUIZ_PLAYER_LOAD_FINISHED only by the missing PLAYER_ segment, so
     * the two are separate events.
     */
    public static final String ON_QUIZ_LOAD_FINISHED = "ele.exp.core.ON_QUIZ_LOAD_FINISHED";

    /**
     * 自动提交试卷
     */
    public static final String ON_AUTO_SUBMIT_PAPER = "ele.exp.core.ON_AUTO_SUBMIT_PAPER";

    /**
     * 手动提交试卷
     */
    public static final String ON_MANUAL_SUBMIT_PAPER = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER";

    /**
     * 无需确认提交试卷
     */
    public static final String ON_NO_CONFIRM_SUBMIT_PAPER = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER";

    public static final String CLOSE_ANSWER_CARD_DIALOG = "ele.exp.core.CLOSE_ANSWER_CARD_DIALOG";

    /**
     * 自动提交答案
     */
    public static final String AUTO_SUBMIT_ANSWER = "ele.exp.core.AUTO_SUBMIT_ANSWER";

    /**
     * 改变题号
     */
    public static final String CHANGE_QUIZ_POSITION = "ele.exp.core.CHANGE_QUIZ_POSITION";

    /**
     * 改变当前位置
     */
    public static final String ON_CURRENT_POSITION_CHANGE = "ele.exp.core.ON_CURRENT_POSITION_CHANGE";

    /**
     * 答案变化
     */
    public static final String ON_ANSWER_CHANGE = "ele.exp.core.ON_ANSWER_CHANGE";

    /**
     * 提交成功
     */
    public static final String ON_SUBMIT_SUCCESS = "ele.exp.core.ON_SUBMIT_SUCCESS";

    /**
     * 刷新答案
     */
    public static final String REFRESH_ANSWER = "ele.exp.core.REFRESH_ANSWER";

    /**
     * 重置试卷播放器
     */
    public static final String ON_RESET_PAPER_PLAYER = "ele.exp.core.ON_RESET_PAPER_PLAYER";

    /**
     * 下一题
     */
    public static final String ON_NEXT_QUIZ = "ele.exp.core.ON_NEXT_QUIZ";

    /**
     * 题目准备就绪
     */
    public static final String ON_PREPARE_QUIZ_READY = "ele.exp.core.ON_PREPARE_QUIZ_READY";

    /**
     * 准备题目
     */
    public static final String ON_PREPARE_QUIZ = "ele.exp.core.ON_PREPARE_QUIZ";

    /**
     * PR用户答案变化
     */
    public static final String ON_PR_USER_ANSWER_CHANGE = "ele.exp.core.ON_PR_USER_ANSWER_CHANGE";

    /**
     * 口语题用户答案变化
     */
    public static final String ON_ORAL_USER_ANSWER_CHANGE = "ele.exp.core.ON_ORAL_USER_ANSWER_CHANGE";

    /**
     * 显示作答结果
     */
    public static final String SHOW_RESPONSE_RESULT = "ele.exp.core.SHOW_RESPONSE_RESULT";

    /**
     * 显示作答标题栏
     */
    public static final String ON_SHOW_RESPONSE_TITLE_BAR = "ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR";

    /**
     * 显示解析头部
     */
    public static final String ON_SHOW_ANALYSE_TITLE_BAR = "ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR";

    /**
     * 标题栏显示计时
     */
    public static final String START_TITLE_BAR_TIMER = "ele.exp.core.START_TITLE_BAR_TIMER";

    /**
     * 启动远程计时失败
     */
    public static final String START_REMOTE_TIMER_FAIL = "ele.exp.core.START_REMOTE_TIMER_FAIL";

    /**
     * Paired with ON_PAPER_PLAYER_LOAD_ERROR below, and the two values differ only in the final
     * SUCCESS or ERROR word.
     */
    public static final String ON_PAPER_PLAYER_LOAD_SUCCESS = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS";

    public static final String ON_PAPER_PLAYER_LOAD_ERROR = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR";

    /**
     * Distinct from ON_ANSWER_CHANGE, ON_PR_USER_ANSWER_CHANGE and ON_ORAL_USER_ANSWER_CHANGE,
     * because each answer-change name here is its own event string.
     */
    public static final String ON_IC_USER_ANSWER_CHANGE = "ele.exp.core.ON_IC_USER_ANSWER_CHANGE";

    /**
     * 答案变化之后
     */
    public static final String ON_ANSWER_CHANGE_AFTER = "ele.exp.core.ON_ANSWER_CHANGE_AFTER";

    /**
     * 添加附件：选择图片
     */
    public static final String ADD_ATTACHMENT_PICK_PHOTO = "ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO";

    /**
     * This is a separate event from REFRESH_ANSWER, even though that value is the start of this
     * one.
     */
    public static final String REFRESH_ANSWER_CARD = "ele.exp.core.REFRESH_ANSWER_CARD";

    /**
     * 题目标记
     */
    public static final String ON_QUESTION_MARK = "ele.exp.core.ON_QUESTION_MARK";

    public static final String VIEW_IMAGE_DELETE = "ele.exp.core.VIEW_IMAGE_DELETE";

    /**
     * It shares its suffix with ON_PARTICLE_USER_ANSWER_CHANGE above but is a different string, so
     * the two constants cannot be swapped.
     */
    public static final String PARTICLE_USER_ANSWER_CHANGE = "ele.exp.core.PARTICLE_USER_ANSWER_CHANGE";

    /**
     * 错题本编辑原因
     */
    public static final String EDIT_WRONG_REASONS = "ele.exp.core.EDIT_WRONG_REASONS";

    /**
     * 错题本刷新原因列表
     */
    public static final String ON_REFRESH_WRONG_REASONS = "ele_exp_wq_event_refresh_wrong_reasons";

    /**
     * 删除错题
     */
    public static final String DELETE_WRONG_QUESTION = "ele.exp.core.DELETE_WRONG_QUESTION";

    /**
     * 删除错题回调
     */
    public static final String DELETE_WRONG_QUESTION_CALLBACK = "'ele.exp.core.DELETE_WRONG_QUESTION_CALLBACK";

    /**
     * 加入错题集
     */
    public static final String ON_ADD_WRONG_SET = "ele.exp.core.ON_ADD_WRONG_SET";


}
