/*
 * Turns error callbacks into reported BusinessException objects. The shorter onError overloads
 * pass null for the missing trace id and message and forward to the five-argument form, which
 * calls uploadError at WARN level; the onFatalError pair does the same at FATAL level. uploadError
 * builds the report, takes its message from the caller, the throwable or, failing both, the
 * current call stack, and hands it to ExceptionReporter.
 */
package com.nd.android.im.common.im_appfactoryimpl.exception;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.sdp.android.proxylayer.errorProxy.IErrorProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

@Keep
@Service(value = IErrorProxy.class)
public class AppFactoryErrorProxy implements IErrorProxy {
    /**
     * The guarded block never runs, since Boolean.FALSE unboxes to false; it only keeps a
     * reference to Hack.
     */
    public AppFactoryErrorProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(String pBiz, int pCode, Throwable pThrowable) {
        onError(pBiz,pCode,null,pThrowable);
    }

    @Override
    public void onError(String pBiz, int pCode, String pTraceId, Throwable pThrowable) {
        onError(pBiz,pCode,pTraceId,null,pThrowable);
    }

    @Override
    public void onError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg,
                        @NonNull Throwable pThrowable){
        uploadError(pBiz,pCode,pTraceId,pMsg,pThrowable,ExcLevel.WARN);
    }

    @Override
    public void onFatalError(String pBiz, int pCode, String pTraceId, Throwable pThrowable){
        onFatalError(pBiz,pCode,pTraceId,null,pThrowable);
    }

    @Override
    public void onFatalError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg,
                             @NonNull Throwable pThrowable){
        uploadError(pBiz,pCode,pTraceId,pMsg,pThrowable,ExcLevel.FATAL);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    private void
    uploadError(String pBiz, int pCode, String pTraceId,String pMsg, Throwable pThrowable,ExcLevel pLevel)
    {
        //上报数据
        Map<String, Object> extrasMap= new HashMap<>();
        // The raw pBiz goes into the extras even when null, unlike bizId below, and pCode is
        // stored boxed as an Integer.
        extrasMap.put("key", pBiz);
        extrasMap.put("key2", pCode);

        String bizId=pBiz != null ? pBiz:"unknown biz";

        // A caller message wins; otherwise the throwable's own message is used, and only when both
        // are missing does the stack text become the message, wrapped in a new Throwable so the
        // report still carries a trace.
        if(pMsg == null){
            if(pThrowable!=null&&pThrowable.getMessage()!=null)
                pMsg = pThrowable.getMessage();
            else{
                pMsg = AppFactoryErrorProxy.getInvokeStack();
                pThrowable = new Throwable(pMsg);
            }
        }
        // The code becomes a string by concatenation, so 404 is sent as "404".
        BusinessException businessException = new BusinessException(bizId, ""+pCode, pMsg);
        businessException.setLevel(pLevel);
        businessException.setErrorStack(pThrowable);
        businessException.setExtras(extrasMap);
        // A null or empty trace id leaves the exception's trace id unset.
        if(!TextUtils.isEmpty(pTraceId)){
            businessException.setTraceId(pTraceId);
        }
        ExceptionReporter.reportException(businessException);
    }

    private static String getInvokeStack(){
        StringBuilder sb = new StringBuilder("");
        Exception e = new Exception("trace-stack");
        StackTraceElement[] trace = e.getStackTrace();
        // Keeps at most the first 15 frames, starting with getInvokeStack itself: 20 frames give
        // 15 lines, 3 frames give all 3, each written as a space, the frame and a newline.
        for(int i=0;i<15 && i<trace.length; i++){
            sb.append(" ").append(trace[i]).append("\n");
        }
        return sb.toString();
    }
}
