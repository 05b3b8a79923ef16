/*
 * Exposes user lookups to React Native JavaScript as promise-returning methods. Each method wraps
 * a blocking lookup in an RxJava Observable that runs on the io scheduler, then hands the result
 * to the Android main thread, where the subscriber resolves the promise. None of the methods ever
 * rejects. Every failure is logged and the promise resolves with a fallback value instead, so
 * JavaScript callers always get a value and must treat that fallback as "not found".
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.cq.commonres.org.OrgHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserHelperModule extends ReactContextBaseJavaModule{
    public UserHelperModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native registers the module under this name, and JavaScript reaches these methods
        // through it, so renaming it breaks those callers.
        return "RNNewsUserHelperModule";
    }

    @ReactMethod
    public void getUserName(final String uid, final Promise promise) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Long.valueOf throws NumberFormatException for non-numeric text such as
                    // "abc". The catch routes it to onError, which resolves "abc" back to the
                    // caller.
                    UserInfo userInfo = UserAdapterHelper.getUser(Long.valueOf(uid));
                    // Starts from the raw uid so that a null UserInfo still yields a usable label.
                    String userName = uid;
                    if(userInfo != null) {
                        userName = UserAdapterHelper.getDisplayName(userInfo);
                    }
                    subscriber.onNext(userName);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(UserHelperModule.class, e.getMessage());
                        // String concatenation turns a null uid into the text "null" rather than
                        // resolving JavaScript null.
                        promise.resolve("" + uid);
                    }

                    @Override
                    public void onNext(String userName) {
                        promise.resolve(userName);
                    }
                });
    }

    @ReactMethod
    public void getCurrentUserOrgName(final Promise promise) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String orgName = OrgHelper.getOrgName(UserAdapterHelper.getCurrentUserUid());
                    subscriber.onNext(orgName);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(UserHelperModule.class, e.getMessage());
                        // JavaScript cannot tell this fallback apart from an org whose name really
                        // is empty.
                        promise.resolve("");
                    }

                    @Override
                    public void onNext(String orgName) {
                        promise.resolve(orgName);
                    }
                });
    }

    @ReactMethod
    public void getCurrentUserOrgId(final Promise promise) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    long orgName = OrgHelper.getOrgId(UserAdapterHelper.getCurrentUserUid());
                    subscriber.onNext(String.valueOf(orgName));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(UserHelperModule.class, e.getMessage());
                        promise.resolve("0");
                    }

                    @Override
                    public void onNext(String orgName) {
                        promise.resolve(orgName);
                    }
                });
    }

    @ReactMethod
    public void getCurrentUserOrgExInfo(final Promise promise) {
        Observable.create(new Observable.OnSubscribe<Map>() {
            @Override
            public void call(Subscriber<? super Map> subscriber) {
                UserInfo userInfo = UserAdapterHelper.getUser(UserAdapterHelper.getCurrentUserUid());
                Map<String,Object> extInfo = userInfo.getExtInfo();
                subscriber.onNext(extInfo);
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(UserHelperModule.class, e.getMessage());
                        promise.resolve(null);
                    }

                    @Override
                    public void onNext(Map extInfo) {
                        String jsonStr = "";
                        // A null map, an empty map and a serialization failure all leave jsonStr
                        // as "", so JavaScript sees the same empty string in all three cases.
                        if(extInfo != null && extInfo.size() > 0) {
                            try{
                                jsonStr = Json2Std.getObectMapper().writeValueAsString(extInfo);
                            } catch (JsonProcessingException e) {
                                Logger.e(UserHelperModule.class, e.getMessage());
                            }
                        }
                        promise.resolve(jsonStr);
                    }
                });
    }
}
