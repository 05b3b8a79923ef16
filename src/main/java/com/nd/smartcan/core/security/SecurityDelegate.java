/*
 * A process-wide singleton registry of hooks around sending a request, held in concurrent
 * collections so registration can happen while requests run. doIntercept asks each enabled
 * SendInterceptor and throws CUSTOMIZE_CANCLE_BY_INTERCEPTOR on the first veto. handleBeforeSend
 * runs the BeforeSendHandlers in insertion order, and finalHandleBeforeSend runs the one final
 * handler. handleError asks every ErrorHandler whether a failed request should be resent. It also
 * stores the MAC calculator, the interceptor lists and the Retrofit handler for other layers to
 * read.
 */
package com.nd.smartcan.core.security;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.IMafRetrofitHandler;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 请求的安全处理：发送过滤器、发送前处理、错误处理与全局拦截器
 */
public final class SecurityDelegate {

    private static final String TAG = "SecurityDelegate";
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    /**
     * Interceptors and their on/off flags are kept in separate maps under the same key; an
     * interceptor runs only when both entries exist and the flag is true, in whatever order they
     * were registered.
     */
    private final Map<String, SendInterceptor> mSendInterceptors = new ConcurrentHashMap<String, SendInterceptor>();
    private final Map<String, Boolean> mSendInterceptorStatus = new ConcurrentHashMap<String, Boolean>();
    /**
     * Copy-on-write lists: each loop iterates a snapshot, so adding or removing a handler
     * mid-request does not affect that loop.
     */
    private final List<BeforeSendHandler> mBeforeSendHandlers = new CopyOnWriteArrayList<BeforeSendHandler>();
    private final List<ErrorHandler> mErrorHandlers = new CopyOnWriteArrayList<ErrorHandler>();
    private final List<Interceptor> mApplicationInterceptors = new CopyOnWriteArrayList<Interceptor>();
    private final List<Interceptor> mNetworkInterceptors = new CopyOnWriteArrayList<Interceptor>();
    /**
     * At most one final handler; setting another replaces it, and null turns the step off.
     */
    private volatile IFinalBeforeSendHandler mFinalBeforeSendHandler;
    private volatile IMafRetrofitHandler mMafRetrofitHandler;
    private volatile ICalculateMACContent mCalculateMACContent;

    private SecurityDelegate() {
    }

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    public void registerSendInterceptor(String key, SendInterceptor sendInterceptor) {
        // A null key or interceptor is ignored; registering an existing key replaces its
        // interceptor.
        if (key != null && sendInterceptor != null) {
            mSendInterceptors.put(key, sendInterceptor);
        }
    }

    public void unregisterSendInterceptor(String key) {
        if (key != null) {
            mSendInterceptors.remove(key);
        }
    }

    /**
     * 发送过滤器只有状态为 true 时才生效
     */
    public void registerSendInterceptorStatus(String key, boolean status) {
        if (key != null) {
            mSendInterceptorStatus.put(key, status);
        }
    }

    public void unregisterSendInterceptorStatus(String key) {
        if (key != null) {
            mSendInterceptorStatus.remove(key);
        }
    }

    /**
     * 依次询问已启用的发送过滤器，任一返回 true 则取消本次请求
     */
    public void doIntercept() throws ResourceException {
        // Map iteration order is unspecified, so which of several enabled interceptors vetoes
        // first is not fixed; the first that returns true throws status 1003, and the rest are not
        // asked.
        for (Map.Entry<String, SendInterceptor> entry : mSendInterceptors.entrySet()) {
            if (Boolean.TRUE.equals(mSendInterceptorStatus.get(entry.getKey())) && entry.getValue().intercept()) {
                Logger.w(TAG, "request canceled by send interceptor " + entry.getKey());
                throw new ResourceException(Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR);
            }
        }
    }

    public void addBeforeSendHandler(BeforeSendHandler handler) {
        // An equal handler is added only once; handlers run in the order they were added.
        if (handler != null && !mBeforeSendHandlers.contains(handler)) {
            mBeforeSendHandlers.add(handler);
        }
    }

    public void deleteBeforeSendHandler(BeforeSendHandler handler) {
        mBeforeSendHandlers.remove(handler);
    }

    public void handleBeforeSend(IRequestDelegate requestDelegate) throws ResourceException {
        // A handler that throws stops the loop; later handlers do not run, and the exception
        // reaches the caller.
        for (BeforeSendHandler handler : mBeforeSendHandlers) {
            handler.handle(requestDelegate);
        }
    }

    public void setFinalBeforeSendHandler(IFinalBeforeSendHandler handler) {
        mFinalBeforeSendHandler = handler;
    }

    public void finalHandleBeforeSend(IExtendedRequestDelegate requestDelegate) throws ResourceException {
        // Reads the volatile field once, so the null check and the call use the same handler.
        IFinalBeforeSendHandler handler = mFinalBeforeSendHandler;
        if (handler != null) {
            handler.handle(requestDelegate);
        }
    }

    public void setCalculateMACContent(ICalculateMACContent calculateMACContent) {
        mCalculateMACContent = calculateMACContent;
    }

    /**
     * 按登记的计算方式算出一个请求（方法、主机、路径）的认证头；没有登记时为 null
     */
    public String calculateMACContent(final int method, final String host, final String uri, boolean isExpire) {
        ICalculateMACContent calculate = mCalculateMACContent;
        if (calculate == null) {
            return null;
        }
        // A throwaway delegate whose setRequestHead discards its input, so the calculator can only
        // read method, host and URI; its result is returned instead of being set as a header.
        return calculate.getMACContent(new IRequestDelegate() {
            @Override
            public int getMethod() {
                return method;
            }

            @Override
            public void setRequestHead(String key, String value) {
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getURI() {
                return uri;
            }
        }, isExpire);
    }

    public void addErrorHandler(ErrorHandler handler) {
        if (handler != null && !mErrorHandlers.contains(handler)) {
            mErrorHandlers.add(handler);
        }
    }

    /**
     * @return 任一错误处理返回 1 时为 1（请求需要重发），否则为 0
     */
    public int handleError(IRequestDelegate requestDelegate, ResourceException exception) {
        int result = 0;
        // Every handler runs even after one returns 1, so results 0, 1, 0 give 1; a handler that
        // throws is logged and skipped, and any value other than 1 counts as not handled.
        for (ErrorHandler handler : mErrorHandlers) {
            try {
                if (handler.handle(requestDelegate, exception) == 1) {
                    result = 1;
                }
            } catch (Exception e) {
                Logger.w(TAG, "error handler failed " + e.getMessage());
            }
        }
        return result;
    }

    public List<Interceptor> getApplicationInterceptor() {
        // Returns a copy; changing it does not change the registered interceptors.
        return new ArrayList<Interceptor>(mApplicationInterceptors);
    }

    public List<Interceptor> getNetworkInterceptor() {
        // Returns the live list, so it reflects later registrations, and changes made through it
        // alter the registry.
        return mNetworkInterceptors;
    }

    public void registerNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null && !mNetworkInterceptors.contains(interceptor)) {
            mNetworkInterceptors.add(interceptor);
        }
    }

    public IMafRetrofitHandler getMafRetrofitHandler() {
        return mMafRetrofitHandler;
    }

    public void setMafRetrofitHandler(IMafRetrofitHandler handler) {
        mMafRetrofitHandler = handler;
    }
}
