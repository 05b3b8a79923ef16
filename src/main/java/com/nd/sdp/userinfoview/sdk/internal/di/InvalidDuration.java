package com.nd.sdp.userinfoview.sdk.internal.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 用户资料的失效时长（毫秒）
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InvalidDuration {
}
