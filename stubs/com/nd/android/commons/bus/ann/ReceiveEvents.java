// Stand-in for the receiver annotation of the maker's in-process event bus: a method so marked receives the
// named events once its object is registered through EventBus.registerAnnotatedReceiver.
package com.nd.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
