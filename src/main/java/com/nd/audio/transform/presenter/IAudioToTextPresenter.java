/*
 * Contract between the audio-to-text screen and its presenter: the screen calls init,
 * startTranslate and quit, and the presenter reports back through the begin, error and result
 * callbacks.
 */
package com.nd.audio.transform.presenter;

import android.content.Context;

public interface IAudioToTextPresenter {
    void init(Context context);

    void quit();

    void startTranslate(String path,String md5);

    interface  IView {

        Context getContext();

        void onConvertBegin();

        void onConvertError(String error);

        void onConvertResult(String result);
    }

}
