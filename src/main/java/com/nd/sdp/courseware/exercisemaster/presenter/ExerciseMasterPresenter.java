/*
 * Drives one WebView-hosted exercise player. The constructor picks the page URL and injects an
 * ExerciseMasterBridge, built with this presenter, into the page's JS under the name IcrJsBridge.
 * loadQuestion stores the question and config and then loads the page. Player commands (answer,
 * font size, pause, destroy) go out through the bridge, while onPageLoaded, onPageLoadedError and
 * onGetAnswerResult pass page events on to the listener when one is set. A load-error flag shared
 * by those callbacks and getAnswer makes answer requests return null after a failed load.
 */
package com.nd.sdp.courseware.exercisemaster.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.bridge.ExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.constant.Constants;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterBridge;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

public class ExerciseMasterPresenter implements IExerciseMasterPresenter {

    private static final String TAG = "ExerciseMasterPresenter";

    private final Activity mActivity;
    private final IWebView mWebView;
    private String mUrl;
    private IExerciseMasterBridge mExerciseMasterBridge;
    private Question mQuestion;
    private Config mConfig;
    private IExerciseMasterListener mExerciseMasterListener;
    private boolean mIsLoadError;

    public ExerciseMasterPresenter(Activity activity, IWebView webView, String playerPath) {

        mActivity = activity;

        // A null or empty path falls back to the bundled asset page.
        if (!TextUtils.isEmpty(playerPath)) {
            mUrl = playerPath;
        } else {
            mUrl = Constants.URL_MASTER_ONLINE;
        }

        mExerciseMasterBridge = new ExerciseMasterBridge(this);

        mWebView = webView;
        // Injection happens here, before loadQuestion can load any page, so the bridge is
        // registered ahead of the first load.
        mWebView.getJsBridge().injectToJs("IcrJsBridge", mExerciseMasterBridge);
    }

    private void loadUrl() {
        Log.d(TAG, "loadUrl:" + mUrl);
        // Posting to the view runs the load on the UI thread, so loadQuestion can be called from
        // another thread.
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });

    }

    @Override
    public void loadQuestion(Question question, Config config) {
        mQuestion = question;
        mConfig = config;
        // Question and config are stored before the load starts, so getQuestion and getConfig
        // return them while the page initialises.
        loadUrl();
    }

    @Override
    public Question getQuestion() {
        return mQuestion;
    }

    @Override
    public IExerciseMasterBridge getExerciseMasterBridge() {
        return mExerciseMasterBridge;
    }

    @Override
    public Config getConfig() {
        return mConfig;
    }

    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        mExerciseMasterListener = listener;
    }

    @Override
    public Answer getAnswerByH5(String questionId) {
        // Stays null when no listener is set, or when the listener has no answer for the id.
        Answer answer = null;
        if (mExerciseMasterListener != null) {
            answer = mExerciseMasterListener.getAnswer(questionId);
        }
        return answer;
    }

    @Override
    public void getAnswer() {

        // After a page load error the page is not asked; the listener gets a null answer at once.
        // Before any load the flag is false, so the request goes to the bridge.
        if (mIsLoadError) {
            onGetAnswerResult(null);
        } else {
            mExerciseMasterBridge.playerGetAnswer();
        }
    }

    @Override
    public void onPageLoaded(String url) {

        // A later successful load clears the flag set by onPageLoadedError, so getAnswer uses the
        // bridge again.
        mIsLoadError = false;
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onPageLoaded(url);
        }
    }

    @Override
    public void onGetAnswerResult(Answer answer) {
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onGetAnswerResult(answer);
        }
    }

    @Override
    public void onPageLoadedError(JSONObject errorMsg) {
        mIsLoadError = true;
        if (mExerciseMasterListener != null) {
            mExerciseMasterListener.onPageLoadedError(errorMsg);
        }
    }

    @Override
    public void playerSetFontSize(FontSize fontSize) {

        if (fontSize != null) {
            // The FontSize object is turned into a JSON string, because the bridge takes font size
            // as a String.
            String fontSizeStyle = ObjectMapperUtils.writeValueAsString(fontSize);
            final String s = fontSizeStyle;
            mExerciseMasterBridge.playerSetFontSize(s);
        } else {
            // With no font size nothing is sent to the page; only an error is logged.
            Log.e(TAG, "playerSetFontSize调用失败，缺少字体参数信息！");
        }
    }

    @Override
    public void playerPause() {
        mExerciseMasterBridge.playerPause();
    }

    @Override
    public void playerDestroy() {
        mExerciseMasterBridge.playerDestroy();
    }

}
