/*
 * Routes answer start and stop events to per-question listeners. registerCallback hands this
 * manager to an AnswerCallback, which reports back through answerStateCallback; that call looks up
 * the listener registered for the question id and forwards the state. Listeners live in a map
 * keyed by question id, so each question has at most one listener. Every instance method is
 * synchronized on the manager, and destroy empties the map and drops the shared instance.
 */
package com.nd.sdp.courseware.exercisemaster.answer;

import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题状态监听器
 *
 */
public class AnswerStateManager implements AnswerStateListener{

    private final String TAG = AnswerStateManager.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance and reset to null by destroy, after which
     * getInstance builds a fresh, empty manager.
     */
    private static AnswerStateManager sAnswerStateManager;

    private Map<String,AnswerStateListener> mBusinessAnswerListeners;

    public AnswerStateManager() {
        mBusinessAnswerListeners = new HashMap<>();
    }

    /**
     * 获取AnswerStateManager实例
     * @return
     */
    public static synchronized AnswerStateManager getInstance() {
        if (sAnswerStateManager == null) {
            sAnswerStateManager = new AnswerStateManager();
        }
        return sAnswerStateManager;
    }

    /**
     * 置回调函数
     * @param answerCallback
     */
    public synchronized void registerCallback(AnswerCallback answerCallback) {
        if (answerCallback == null) {
            Log.e(TAG, "registerCallback fail, answerCallback is null");
            return;
        }

        Log.d(TAG, "registerCallback()");
        // From here on the AnswerCallback delivers its events to this manager's
        // answerStateCallback.
        answerCallback.setCallback(this);
    }

    /**
     * 注册监听
     * @param questionId 题目Id
     * @param answerListener
     */
    @MainThread
    public synchronized void registerAnswerListener(String questionId, AnswerStateListener answerListener) {
        Log.d(TAG, "registerAnswerListener() questionId:" + questionId);
        if (answerListener == null || TextUtils.isEmpty(questionId)) {
            Log.e(TAG, "registerAnswerListener fail, answerListener OR questionId is null");
            return;
        }

        // Registering again for the same id replaces the earlier listener.
        mBusinessAnswerListeners.put(questionId,answerListener);
    }

    /**
     * 反注册监听
     * @param questionId 题目Id
     */
    @MainThread
    public synchronized void unregisterAnswerListener(String questionId) {
        Log.d(TAG, "unregisterAnswerListener() questionId:" + questionId);
        if (TextUtils.isEmpty(questionId)) {
            Log.e(TAG, "registerAnswerListener fail, answerListener OR questionId is null");
            return;
        }

        mBusinessAnswerListeners.remove(questionId);
    }

    /**
     * 销毁实例
     */
    @MainThread
    public synchronized void destroy() {
        Log.d(TAG, "destroy()");
        mBusinessAnswerListeners.clear();
        // Listeners must be registered again on the instance that getInstance returns next.
        sAnswerStateManager = null;
    }

    /**
     * 答题状态的回调
     * @param questionId 题目Id
     * @param state 答题状态
     */
    @Override
    public synchronized void answerStateCallback(String questionId, AnswerState state) {
        Log.d(TAG, "answerStateCallback() questionId:" + questionId);
        if (TextUtils.isEmpty(questionId) || state == null) {
            Log.e(TAG, "answerStateCallback fail, questionId OR state is null");
            return;
        }

        // Events for an id with no listener are logged and dropped, not kept for later.
        AnswerStateListener listener = mBusinessAnswerListeners.get(questionId);
        if(listener != null){
            listener.answerStateCallback(questionId,state);
        }else{
            Log.e(TAG, "answerStateCallback fail, listener not register");
        }

    }
}
