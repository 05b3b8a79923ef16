// Stand-in for Column of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.orm.frame.annotation;

/**
 * Column of the IM SDK, with the members that its callers use.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Column {
    String column() default "";
}
