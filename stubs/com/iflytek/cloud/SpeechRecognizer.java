// Stand-in for the iFlytek speech SDK (MSC, not served by any registry): a recognition session that takes the
// written audio; there is no speech service here, so a session ends with "no audio" when none was written and
// with "no speech service" otherwise, through the listener as the real recognizer reports its errors.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private long writtenBytes;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(SpeechUtility.getUtility() == null ? SpeechError.NO_SERVICE : 0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** 0 when the session started. */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        writtenBytes = 0;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (listener == null || data == null || offset < 0 || length < 0 || offset + length > data.length) {
            return -1;
        }
        writtenBytes += length;
        return 0;
    }

    public void stopListening() {
        RecognizerListener current = listener;
        listener = null;
        if (current == null) {
            return;
        }
        current.onEndOfSpeech();
        if (writtenBytes == 0) {
            current.onError(new SpeechError(SpeechError.NO_DATA, "No audio data was written"));
        } else {
            current.onError(new SpeechError(SpeechError.NO_SERVICE, "No speech recognition service is available"));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean isListening() {
        return listener != null;
    }
}
