/*
 * Runs one speech-to-text conversion at a time. startTranslate picks the target language from the
 * app's accept-language, subscribes to the observable from AudioTranOp and forwards text to the
 * view. Each non-empty chunk is appended to a shared builder and the whole text so far is sent, so
 * the view replaces its text rather than appending. Errors become a display message, and a new
 * start or quit unsubscribes the previous subscription.
 */
package com.nd.audio.transform.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.nd.app.factory.zjyx.R;
import com.nd.audio.transform.AudioTranOp;
import com.nd.audio.transform.TargetLanguage;
import com.nd.audio.transform.presenter.IAudioToTextPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import rx.Subscriber;
import rx.Subscription;

public class AudioToTextPresenterImpl implements IAudioToTextPresenter {
    private IAudioToTextPresenter.IView view;
    private Subscription subscription;
    /**
     * Accumulates partial results; cleared at the start of each startTranslate.
     */
    private StringBuilder resultBuilder = new StringBuilder();

    public AudioToTextPresenterImpl(IAudioToTextPresenter.IView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void notifyResult(String result) {
        if (view != null) {
            view.onConvertResult(result);
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void quit() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void startTranslate(String path,String audioMd5) {
        if (view != null) {
            view.onConvertBegin();
        }
        // Cancel any earlier conversion before the shared builder is cleared and reused.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        resultBuilder.setLength(0);

        // Chinese is the default; only a language string starting with "en" switches it, so
        // "en-US" gives EN and "zh-CN" stays ZH.
        TargetLanguage language = TargetLanguage.ZH;
        String lang = ClientResourceUtils.getAppMafAcceptLanguage();
        if (lang.startsWith("en")){
            language = TargetLanguage.EN;
        }

        subscription = new AudioTranOp().getTranslateObservable(view.getContext(), path,language)
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SpeechError) {
                            int errorCode = ((SpeechError) e).getErrorCode();
                            // 10118: no audio data recognized
                            if (errorCode == 10118) {
                                view.onConvertError(view.getContext().getString(R.string.audio_sdk_audio_no_data_failed));
                            } else {
                                view.onConvertError(((SpeechError) e).getPlainDescription(true));
                            }
                        } else {
                            // For other errors, the exception message is shown, with a generic
                            // failure string when that message is null or empty.
                            String info = e.getMessage();
                            if (TextUtils.isEmpty(info)) {
                                info = view.getContext().getString(R.string.audio_sdk_audio_to_text_failed);
                            }
                            view.onConvertError(info);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Empty chunks are skipped; chunks "ab" then "cd" send "ab" and then
                        // "abcd".
                        if (!TextUtils.isEmpty(s)) {
                            resultBuilder.append(s);
                            notifyResult(resultBuilder.toString());
                        }
                    }
                });
    }
}
