package com.nd.sdp.android.blacklistlibrary.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call waits for the asynchronous black-list check (CheckPullBlackAspect); it runs only when the other person has not blocked the user.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PullBlackCheckAsyn {
}
