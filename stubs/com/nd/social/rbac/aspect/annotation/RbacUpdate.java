/* Stand-in for the RBAC aspect library's annotation (com.nd.social.rbac.aspect): marks a method after which
   the resources of the components `componentIds` are fetched again. */
package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RbacUpdate {
    String[] componentIds();
}
