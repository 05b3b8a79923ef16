/*
 * Stand-in for the maker's common event bus (com.nd.hy.android.commons.bus.ann): marks a method of an
 * annotated receiver that is called for the events of the given names (with the event's data when the
 * method takes one parameter).
 */
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {

    String[] name();
}
