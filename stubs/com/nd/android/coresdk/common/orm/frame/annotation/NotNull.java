// Stand-in for NotNull of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.orm.frame.annotation;

/**
 * NotNull of the IM SDK, with the members that its callers use.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface NotNull {
}
