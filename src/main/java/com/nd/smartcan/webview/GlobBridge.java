/*
 * Routes calls from page JavaScript to annotated methods on native objects registered by name. It
 * sends results, failures and event notifications back to the page as scripts. A call is looked up
 * first among instances created by newInstance, then among the injected entries. The method is
 * then found by reflection, checked against the access control with the page's current URL, and
 * invoked with a NativeContext carrying the async callback id. Async replies, listener
 * notifications and failed async calls all go through callback, which posts evaluateJavascript to
 * the activity's handler. init must run first: callbacks and native events are dropped while the
 * activity or container is null.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsObject;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.outerInterface.IGlobBridge;
import com.nd.smartcan.webview.outerInterface.IJsAccessControl;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面的 JS bridge：JS 以 prompt 消息调用已注入对象（{@link #injectToJs(String, Object)}）上带
 * {@link JsMethod} 注解、签名为 (INativeContext, JSONObject) 的方法；同步方法直接返回结果，
 * 异步方法通过 Bridge.callbackSuccess / callbackFail / callbackListen 回调页面。
 * 注入的对象若是 {@link IJsInstance} 的 Class，则页面可以用 newInstance 创建其实例。
 */
public class GlobBridge implements IGlobBridge {

    /**
     * When non-null, sendMessageToNative hands events here instead of AppFactory; volatile so a
     * write on one thread is seen by later reads on another.
     */
    private volatile com.nd.smartcan.frame.event.IEventDispatcher mDispatcher;

    private static final String TAG = "GlobBridge";
    /**
     * Codes passed to JsSdkError.getStdErrMsg to build the error JSON for the page.
     * ERROR_NOT_FOUND covers an unknown entry, a Class entry, a method without the annotation or
     * with the wrong arity, and an inaccessible method.
     */
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_NOT_FOUND = -2;
    private static final int ERROR_PARAM = -3;
    private static final int ERROR_PERMISSION = -4;

    private IWebViewContainer mContainer;
    private AbsActivity mActivity;
    private IJsAccessControl mAccessControl;
    /**
     * Maps a registered name to a native object or, for entries the page must instantiate, to a
     * Class; resetBridge does not clear it, so registrations outlive a reset.
     */
    private final Map<String, Object> mEntries = new HashMap<String, Object>();
    /**
     * Instances created by newInstance, keyed by names such as entry#1; emptied by resetBridge and
     * pruned by deleteInstance.
     */
    private final Map<String, IJsInstance> mInstances = new HashMap<String, IJsInstance>();
    /**
     * Maps an event name to the page callback ids registered for it, in registration order and
     * without duplicates.
     */
    private final Map<String, List<String>> mListeners = new HashMap<String, List<String>>();
    private boolean mInjected;
    /**
     * Counter for instance names; resetBridge does not reset it, so names stay unique across
     * resets of this bridge.
     */
    private int mInstanceSeq;

    @Override
    public void init(IWebViewContainer container, AbsActivity activity, IJsAccessControl jsAccessControl) {
        mContainer = container;
        mActivity = activity;
        mAccessControl = jsAccessControl;
    }

    @Override
    public void injectToJs(String name, Object object) {
        // Empty names and null objects are dropped with a warning; a repeated name replaces the
        // earlier entry.
        if (TextUtils.isEmpty(name) || object == null) {
            Logger.w(TAG, "injectToJs: name or object is empty");
            return;
        }
        mEntries.put(name, object);
    }

    @Override
    public void resetBridge() {
        // Drops per-page state (created instances and listener callbacks) but keeps the injected
        // entries.
        mInjected = false;
        mInstances.clear();
        mListeners.clear();
    }

    @Override
    public boolean hasInjectBridge() {
        return mInjected;
    }

    @Override
    public void onInjectSuccess() {
        mInjected = true;
    }

    @Override
    @JavascriptInterface
    public String invokeMethod(String entryName, String methodName, String args) {
        try {
            // A null callback makes the NativeContext ignore success, fail and notify, so only the
            // return value reaches the page.
            Object result = invoke(entryName, methodName, args, null);
            // A null result stays null; anything else goes through String.valueOf, so a JSONObject
            // result returns its JSON text.
            return result == null ? null : String.valueOf(result);
        } catch (BridgeException e) {
            // Lookup, permission and invocation errors come back as the standard error JSON
            // instead of propagating to the page.
            return e.error.toString();
        }
    }

    @Override
    @JavascriptInterface
    public void invokeMethodAsync(String entryName, String methodName, String args, String callback) {
        try {
            // The return value is discarded; the method answers later through the NativeContext
            // that carries callback.
            invoke(entryName, methodName, args, callback);
        } catch (BridgeException e) {
            // Errors raised before or during the call are reported through the same callback id as
            // an error callback.
            callback(JsMethodUtil.toErrorCallbackString(callback, e.error.toString()));
        }
    }

    @Override
    public String importJsSdk(String entryName) {
        return require(entryName);
    }

    /**
     * @return 入口的描述 {"entry": 名称, "methods": {方法名: 是否同步}}；没有该入口时为 null
     */
    @Override
    public String require(String entryName) {
        // Only injected entries are described; names returned by newInstance are not found here.
        Object target = mEntries.get(entryName);
        if (target == null) {
            Logger.w(TAG, "require: no entry " + entryName);
            return null;
        }
        // A Class entry is described from that class, so its methods can be listed before any
        // instance exists.
        Class<?> clazz = target instanceof Class ? (Class<?>) target : target.getClass();
        JSONObject methods = new JSONObject();
        JSONObject description = new JSONObject();
        try {
            // getMethods includes inherited public methods; each name maps to the annotation's
            // sync flag, and overloads with the same name overwrite each other.
            for (Method method : clazz.getMethods()) {
                JsMethod annotation = method.getAnnotation(JsMethod.class);
                if (annotation != null) {
                    methods.put(method.getName(), annotation.sync());
                }
            }
            description.put("entry", entryName);
            // True when the entry is a Class, which the page must instantiate through newInstance
            // before calling its methods.
            description.put("isInstance", target instanceof Class);
            description.put("methods", methods);
        } catch (JSONException e) {
            // After a JSON error the partly filled description is still returned.
            Logger.w(TAG, e.getMessage());
        }
        return description.toString();
    }

    /**
     * 通知页面内注册了该事件的监听，并以 AppFactory 事件发给 native
     */
    @Override
    public void triggerEvent(String eventName, String param) {
        List<String> callbacks = mListeners.get(eventName);
        if (callbacks != null) {
            // Iterates over a copy so the listener list can change without disturbing this loop.
            for (String callback : new ArrayList<String>(callbacks)) {
                // A null param is sent to listeners as an empty string.
                callback(JsMethodUtil.toListenCallbackString(callback, param == null ? "" : param));
            }
        }
        // Every event also goes to native, whether or not any page listener is registered.
        sendMessageToNative(eventName, param);
    }

    @Override
    public void registerListener(String eventName, String callback) {
        List<String> callbacks = mListeners.get(eventName);
        // The list is created on the first registration for an event; registering the same
        // callback twice keeps one copy.
        if (callbacks == null) {
            callbacks = new ArrayList<String>();
            mListeners.put(eventName, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unRegisterListener(String eventName, String callback) {
        List<String> callbacks = mListeners.get(eventName);
        if (callbacks != null) {
            // Unknown events or callbacks are ignored; an emptied list stays in the map.
            callbacks.remove(callback);
        }
    }

    /**
     * 以 AppFactory 事件 bizCode 发出，参数为 param（json 对象）的各字段
     */
    @Override
    public void sendMessageToNative(String bizCode, String param) {
        // Nothing is sent without an event name, or before init supplies the activity, even when a
        // dispatcher is set.
        if (TextUtils.isEmpty(bizCode) || mActivity == null) {
            return;
        }
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        // An empty or malformed param becomes an empty JSONObject, so the event then carries an
        // empty map.
        JSONObject json = toJson(param);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only top-level fields are copied; nested objects and arrays stay as org.json values.
            map.put(key, json.opt(key));
        }
        // When set, the dispatcher replaces AppFactory for this event; either target receives the
        // same map.
        if (mDispatcher != null) {
            mDispatcher.triggerEvent(null, bizCode, map, null);
            return;
        }
        AppFactory.instance().triggerEvent(mActivity.getContext(), bizCode, map);
    }

    /**
     * The page's events go to this dispatcher instead of AppFactory while it is set.
     */
    public void setDispatcher(com.nd.smartcan.frame.event.IEventDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void deleteInstance(String instanceName) {
        // Removing an unknown name does nothing.
        mInstances.remove(instanceName);
    }

    /**
     * @param params {"entryName": 实例类注入时的名称, "params": 构造参数}
     * @return 实例名，之后以它作为 entryName 调用实例的方法；失败时为 null
     */
    @Override
    public String newInstance(String params) {
        JSONObject json = toJson(params);
        String entryName = json.optString("entryName");
        Object target = mEntries.get(entryName);
        // Only entries registered as a Class implementing IJsInstance can be instantiated; objects
        // and other classes yield null.
        if (!(target instanceof Class) || !IJsInstance.class.isAssignableFrom((Class<?>) target)) {
            Logger.w(TAG, "newInstance: no instance class " + entryName);
            return null;
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor; any failure here or
            // in setConstructParam is logged and yields null.
            IJsInstance instance = (IJsInstance) ((Class<?>) target).newInstance();
            // A missing or non-object params field passes null to the instance.
            instance.setConstructParam(json.optJSONObject("params"));
            // Example: the first instance of entry player is named player#1 and the next player#2;
            // the counter is shared by all entries.
            String name = entryName + "#" + (++mInstanceSeq);
            mInstances.put(name, instance);
            return name;
        } catch (Exception e) {
            Logger.w(TAG, "newInstance fail " + e.getMessage());
            return null;
        }
    }

    private Object invoke(String entryName, String methodName, String args, String callback) throws BridgeException {
        // Instance names are checked first, so an instance shadows an injected entry of the same
        // name.
        Object target = mInstances.get(entryName);
        if (target == null) {
            target = mEntries.get(entryName);
        }
        // A Class entry cannot be called directly; the page must call newInstance and use the name
        // it returns.
        if (target == null || target instanceof Class) {
            throw new BridgeException(ERROR_NOT_FOUND, entryName);
        }
        // The search uses the target's runtime class, so methods declared by its subclass count.
        Method method = findMethod(target.getClass(), methodName);
        if (method == null) {
            throw new BridgeException(ERROR_NOT_FOUND, entryName);
        }
        // The check runs only when an access control is set and the target is an IJsObject; other
        // targets are called without it, and the URL is null when there is no container or web
        // view.
        if (mAccessControl != null && target instanceof IJsObject && !mAccessControl.allowAccessMethod(
                ((IJsObject) target).getClass(), methodName, getUrl())) {
            throw new BridgeException(ERROR_PERMISSION, entryName);
        }
        try {
            // The arguments are always the call context and the parsed args; malformed args arrive
            // as an empty JSONObject rather than failing the call.
            return method.invoke(target, new NativeContext(callback), toJson(args));
        } catch (IllegalArgumentException e) {
            // Parameter types that don't accept (NativeContext, JSONObject) surface here as a
            // parameter error.
            throw new BridgeException(ERROR_PARAM, entryName);
        } catch (IllegalAccessException e) {
            throw new BridgeException(ERROR_NOT_FOUND, entryName);
        } catch (InvocationTargetException e) {
            // An exception thrown by the method itself is logged with its cause and reported as an
            // unknown error.
            Logger.w(TAG, "invoke " + entryName + "." + methodName + " fail " + e.getTargetException());
            throw new BridgeException(ERROR_UNKNOWN, entryName);
        }
    }

    /**
     * Returns the first public method with the name, the JsMethod annotation and exactly two
     * parameters; parameter types are not checked here, so a mismatch only shows at invoke time.
     */
    private static Method findMethod(Class<?> clazz, String methodName) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getAnnotation(JsMethod.class) != null
                    && method.getParameterTypes().length == 2) {
                return method;
            }
        }
        return null;
    }

    private String getUrl() {
        IWebView webView = mContainer == null ? null : mContainer.getWebView();
        return webView == null ? null : webView.getUrl();
    }

    /**
     * Never returns null: null, empty or non-object text all give an empty JSONObject.
     */
    private static JSONObject toJson(String args) {
        if (TextUtils.isEmpty(args)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(args);
        } catch (JSONException e) {
            Logger.w(TAG, "args is not a json object: " + args);
            return new JSONObject();
        }
    }

    /**
     * 在 UI 线程执行回调页面的 JS
     */
    private void callback(final String js) {
        // Before init, or without a container, the script is silently dropped.
        if (mActivity == null || mContainer == null) {
            return;
        }
        // The script runs on the handler's thread, whichever thread the bridge call came from; the
        // web view is looked up when the task runs, so a missing web view skips it.
        mActivity.getHandler().post(new Runnable() {
            @Override
            public void run() {
                IWebView webView = mContainer.getWebView();
                if (webView != null) {
                    webView.evaluateJavascript(js);
                }
            }
        });
    }

    /**
     * Carries the standard error JSON built from the code and entry name; the entry name is also
     * the exception message.
     */
    private static final class BridgeException extends Exception {
        final JSONObject error;

        BridgeException(int code, String entryName) {
            super(entryName);
            error = JsSdkError.getStdErrMsg(code, entryName);
        }
    }

    /**
     * 一次调用的上下文；callbackId 为 null 时为同步调用，回调被忽略
     */
    private final class NativeContext implements INativeContext {

        /**
         * Null for synchronous calls; otherwise the page's callback id, used for every reply of
         * this call.
         */
        private final String mCallbackId;

        NativeContext(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public Context getContext() {
            return mActivity == null ? null : mActivity.getContext();
        }

        @Override
        public IActivityProxy getActivity() {
            return mActivity;
        }

        @Override
        public void success(String message) {
            // Replies are ignored for synchronous calls; a null message is sent as an empty
            // string.
            if (mCallbackId != null) {
                callback(JsMethodUtil.toSuccessCallbackString(mCallbackId, message == null ? "" : message));
            }
        }

        @Override
        public void success(JSONObject message) {
            // A null JSONObject becomes the text null through String.valueOf, not an empty string;
            // fail and notify do the same.
            success(String.valueOf(message));
        }

        @Override
        public void fail(String message) {
            if (mCallbackId != null) {
                callback(JsMethodUtil.toErrorCallbackString(mCallbackId, message == null ? "" : message));
            }
        }

        @Override
        public void fail(JSONObject message) {
            fail(String.valueOf(message));
        }

        @Override
        public void notify(String message) {
            if (mCallbackId != null) {
                // Nothing limits how often notify is called; each call posts a listen callback
                // with the same id.
                callback(JsMethodUtil.toListenCallbackString(mCallbackId, message == null ? "" : message));
            }
        }

        @Override
        public void notify(JSONObject message) {
            notify(String.valueOf(message));
        }
    }
}
