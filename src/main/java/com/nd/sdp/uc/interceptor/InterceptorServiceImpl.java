/*
 * Runs a list of interceptors one after another, and each one decides through its callback whether
 * the flow goes on. doInterceptions starts the chain on the common executor, and execute advances
 * by recursion. An interceptor's onContinue calls execute with the next index and the param it
 * handed back, and past the last index the param goes to the caller's onContinue. An onInterrupt
 * from any interceptor goes straight to the caller, and the rest are skipped.
 */
package com.nd.sdp.uc.interceptor;

import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;

/**
 * 拦截服务的具体实现方式：
 *      1，在通用线程池中开始执行拦截列表。
 *      2，通过InterceptorServiceImpl构造方法，传入所有的拦截列表。
 */
public class InterceptorServiceImpl implements InterceptorService {
    private static final String TAG = "InterceptorServiceImpl";

    /** 拦截列表 */
    private List<Interceptor> interceptors;

    /**
     * <p>通过构造方法传入所有的拦截列表</p>
     * @param interceptors 拦截列表
     */
    public InterceptorServiceImpl(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
    }

    /**
     * <p>执行全部拦截</p>
     * 通过获取通用线程池将拦截列表的执行放入其中。
     * @param interceptorParam 拦截参数，包含目的地
     * @param callback 拦截行为对应的回调，在onContinue中接到的整体流程的继续，在onInterrupt是流程被拦截。
     */
    @Override
    public void doInterceptions(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // With a null or empty list, the caller's onContinue runs at once on the calling thread.
        if (interceptors != null && !interceptors.isEmpty()) {
            //在通用线程池中执行
            ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the first interceptor is sure to start on this thread; later ones
                        // run on whichever thread the previous one called back from, such as a
                        // network executor or an activity result.
                        execute(0, interceptorParam, interceptors, callback);
                    } catch (Exception e) {
                        // This catches only exceptions thrown synchronously along the chain on
                        // this thread, not those on threads the interceptors switch to.
                        callback.onInterrupt(e);
                    }
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }

    /**
     * 顺序依次执行拦截
     * @param index 当前拦截器在拦截列表中的位置
     * @param interceptorParam 拦截参数，包含目的地
     * @param interceptors 拦截列表
     * @param callback 拦截行为对应的回调，在onContinue中接到的整体流程的继续，在onInterrupt是流程被拦截。
     */
    private static void execute(final int index, final InterceptorParam interceptorParam, final List<Interceptor> interceptors, final InterceptorCallback callback) {
        // With three interceptors, execute(0) runs A, its onContinue calls execute(1) for B and
        // then execute(2) for C, and execute(3) reaches the else and reports completion.
        if (index < interceptors.size()) {
            Interceptor interceptor = interceptors.get(index);
            final String interceptorName = interceptor.getClass().getName();
            Logger.i(TAG, "执行拦截器：" + interceptorName);
            interceptor.process(interceptorParam, new InterceptorCallback() {
                /**
                 * 当前拦截执行完毕，继续执行下一个拦截器，直到完成
                 */
                @Override
                public void onContinue(InterceptorParam interceptorParam) {
                    Logger.i(TAG, "拦截器：" + interceptorName + "返回继续");
                    execute(index + 1, interceptorParam, interceptors, callback);
                }

                /**
                 * 被某一拦截器拦截，直接返回结束
                 */
                @Override
                public void onInterrupt(Throwable exception) {
                    Logger.i(TAG, "拦截器：" + interceptorName + "返回拦截，e=" + (exception == null ? "null" : exception.getMessage()));
                    callback.onInterrupt(exception);
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }
}
