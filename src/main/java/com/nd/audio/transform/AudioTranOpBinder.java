/*
 * Serves AudioTranOp through a binder interface. It keeps one AudioTranOp and the Context given at
 * construction, maps the incoming language string to a TargetLanguage and runs the blocking path,
 * so the binder thread waits until the text is ready.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.RemoteException;

import com.nd.audio.transform.sdk.IAudioTranOpBinder;
import com.nd.sdp.imapp.fix.Hack;

public class AudioTranOpBinder extends IAudioTranOpBinder.Stub {

    private AudioTranOp audioTranOp = new AudioTranOp();
    private Context context;

    public AudioTranOpBinder(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTranslateObservable(String audioPath, String language) throws RemoteException {
        try {
            // A language string that matches no code falls back to Chinese.
            return audioTranOp.getTranslateObservableSync(context, audioPath, TargetLanguage.getLanByValue(language));
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message crosses to the remote caller, and the original stack trace is
            // printed locally.
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public void startAudioToTextActivity(String audioPath) {
        audioTranOp.startAudioToTextActivity(context, audioPath);
    }
}
