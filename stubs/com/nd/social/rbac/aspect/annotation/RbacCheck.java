/* Stand-in for the RBAC aspect library's annotation (com.nd.social.rbac.aspect): marks a method that runs
   only when the current user holds the resource `code` of component `componentId`. */
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacCheck {
    String componentId();

    String code();

    /** Name of the string resource shown when the right is missing; empty for the library's own text. */
    String msgResName() default "";
}
