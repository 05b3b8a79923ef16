package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * JS Bridge 对外提供接口
 *
 */
public interface IExerciseMasterBridge extends IModuleJsBridge {

    /**
     * 配置
     */
    void configure();

    /**
     * 获取习题
     * @param nativeContext native context
     * @param questionData question data
     */
    void getQuestion(INativeContext nativeContext, JSONObject questionData);

    /**
     * JS获取PlayerScript
     * @param nativeContext native context
     * @param playerScriptInfo 播放url
     */
    void getPlayerScript(INativeContext nativeContext, JSONObject playerScriptInfo);

    /**
     * getPlayerScript接口的回调
     */
    void getPlayerScriptCallback();

    /**
     * getQuestion接口的回调
     */
    void getQuestionCallback();

    /**
     * 当H5页面加载完成时回调
     * @param nativeContext nativeContext
     * @param data data
     */
    void playerPageLoaded(INativeContext nativeContext, JSONObject data);

    /**
     * 当H5页面加载发生错误时回调
     * @param nativeContext nativeContext
     * @param data data
     */
    void playerPageLoadError(INativeContext nativeContext, JSONObject data);

    /**
     * H5回调获取学生答题内容的结果
     * @param nativeContext nativeContext
     * @param data data
     */
    void playerGetAnswerCallback(INativeContext nativeContext, JSONObject data);

    /**
     * 获取学生答题内容
     */
    void playerGetAnswer();

    /**
     * H5调用Fros上传作答内容
     * @param nativeContext nativeContext
     * @param data data
     * @return 作答内容返回的JSON对象
     */
    JSONObject playerGetAnswerFros(INativeContext nativeContext, JSONObject data);

    /**
     * playerGetAnswerFros接口的回调
     */
    void playerGetAnswerFrosCallback();

    /**
     * H5游标变更事件
     * @param data data
     */
    void playerChangePage(JSONObject data);

    /**
     * 暂停播放
     */
    void playerPause();

    /**
     * 销毁播放
     */
    void playerDestroy();

    /**
     * 设置字体大小
     * @param fontSize fontSize
     */
    void playerSetFontSize(String fontSize);

}
