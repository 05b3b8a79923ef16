package com.nd.hy.android.lesson.core.player.reader.html5;

/**
 * Hears when a zipped web document has been unpacked (the folder it went into, ending with a slash) or failed.
 */
public interface DecompressListener {

    void onComplete(String dest);

    void onError(Throwable e);
}
