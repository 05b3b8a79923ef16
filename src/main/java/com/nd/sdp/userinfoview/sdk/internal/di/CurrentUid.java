package com.nd.sdp.userinfoview.sdk.internal.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 当前用户 uid
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentUid {
}
