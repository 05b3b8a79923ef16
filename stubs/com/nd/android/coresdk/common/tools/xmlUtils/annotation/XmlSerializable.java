// Stand-in for XmlSerializable of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.tools.xmlUtils.annotation;

/**
 * XmlSerializable of the IM SDK, with the members that its callers use.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface XmlSerializable {
    String root() default "";
}
