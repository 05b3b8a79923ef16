/*
 * Opens the audio-to-text page: goPage acts only on the page name AUDIO_TO_TEXT_PAGE, reads and
 * URL-decodes the PARAM_PATH parameter and hands it to AudioTranManager; other page names and the
 * remaining callbacks do nothing, and getPage returns null.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.net.URLDecoder;

@Keep
public class AudioTranComponent extends ComponentBase {
    public AudioTranComponent() {}

    public static final String AUDIO_TO_TEXT_PAGE = "Audio2Text";
    public static final String PARAM_PATH = "path";

    @Override
    public void onInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (AUDIO_TO_TEXT_PAGE.equals(pageUri.getPageName())) {
            String path = pageUri.getParam().get(PARAM_PATH);
            // A missing or empty path is logged and dropped, so nothing is started.
            if (TextUtils.isEmpty(path)) {
                Log.e("AudioTranComponent", "path is empty");
                return;
            }

            // Undoes URL encoding with the platform default charset, so "a%20b+c.amr" becomes "a b
            // c.amr".
            path = URLDecoder.decode(path);
            if (TextUtils.isEmpty(path)) {
                Log.e("AudioTranComponent", "decode error path is empty");
                return;
            }

            AudioTranManager.getInstance().startAudioToTextActivity(context, path);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    @Override
    public void onDestroy() {

    }
}
