package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;

import org.json.JSONObject;

/**
 * 习题播放器展示和交互
 *
 */
public interface IExerciseMasterPresenter {

    /**
     * 加载习题
     *
     * @param question 题目数据
     * @param config 配置信息
     */
    void loadQuestion(Question question, Config config);

    /**
     * 获取习题
     * @return 习题
     */
    Question getQuestion();

    /**
     * 获取配置信息
     * @return 配置信息
     */
    Config getConfig();

    /**
     * 获取ExerciseMaster JSONBridge
     * @return 获取ExerciseMaster JSONBridge
     */
    IExerciseMasterBridge getExerciseMasterBridge();

    /**
     * 设置ExerciseMaster事件监听
     * @param listener listener
     */
    void setExerciseMasterListener(IExerciseMasterListener listener);

    /**
     * 通过questionId返回答案
     * @param questionId questionId
     */
    Answer getAnswerByH5(String questionId);

    /**
     * 主动获取作答内容
     */
    void getAnswer();

    /**
     * webview加载成功
     * @param url url
     */
    void onPageLoaded(String url);

    /**
     * 收到获取作答时回调
     * @param answer 作答内容
     */
    void onGetAnswerResult(Answer answer);

    /**
     * H5加载发生错误
     * @param errorMsg errorMsg
     */
    void onPageLoadedError(JSONObject errorMsg);

    /**
     * 设置字体大小
     * @param fontSize fontSize
     */
    void playerSetFontSize(FontSize fontSize);

    /**
     * 暂停习题
     */
    void playerPause();

    /**
     * 销毁习题播放
     */
    void playerDestroy();
}
