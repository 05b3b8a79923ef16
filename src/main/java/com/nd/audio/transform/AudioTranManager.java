/*
 * Reaches the audio transform plugin through a binder fetched by plugin and provider name, then
 * calls it for translation or to start the audio-to-text screen. Both paths build the same
 * BinderInfo, ask BinderFetcher for the binder with the application context and wrap it with
 * IAudioTranOpBinder.Stub.asInterface before calling it. One eagerly created instance is shared
 * through getInstance.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.audio.transform.sdk.IAudioTranOpBinder;
import com.nd.sdp.android.plugin.BinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@Keep
public final class AudioTranManager {
    
    private AudioTranManager() {
        
    }
    
    private static final String BIND_PROVIDER_NAME      = "com.nd.audio.transform.AudioTranOpBinderProvider";
    private static final String PLUGIN_NAME             = "com.nd.sdp.android.plugin.dynamicbinder.audio_tran";

    private static AudioTranManager sInstance = new AudioTranManager();

    public static AudioTranManager getInstance() {
        return sInstance;
    }

    /**
     * Returns a cold Observable: each subscription fetches the binder again, runs the remote call
     * and emits its one result, with fetch failures passed to onError; observeOn delivers the
     * events on the Android main thread.
     */
    public Observable<String> getTranslateObservable(final Context context, final String text, final TargetLanguage language) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
                // pluginDesc carries a readable name for the plugin, taken from a string resource
                // with the caller's context.
                binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);

                BinderFetcher.fetchBinder(
                        context.getApplicationContext(),
                        binderInfo,
                        new IFetchBinderCallback() {
                            @Override
                            public void onFailed(Exception e) {
                                subscriber.onError(e);
                            }

                            @Override
                            public void onSuccess(IBinder iBinder) {
                                final IAudioTranOpBinder binder = IAudioTranOpBinder.Stub.asInterface(iBinder);
                                // The remote call runs on a thread of its own rather than on the
                                // thread that delivers the binder callback.
                                new Thread(){
                                    @Override
                                    public void run() {
                                        try {
                                            subscriber.onNext(binder.getTranslateObservable(text, language.getLan()));
                                        } catch (RemoteException e) {
                                            onFailed(e);
                                        } finally {
                                            subscriber.onCompleted();
                                        }
                                    }
                                }.start();
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the plugin to open its audio-to-text screen for path without reporting back; fetch or
     * remote failures are only printed, and the remote call runs on the thread that delivers
     * onSuccess.
     */
    public void startAudioToTextActivity(final Context context, final String path) {
        BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
        binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);

        BinderFetcher.fetchBinder(
                context.getApplicationContext(),
                binderInfo,
                new IFetchBinderCallback() {
                    @Override
                    public void onFailed(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(IBinder iBinder) {
                        final IAudioTranOpBinder binder = IAudioTranOpBinder.Stub.asInterface(iBinder);
                        try {
                            binder.startAudioToTextActivity(path);
                        } catch (RemoteException e) {
                            onFailed(e);
                        }
                    }
                });
    }
}
