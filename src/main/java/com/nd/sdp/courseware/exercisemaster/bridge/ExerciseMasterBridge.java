/*
 * Carries the exercise player protocol between native code and the H5 page. Native-to-H5 methods
 * serialize presenter data to JSON with ObjectMapperUtils and fire an event named after the method
 * through triggerEvent. Methods marked JsMethod are called from the page; they read its JSON and
 * then reply with events, return a value directly, or report to the presenter.
 */
package com.nd.sdp.courseware.exercisemaster.bridge;

import android.util.Log;

import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.PlayerScript;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.utils.EnvironmentUtils;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsBridge，包含Native调WebView接口和Webview调Native回调的处理
 *
 */
public class ExerciseMasterBridge extends BaseExerciseMasterBridge{
    private final static String TAG = "ExerciseMasterBridge";

    public ExerciseMasterBridge(IExerciseMasterPresenter presenter) {
        super(presenter);
    }


    @Override
    public void configure() {
        Log.d(TAG, "【Native => H5】configure");
        Config config = mPresenter.getConfig();
        String json = ObjectMapperUtils.writeValueAsString(config);
        triggerEvent("configure", json);
    }

    @JsMethod
    @Override
    public void getPlayerScript(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】getPlayerScript");
        // Replies at once with the script path of the current environment, wrapped in a
        // PlayerScript.
        getPlayerScriptCallback();
    }

    @Override
    public void getPlayerScriptCallback() {
        Log.d(TAG, "【Native => H5】getPlayerScriptCallback");
        String path = EnvironmentUtils.getExerciseMasterEnvironment().getPath();
        String json = ObjectMapperUtils.writeValueAsString(new PlayerScript(path));
        triggerEvent("getPlayerScriptCallback", json);
    }

    @JsMethod
    @Override
    public void getQuestion(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】getQuestion");
        // configure goes first so the page has its settings before the question data arrives.
        configure();
        getQuestionCallback();
    }

    @Override
    public void getQuestionCallback() {
        Log.d(TAG, "【Native => H5】getQuestionCallback");
        Question question = mPresenter.getQuestion();
        String json = ObjectMapperUtils.writeValueAsString(question);
        triggerEvent("getQuestionCallback", json);
    }

    @Override
    public void playerGetAnswer() {
        Log.d(TAG, "【Native => H5】playerGetAnswer");
        triggerEvent("playerGetAnswer", "");
    }

    @JsMethod
    @Override
    public void playerGetAnswerCallback(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】playerGetAnswerCallback");
        if (jsonObject != null) {
            LogUtils.d(TAG, "(H5 => Native) playerGetAnswerCallback: " + jsonObject.toString());
            String data = jsonObject.toString();
            // The whole object from the page is read as an Answer and passed to the presenter;
            // nothing is returned to the page.
            Answer answer = ObjectMapperUtils.readValue(data, Answer.class);
            mPresenter.onGetAnswerResult(answer);
        } else {
            LogUtils.e("playerGetAnswerCallback error: data is null");
        }
    }

    @JsMethod
    @Override
    public JSONObject playerGetAnswerFros(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】playerGetAnswerFros");
        JSONObject answerJson = null;
        if (jsonObject != null) {
            LogUtils.d(TAG, "(H5 => Native) playerGetAnswerFros: " + jsonObject.toString());
            try {
                String questionId = jsonObject.getString("questionId");
                Answer answer = mPresenter.getAnswerByH5(questionId);
                if(answer != null) {
                    String data = ObjectMapperUtils.writeValueAsString(answer);
                    answerJson = new JSONObject(data);
                }
            } catch (JSONException e) {
                LogUtils.e(Log.getStackTraceString(e));
            }
        } else {
            LogUtils.e("playerGetAnswerFros error: data is null");
        }
        return answerJson;
    }

    @Override
    public void playerGetAnswerFrosCallback() {
        // Only logs; no event is sent to the page.
        Log.d(TAG, "【Native => H5】playerGetAnswerFrosCallback");
    }

    @Override
    public void playerChangePage(JSONObject obj) {
        Log.d(TAG, "【Native => H5】playerChangePage");
        // The obj argument is ignored, and the event always carries an empty payload.
        triggerEvent("playerChangePage", "");
    }

    @JsMethod
    @Override
    public void playerPageLoaded(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】playerPageLoaded");
        if (jsonObject != null) {
            LogUtils.d(TAG, "(H5 => Native) playerPageLoaded:" + jsonObject.toString());
            try {
                // A missing questionId is reported like null data, as a load error with null
                // details.
                String questionId = jsonObject.getString("questionId");
                mPresenter.onPageLoaded(questionId);
            } catch (JSONException e) {
                mPresenter.onPageLoadedError(null);
                LogUtils.e("playerPageLoaded error: \n" + Log.getStackTraceString(e));
            }
        } else {
            mPresenter.onPageLoadedError(null);
            LogUtils.e("playerPageLoaded error: data is null");
        }
    }

    @JsMethod
    @Override
    public void playerPageLoadError(INativeContext iNativeContext, JSONObject jsonObject) {
        Log.d(TAG, "【H5 => Native】playerPageLoadError");
        // Forwards the page's error object unchanged, which may be null.
        mPresenter.onPageLoadedError(jsonObject);
    }

    @Override
    public void playerSetFontSize(String fontSize) {
        Log.d(TAG, "【Native => H5】playerSetFontSize");
        // The font size string is passed through as the payload without checks.
        triggerEvent("playerSetFontSize", fontSize);
    }

    @Override
    public void playerPause() {
        Log.d(TAG, "【Native => H5】playerPause");
        triggerEvent("playerPause", "");
    }

    @Override
    public void playerDestroy() {
        Log.d(TAG, "【Native => H5】playerDestroy");
        triggerEvent("playerDestroy", "");
    }
}
