/*
 * Stand-in for the maker's common data helpers (com.nd.hy.android.commons.data): marks a field that
 * RestoreUtil saves into and loads from a Bundle under the given key.
 */
package com.nd.hy.android.commons.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Restore {

    /** The key; empty means the field's name. */
    String value() default "";
}
