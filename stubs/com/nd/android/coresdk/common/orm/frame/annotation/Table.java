// Stand-in for Table of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.orm.frame.annotation;

/**
 * Table of the IM SDK, with the members that its callers use.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Table {
    String execAfterTableCreated() default "";
    String name() default "";
}
