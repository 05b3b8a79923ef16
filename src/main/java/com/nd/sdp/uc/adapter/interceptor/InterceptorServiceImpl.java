/*
 * Runs a list of interceptors one after another and reports the result through a single caller
 * callback. When the list is non-empty, doInterceptions starts the chain on the shared common
 * executor; otherwise it continues at once on the caller's thread. execute works recursively: each
 * interceptor's continue moves on to the next index with whatever param that interceptor handed
 * back, while an interrupt stops the chain and is passed straight to the caller.
 */
package com.nd.sdp.uc.adapter.interceptor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 拦截器服务实现类
 */
public class InterceptorServiceImpl implements InterceptorService {

    private static final String TAG = "InterceptorServiceImpl";

    /**
     * Kept by reference and read each time a chain runs; a null list is treated the same as an
     * empty one.
     */
    private List<Interceptor> interceptors;

    public InterceptorServiceImpl(List<Interceptor> interceptors) {
        this.interceptors = interceptors;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doInterceptions(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // With nothing to run, the callback continues synchronously with the same param before
        // this method returns.
        if (null != interceptors && !interceptors.isEmpty()) {

            ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    try {
                        // Starts at index 0. An exception thrown from any call that runs
                        // synchronously inside this stack is turned into onInterrupt.
                        execute(0, interceptorParam, interceptors, callback);
                    } catch (Exception e) {
                        callback.onInterrupt(e);
                    }
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }

    /**
     * 按顺序执行拦截器
     */
    private static void execute(final int index, final InterceptorParam interceptorParam,
                   final List<Interceptor> interceptors, final InterceptorCallback callback) {
        // An index past the end means every interceptor continued, so the final param goes to the
        // caller. Example: with two interceptors, indices 0 and 1 call process and index 2 takes
        // the else branch.
        if (index < interceptors.size()) {
            final Interceptor interceptor = interceptors.get(index);
            final String interceptorName = interceptor.getClass().getName();
            Logger.i(TAG, "执行拦截器：" + interceptorName);
            interceptor.process(interceptorParam, new InterceptorCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onContinue(InterceptorParam interceptorParam) {
                    Logger.i(TAG, "拦截器：" + interceptorName + "返回继续");
                    // Passes on the param this interceptor handed back, so an interceptor can swap
                    // in a different instance for the rest of the chain.
                    execute(index + 1, interceptorParam, interceptors, callback);
                }

                @Override
                public void onInterrupt(Throwable e) {
                    Logger.i(TAG, "拦截器：" + interceptorName + "返回拦截，e=" + (null == e ? "null" : e.getMessage()));
                    // e may be null, in which case it is logged as "null" and still passed on
                    // unchanged.
                    callback.onInterrupt(e);
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }

}
