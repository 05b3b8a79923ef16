/*
 * A javax.inject scope: Dagger keeps one instance of each binding marked with it per component.
 */
package com.nd.uc.account.internal.di.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AuthenticationManagerScope {
}
