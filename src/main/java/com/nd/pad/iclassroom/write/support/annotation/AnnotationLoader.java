/*
 * Builds a lookup table from names to methods for one presenter object, using reflection.
 * loadPresenter clears the table and scans the object's public methods. Each method carrying an
 * ActionType annotation is recorded under that annotation's action name. getActionInvoke then
 * looks up a binding by name and returns null when no method matches.
 */
package com.nd.pad.iclassroom.write.support.annotation;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AnnotationLoader {
    private Map<String, ActionInvoke> invokes;

    public AnnotationLoader() {
        invokes = new HashMap<>();
    }

    public void loadPresenter(Object object) {
        removeInvokes();
        Class<?> clazz = object.getClass();
        String pathClass = clazz.getPackage() + "." + clazz.getSimpleName();
        Log.d("icrtoolsupport", "loadController, class path:" + pathClass);
        // getMethods returns public methods only, inherited ones included, so annotated non-public
        // methods are never registered.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            ActionInvoke name = loadAction(method);
            if (name != null) {
                name.pathClass = pathClass;
                name.method = method;
                name.clazz = clazz;
                name.obj = object;
                // When two methods share an action name, the one later in the array replaces the
                // earlier, and getMethods guarantees no order.
                invokes.put(name.actionName, name);
            }
        }
    }

    private static ActionInvoke loadAction(Method method) {
        ActionType annotation = method.getAnnotation(ActionType.class);
        ActionInvoke invoke = null;
        if (annotation != null) {
            invoke = new ActionInvoke();
            invoke.actionName = annotation.actionName();
        }
        return invoke;
    }

    public void removeInvokes() {
        if (invokes != null && invokes.size() != 0) {
            invokes.clear();
        }
    }

    public ActionInvoke getActionInvoke(String key) {
        return invokes.get(key);
    }
}
