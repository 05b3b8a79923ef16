/*
 * Stand-in for the video compressor of the maker's common UI media-compress library (absent from the
 * sources). Re-encoding video is the device codec's work and is not rebuilt: the video is copied to the
 * out path as it is.
 */
package com.nd.sdp.android.common.ui.mediacompress.video;

import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.common.ui.mediacompress.wrapper.rxjava.RxJavaAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import rx.Observable;

public final class Loki {
    private String mInPath;
    private String mOutPath;
    private VideoFormatStrategy mStrategy;

    private Loki() {
    }

    public static Loki with() {
        return new Loki();
    }

    public Loki inPath(String inPath) {
        mInPath = inPath;
        return this;
    }

    public Loki outPath(String outPath) {
        mOutPath = outPath;
        return this;
    }

    public Loki mediaFormatStrategy(VideoFormatStrategy strategy) {
        mStrategy = strategy;
        return this;
    }

    /** The compression as the adapter's observable (run when subscribed). */
    public Observable<File> adapt(RxJavaAdapter adapter) {
        return adapter.adapt(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return get();
            }
        });
    }

    public File get() throws IOException {
        File source = new File(mInPath);
        if (!source.isFile()) {
            throw new IOException("no video at " + mInPath);
        }
        File target = new File(mOutPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return target;
    }
}
