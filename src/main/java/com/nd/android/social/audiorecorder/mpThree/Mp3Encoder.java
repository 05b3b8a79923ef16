/*
 * Static Java entry points to the native LAME MP3 encoder. The methods cover setting up the input
 * and output format, encoding PCM sample buffers into an MP3 byte buffer, flushing, and closing.
 */
package com.nd.android.social.audiorecorder.mpThree;

import com.nd.sdp.imapp.fix.Hack;

public class Mp3Encoder {


    static {
        // The library loads in the static initializer, so the native methods are bound before any
        // of them can run; if the library is missing, class initialization fails.
        System.loadLibrary("mp3lame");
    }

    public Mp3Encoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality);

    /**
     * Overload that fills in the quality argument with a fixed value of 7.
     */
    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        init(inSampleRate, outChannel, outSampleRate, outBitrate, 7);
    }

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
