/*
 * Intercepts methods marked with PullBlackCheckAsyn and lets them run only after an asynchronous
 * blacklist check. The around advice first reads the uid, Context and optional message arguments
 * by reflection. If the uid or the Context is missing, it simply proceeds. Otherwise it passes
 * them to PullBlackManager with a listener and returns null. The listener later resumes the saved
 * join point and logs anything that join point throws.
 */
package com.nd.sdp.android.blacklistlibrary.aspect;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.blacklistlibrary.PullBlackManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CheckPullBlackAspect {
    /**
     * Shared aspect instance; the class has no instance fields, so every interception can use it.
     */
    private static final CheckPullBlackAspect INSTANCE = new CheckPullBlackAspect();

    /** The aspect instance the woven callers hand their join points to. */
    public static CheckPullBlackAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Matches the execution of any method in any class that is annotated with PullBlackCheckAsyn,
     * whatever its parameters or return type.
     */
    @Pointcut("execution(@com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn * *(..))")
    public void checkMethod() {}

    @Around("checkMethod()")
    public Object checkBlackAsyn(final ProceedingJoinPoint joinPoint) throws Throwable {
        Map<String, Object> paramMap = getMethodParameterNamesByAnnotation(joinPoint);

        // If the uid or Context parameter is missing, the method runs at once with no check. Its
        // return value and any Throwable it throws reach the caller.
        if (!paramMap.containsKey("BLACK_CHECK_UID") || !paramMap.containsKey("BLACK_CHECK_ACTIVITY")) {
            return joinPoint.proceed();
        }

        //获取注解中的标注uid
        long checkedUID = (long) paramMap.get("BLACK_CHECK_UID");

        //获取注解中标注的Activity
        Context curAty = ((Context) paramMap.get("BLACK_CHECK_ACTIVITY"));

        //获取默认的提示字符串
        String actionRes = curAty.getResources().getString(R.string.black_list_error_toast);

        //如果标注了提示语则用标注的
        if (paramMap.containsKey("BLACK_CHECK_TOAST_RES")) {
            actionRes = ((String) paramMap.get("BLACK_CHECK_TOAST_RES"));
        }

        //执行异步检测
        PullBlackManager.INSTANCE.checkSinglePersonPullBlackResultAsyn(checkedUID, actionRes, curAty, new PullBlackManager.CheckPullBlackResultListener() {
            @Override
            public void continueMethod() {
                joinPointProceed(joinPoint);
            }
        });
        // The caller gets null at once, so on this path any return value of the advised method is
        // lost.
        return null;
    }

    /**
     * Resumes the saved join point; a Throwable is logged by its message under the
     * PullBlackManager class and is not rethrown.
     */
    private void joinPointProceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            Logger.e(PullBlackManager.class, throwable.getMessage());
        }
    }

    /**
     * Scans each parameter's annotations, pairing annotation row i with argument i, and maps the
     * recognised ones to fixed keys. If several parameters carry the same annotation, the later
     * one wins. A method with no parameters gives an empty map.
     */
    private static Map<String, Object> getMethodParameterNamesByAnnotation(ProceedingJoinPoint method) {
        Object[] parameters = method.getArgs();
        Signature signature = method.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method targetMethod = methodSignature.getMethod();
        Map<String, Object> param = new HashMap<>();
        Annotation[][] parameterAnnotations = targetMethod.getParameterAnnotations();
        if (parameterAnnotations == null || parameterAnnotations.length == 0) {
            return param;
        }
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof PullBlackUid) {
                    // A uid argument that is neither Long nor String, including null, yields 0. A
                    // String such as "42" parses to 42, while a non-numeric String throws
                    // NumberFormatException out of the advice.
                    long uid = 0;
                    if (parameters[i] instanceof Long) {
                        uid = (long) parameters[i];
                    } else if (parameters[i] instanceof String) {
                        uid = Long.valueOf((String) parameters[i]).longValue();
                    }
                    param.put("BLACK_CHECK_UID", uid);
                } else if (annotation instanceof PullBlackMessage) {
                    // Message or Context arguments of any other type, or null, are skipped, which
                    // leaves their key absent.
                    if (parameters[i] instanceof String) {
                        param.put("BLACK_CHECK_TOAST_RES", parameters[i]);
                    }
                } else if (annotation instanceof PullBlackActivity) {
                    if (parameters[i] instanceof Context) {
                        param.put("BLACK_CHECK_ACTIVITY", parameters[i]);
                    }
                }
            }
        }
        return param;
    }
}
