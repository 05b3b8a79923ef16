package com.nd.sdp.courseware.exercisemaster.constant;

/**
 * H5与原生交互的事件
 *
 */
public class JsEvent {

    /**
     * 配置
     */
    public static final String N2H_CONFIGURE = "configure";
    /**
     * 暂停播放
     */
    public static final String N2H_PLAYER_PAUSE = "playerPause";
    /**
     * 销毁播放器
     */
    public static final String N2H_PLAYER_DESTROY = "playerDestroy";
    /**
     * 设置字体大小
     */
    public static final String N2H_PLAYER_SET_FONTSIZE = "playerSetFontSize";
    /**
     * 学生编写答案发生变化
     */
    public static final String H2N_PLAYER_ANSWER_CHANGE = "playerAnswerChanged";
    /**
     * 播放器换页
     */
    public static final String N2H_PLAYER_CHANGE_PAGE = "playerChangePage";
    /**
     * 获取学生答题内容
     */
    public static final String N2H_PLAYER_GET_ANSWER = "playerGetAnswer";
    /**
     * getQuestion接口的回调
     */
    public static final String N2H_GET_QUESTION_CALLBACK = "getQuestionCallback";
    /**
     * getPlayerScript接口的回调
     */
    public static final String N2H_GET_PLAYERSCRIPT_CALLBACK = "getPlayerScriptCallback";

}
