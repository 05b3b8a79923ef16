/*
 * A javax.inject scope annotation kept at runtime; SyncCmp and FullDataCmp carry it to share
 * scoped bindings per component.
 */
package com.nd.uc.account.internal.di.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface FullDataScope {
}
