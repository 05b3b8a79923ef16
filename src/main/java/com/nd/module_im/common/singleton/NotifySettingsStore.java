/*
 * Stores notification and chat display settings in a SharedPreferences file named common_config_
 * plus the current URI. Setters write on ImComExecutor's IO scheduler and return at once. Observe
 * methods return cold Observables that read the preference when subscribed, emit one Boolean and
 * complete. Int settings use 1 for enabled. Missing values fall back to defaults from
 * CompPage_NewMsgNotifySetting, CompPage_Chat or constants.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NewMsgNotifySetting;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;

public class NotifySettingsStore {
    /**
     * Created eagerly at class load; getInstance just returns it.
     */
    public static NotifySettingsStore instance = new NotifySettingsStore();

    private static int valueDisabled = 0;
    private static int enabledValue = 1;//是否有声音  0 无效  1 有效

    private static int silentEnabledValue = 1;//是否静音 0 无效  1 有效
    private static int vibrateEnabledValue = 1;//是否震动 0 无效  1 有效

    public static String keyNewMsgNotify = "com_cfg_newmsgnotify";
    public static String keySilent = "com_cfg_slient";
    public static String keyVibrate = "com_cfg_vibrate";

    public static String keySpellCheck = "com_cfg_spellCheck";
    public static String keyMsgBubbleAnimation = "com_cfg_msg_bubble_animation";

    public static NotifySettingsStore getInstance() {
        return instance;
    }

    private NotifySettingsStore() {
    }

    private SharedPreferences getPrefs() {
        // The file is looked up on every call, so after the current URI changes, reads and writes
        // go to that URI's file.
        return IMGlobalVariable.getContext()
                .getSharedPreferences("common_config_" + IMGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE);
    }

    private static int valueNone = 0;

    private void saveBoolean(String key, boolean value) {
        // The write runs on the IO scheduler, not on the caller's thread, and apply then persists
        // to disk asynchronously. A read subscribed right after a setter may run before the write
        // and see the old value.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putBoolean(key, value);
                editor.apply();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed; the caller is never told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object anObject) {

                    }
                });
    }

    private void saveInt(String key, int value) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putInt(key, value);
                editor.apply();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object anObject) {

                    }
                });
    }

    /**
     * 是否有声音  0 无效  1 有效
     *
     * @param value
     */
    public void setNewMsgNotify(int value) {
        // 1 means sound on; observeNewMsgNotify treats a missing value as 1.
        saveInt(keyNewMsgNotify, value);
    }

    /**
     * 是否静音 0 无效  1 有效
     *
     * @param value
     */
    public void setSilent(int value) {
        saveInt(keySilent, value);
    }

    /**
     * 是否震动 0 无效  1 有效
     *
     * @param value
     */
    public void setVibrate(int value) {
        saveInt(keyVibrate, value);
    }

    /**
     * 是否静音
     *
     * @return
     */
    public Observable<Boolean> observeSilent() {
        // No scheduler is set, so the read runs on whatever thread subscribes unless the caller
        // adds subscribeOn.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // When nothing is stored, the default comes from the voice-remind setting mapped
                // to 1 or 0. Example: with no stored value and getMessageVoiceRemind true, 1 == 1
                // emits true; a stored 0 emits false.
                subscriber.onNext(getPrefs().getInt(keySilent, CompPage_NewMsgNotifySetting.getMessageVoiceRemind()?1:0) == silentEnabledValue);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 是否震动
     *
     * @return
     */
    public Observable<Boolean> observeVibrate() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Same mapping, with the vibrate-remind setting as the default.
                subscriber.onNext(getPrefs().getInt(keyVibrate, CompPage_NewMsgNotifySetting.getMessageVibrateRemind()?1:0) == vibrateEnabledValue);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 是否响铃
     *
     * @return
     */
    public Observable<Boolean> observeNewMsgNotify() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Any stored value other than 1, such as 0 or 2, yields false.
                subscriber.onNext(getPrefs().getInt(keyNewMsgNotify, 1) == enabledValue);
                subscriber.onCompleted();
            }
        });
    }

    public void setSpellCheck(Boolean value) {
        saveBoolean(keySpellCheck, value);
    }

    public Observable<Boolean> observeSpellCheck() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stored as a boolean rather than an int, with CompPage_Chat.isSupportSpellCheck
                // as the default.
                subscriber.onNext(getPrefs().getBoolean(keySpellCheck, CompPage_Chat.isSupportSpellCheck()));
                subscriber.onCompleted();
            }
        });
    }


    public void setMsgBubbleAnimation(Boolean value) {
        saveBoolean(keyMsgBubbleAnimation, value);
    }

    public Observable<Boolean> observeMsgBubbleAnimation() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Bubble animation counts as on when it has never been set.
                subscriber.onNext(getPrefs().getBoolean(keyMsgBubbleAnimation, true));
                subscriber.onCompleted();
            }
        });
    }

}
