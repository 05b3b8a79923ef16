/*
 * Wraps one reflected Method on a target object so the bridge can call it with a NativeContext and
 * one optional argument, either on the calling thread or on a shared pool of three background
 * threads. invoke picks the path from the sync flag, and both paths go through invokeInner.
 * invokeInner reports reflection failures to nativeContext.fail and wraps the return value's
 * toString in a ResultWrapper. Synchronous calls return a non-empty result directly, while
 * asynchronous ones report it through nativeContext.success once the task finishes.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class JsProxyMethod {

    static final String JSONOBJECT_NULL = "{}";
    static final String JSONOBJECT_METHOD_ERROR = "{'message':'method_error'}";
    /**
     * Shared by every asynchronous proxy method, so at most three run at once and the rest queue.
     */
    private static final Executor ASYNC_METHOD_EXECUTOR = Executors.newFixedThreadPool(3);
    private boolean mIsSync = true;
    /**
     * Only stored and exposed through isPromise; invocation itself does not read it.
     */
    private boolean mPromise = true;

    private Object mInstance;
    private Method mMethod;

    JsProxyMethod(Object instance, Method method, boolean isSync, boolean isPromise) {
        mInstance = instance;
        mMethod = method;
        mIsSync = isSync;
        mPromise = isPromise;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    boolean isPromise() {
        return mPromise;
    }

    boolean isSync() {
        return mIsSync;
    }


    /**
     * 执行对象方法
     *
     * @param nativeContext 执行上下文
     * @param params        执行方法需要传递参数
     * @return 执行结果
     */
    String invoke(NativeContext nativeContext, Object... params) {
        // Stays null for asynchronous methods, whose result is delivered later through the
        // context.
        String resultStr = null;
        if (mIsSync) {
            resultStr = syncInvoke(nativeContext, params);
        } else {
            asyncInvoke(nativeContext, params);
        }
        return resultStr;
    }

    /**
     * 对象方法同步调用<br/>
     * <b>该同步方法功能并不完全等同于java方法的同步调用。</b>
     *
     * @param nativeContext 执行上下文
     * @param params        方法参数
     * @return 执行结果
     */
    private String syncInvoke(NativeContext nativeContext, Object... params) {
        String result = null;
        ResultWrapper resultWrapper = invokeInner(nativeContext, params);

        // A non-empty result is returned without calling success. An empty or null result with no
        // error calls success with that empty value and returns null, and a failed call returns
        // null because invokeInner already called fail. For example, a method returning "ok"
        // yields "ok", while one returning null yields success(null).
        if (!TextUtils.isEmpty(resultWrapper.resultString)) {
            result = resultWrapper.resultString;
        } else if (TextUtils.isEmpty(resultWrapper.exception)) {
            nativeContext.success(resultWrapper.resultString);
        }

        return result;
    }

    /**
     * 对象方法异步调用
     *
     * @param nativeContext 执行上下文
     * @param params        方法参数
     */
    private void asyncInvoke(final NativeContext nativeContext, Object... params) {
        new AsyncTask<Object, Void, ResultWrapper>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected ResultWrapper doInBackground(Object... params) {
                return invokeInner(nativeContext, params);
            }

            @Override
            protected void onPostExecute(ResultWrapper resultWrapper) {
                // Empty results and failures give no success call here; failures were already
                // reported by invokeInner on the worker thread.
                if (resultWrapper != null && !TextUtils.isEmpty(resultWrapper.resultString)) {
                    nativeContext.success(resultWrapper.resultString);
                }
            }
        }.executeOnExecutor(ASYNC_METHOD_EXECUTOR, params);
    }

    private ResultWrapper invokeInner(NativeContext nativeContext, Object... params) {
        Object ret;
        try {
            try {
                // The method is first tried as (context, first param); reflection throws
                // IllegalArgumentException when the signature does not match, and the retry passes
                // only the context.
                ret = mMethod.invoke(mInstance, nativeContext, params[0]);
            } catch (IllegalArgumentException e) {
                //参数不匹配时，按只接收执行上下文的方法调用
                ret = mMethod.invoke(mInstance, nativeContext);
            }
            // A null return value gives a wrapper with a null resultString, which syncInvoke
            // treats as success with no payload.
            return (ret != null) ? new ResultWrapper(ret.toString()) : new ResultWrapper();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        //调用异常
        nativeContext.fail(JSONOBJECT_METHOD_ERROR);
        // Setting the exception field marks the failure, so syncInvoke does not also call success.
        return new ResultWrapper(null, JSONOBJECT_METHOD_ERROR);
    }

    /**
     * Holds either a result string or an error marker; exception is set only on the failure path.
     */
    class ResultWrapper {

        String resultString;
        String exception;

        ResultWrapper() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        ResultWrapper(String result) {
            this.resultString = result;
        }

        ResultWrapper(String result, String exception) {
            this(result);
            this.exception = exception;
        }

    }

    @Override
    public String toString() {
        return mInstance.getClass().toString();
    }
}
