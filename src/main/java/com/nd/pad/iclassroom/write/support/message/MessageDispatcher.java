/*
 * Routes named string events to presenter methods. loadPresenter stores the presenter and has an
 * AnnotationLoader index its annotated methods. dispatcherEvent looks up the event name and
 * invokes the bound method with the event data as its single argument. Events are ignored until a
 * presenter is loaded, and unknown names are logged. Reflective access failures and exceptions
 * thrown by the target method are caught and logged rather than rethrown.
 */
package com.nd.pad.iclassroom.write.support.message;

import android.util.Log;

import com.nd.pad.iclassroom.write.support.annotation.ActionInvoke;
import com.nd.pad.iclassroom.write.support.annotation.AnnotationLoader;
import com.nd.pad.iclassroom.write.support.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;

public class MessageDispatcher {
    private static final String TAG = "icrToolSupport";
    private Object object;
    private AnnotationLoader annotationLoader;

    public MessageDispatcher() {
        annotationLoader = new AnnotationLoader();
    }

    public void loadPresenter(Object object) {
        this.object = object;
        annotationLoader.loadPresenter(object);
    }


    public void dispatcherEvent(String eventName, String eventData) {
        if (object != null) {
            dispatcher(eventName, eventData);
        }
    }

    /**
     * The loader is null afterwards, so this dispatcher must not be used again.
     */
    public void destroy() {
        annotationLoader.removeInvokes();
        annotationLoader = null;
    }


    private void dispatcher(String eventName, String eventData) {
        LogUtils.d(TAG, "eventName: " + eventName + " = " + eventData);
        ActionInvoke invoke = annotationLoader.getActionInvoke(eventName);
        if (invoke == null) {
            LogUtils.e(TAG, "eventName don't find,eventName: " + eventName + " = " + eventData);
            return;
        }
        try {
            // The bound method must accept exactly one String argument; any other signature makes
            // invoke throw IllegalArgumentException, which goes on to the caller.
            invoke.method.invoke(object, eventData);
        } catch (IllegalAccessException e) {
            LogUtils.e(TAG, "dispatcher e:" + Log.getStackTraceString(e) + "\n message:eventName: " + eventName + " = " + eventData);
        } catch (InvocationTargetException e) {
            LogUtils.e(TAG, "dispatcher e:" + Log.getStackTraceString(e) + "\n message:eventName: " + eventName + " = " + eventData);
        }
    }
}
