// Stand-in for XmlObject of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.tools.xmlUtils.annotation;

/**
 * XmlObject of the IM SDK, with the members that its callers use.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface XmlObject {
    String parent() default "";
    String tag() default "";
}
