// Stand-in for the audio recorder module's result bean (its package is absent from the sources): a recorded
// clip's file, its length in milliseconds and its size.
package com.nd.android.social.audiorecorder.bean;

import java.io.File;
import java.io.Serializable;

public class AudioInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String uri;
    private final long duration;

    /** A clip at {@code uri} lasting {@code duration} milliseconds. */
    public AudioInfo(String uri, long duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    /** The length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    /** The length in whole seconds. */
    public int getDurationSecond() {
        return (int) (duration / 1000);
    }

    /** The file's size in bytes, 0 when it is not there. */
    public long getSize() {
        return uri == null ? 0 : new File(uri.startsWith("file://") ? uri.substring(7) : uri).length();
    }
}
