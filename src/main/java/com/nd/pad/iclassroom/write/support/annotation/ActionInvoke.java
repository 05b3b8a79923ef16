/*
 * Holds one reflective binding from an action name to a presenter method and the object it is
 * called on.
 */
package com.nd.pad.iclassroom.write.support.annotation;

import java.lang.reflect.Method;

public class ActionInvoke {
    public String actionName;
    public String pathClass;
    public Method method;
    public Class clazz;
    public Object obj;
}
