package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.util.List;

/**
 * 习题播放器的外部行为接口
 * 展示习题
 * 获取学生答案
 * 上传附件
 */
public interface IExerciseMasterContainer {

    /**
     * 加载并展示习题
     * @param question question
     * @param config config
     */
    void loadQuestion(Question question, Config config);

    /**
     * 获取当前展示习题
     * @return question
     */
    Question getQuestion();

    /**
     * 获取当前学生答案
     */
    void getCurrentAnswerData();

    /**
     * 设置习题事件监听
     * @param exerciseMasterListener exerciseMasterListener
     */
    void setExerciseMasterListener(IExerciseMasterListener exerciseMasterListener);

    /**
     * 上传附件
     * @param uploadConfig uploadConfig
     * @param answerList answerList
     * @param uploadAnswersListener uploadAnswersListener
     * @return 上传附件操作代号
     */
    String uploadAttachment(IUploadConfig uploadConfig, List<Answer> answerList,
                            IUploadAnswersListener uploadAnswersListener);

    /**
     * 上传附件
     * @param uploadConfig uploadConfig
     * @param answer answer
     * @param uploadAnswerListener uploadAnswerListener
     * @return 上传附件操作代号
     */
    String uploadAttachment(IUploadConfig uploadConfig, Answer answer,
                            IUploadAnswerListener uploadAnswerListener);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 暂停习题播放
     */
    void pause();


    /**
     * Gives access to the WebView that hosts the H5 player.
     */
    IWebView getWebView();

    /**
     * Turns WebView debugging on or off.
     */
    void isWebViewDebug(boolean useInDebug);

    /**
     * 设置字体大小
     * @param fontSize fontSize
     */
    void setFontSize(FontSize fontSize);
}
