/*
 * Callback that sends a result to JavaScript through the PromiseFeedback module, tagged with the
 * promise id given at construction, so the JavaScript side can match it to its pending promise.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 以Promise方式调用原生方法时的回调：结果类型和内容按promiseId交回JS
 */
public class NdCallback implements Callback {
    private final ReactApplicationContext mReactContext;
    private final int mPromiseId;

    public NdCallback(ReactApplicationContext reactContext, int promiseId) {
        mReactContext = reactContext;
        mPromiseId = promiseId;
    }

    public int getPromiseId() {
        return mPromiseId;
    }

    /**
     * @param args 结果类型（success、fail、notify）和结果内容
     */
    @Override
    public void invoke(Object... args) {
        // Missing arguments become null instead of failing: invoke() sends (id, null, null), and
        // invoke("success") sends a null result. A non-string argument is turned into text with
        // String.valueOf.
        String type = args.length > 0 ? String.valueOf(args[0]) : null;
        String result = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
        mReactContext.getJSModule(PromiseFeedback.class).invokePromise(mPromiseId, type, result);
    }

    public interface PromiseFeedback extends JavaScriptModule {
        void invokePromise(int promiseId, String type, String result);
    }
}
