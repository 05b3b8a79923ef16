/*
 * Exposes app-factory features to JavaScript under the name "SdpAppFactory": opening a page,
 * reading the environment as a number, and firing events. goPage moves to the Android main thread
 * and settles its promise there. getEnvType resolves its promise at once with a numeric code. The
 * two event methods first convert the JavaScript map with mapParam and return nothing to the
 * caller.
 */
package com.nd.sdp.android.ele.rncommon.react.appfactory;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <pre>
 * 包含功能如下.
 * 1.AppFactory.instance().goPage(getCurrentActivity(), pageName);
 * 2.AppFactory.instance().getConfigManager().getEnvironment()
 * 3.AppFactory.instance().triggerEvent(getCurrentActivity(),name1,param1) / AppFactory.instance().triggerEventAsync(getCurrentActivity(),name1,param1);
 * </pre>
 */

public class AppFactoryModule extends ReactContextBaseJavaModule {

    public AppFactoryModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Never runs; only keeps a reference to Hack in the class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true allows this module to replace another module already registered under the
        // same name.
        return true;
    }

    @Override
    public String getName() {
        return "SdpAppFactory";
    }

    @ReactMethod
    public void goPage(final String page, final Promise promise) {
        // Observable.just emits the page name once, and observeOn makes the navigation run on the
        // main thread. With RxJava 1, an exception thrown inside the success action is passed to
        // the error action, which rejects the promise. Otherwise the promise resolves true after
        // goPage returns.
        Observable.just(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        AppFactory.instance().goPage(getCurrentActivity(), page);
                        promise.resolve(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject(throwable);
                    }
                });
    }

    @ReactMethod
    public void getEnvType(final Promise promise) {
        int ret;
        // Maps the configured environment to a fixed code, for example TEST gives 2 and AWS gives
        // 10. Any environment not listed here falls to default and reports 8, the same as FORMAL.
        switch (AppFactory.instance().getConfigManager().getEnvironment()) {
            case DEV:
                ret = 1;
                break;
            case TEST:
                ret = 2;
                break;
            case PRE_FORMAL:
                ret = 5;
                break;
            case PRESSUER_TEST:
                ret = 6;
                break;
            case INTEGRATION:
                ret = 7;
                break;
            case FORMAL:
                ret = 8;
                break;
            case FORMAL_B:
                ret = 9;
                break;
            case AWS:
                ret = 10;
                break;
            case PARTY_HOME:
                ret = 16;
                break;
            default:
                ret = 8;
                break;
        }
        promise.resolve(ret);
    }

    @ReactMethod
    public void triggerEvent(String name, ReadableMap param) {
        MapScriptable scriptable = mapParam(param);
        AppFactory.instance().triggerEvent(getCurrentActivity(), name, scriptable);
    }

    @ReactMethod
    public void triggerEventAsync(String name, ReadableMap param) {
        MapScriptable scriptable = mapParam(param);
        AppFactory.instance().triggerEventAsync(getCurrentActivity(), name, scriptable);
    }

    /**
     * Copies only Boolean, Number and String entries into a MapScriptable. Keys of any other type,
     * such as null, map or array, are skipped because there is no default branch. For example, {a:
     * 3, b: 2.5, c: true, d: null} becomes a=3 (int), b=2.5 (double), c=true, with d omitted. The
     * param map must not be null, because its key iterator is requested directly.
     */
    public MapScriptable mapParam(ReadableMap param) {
        MapScriptable scriptable = new MapScriptable();
        ReadableMapKeySetIterator iterator = param.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (param.getType(key)) {
                case Boolean:
                    scriptable.put(key, param.getBoolean(key));
                    break;
                case Number:
                    // Whole numbers within int range are passed as int; others keep their
                    // fractional part as double.
                    double number = param.getDouble(key);
                    // A value such as 3.0e10 casts to Integer.MAX_VALUE (2147483647), so the
                    // comparison fails and the value stays a double. NaN casts to 0, does not
                    // equal it, and also stays a double.
                    if (number == (int) number) {
                        scriptable.put(key, (int) number);
                    } else {
                        scriptable.put(key, number);
                    }
                    break;
                case String:
                    scriptable.put(key, param.getString(key));
                    break;
            }
        }
        return scriptable;
    }
}
