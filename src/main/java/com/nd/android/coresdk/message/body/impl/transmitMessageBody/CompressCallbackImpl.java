/*
 * Implements the thumbnail and video compression hooks with the Thor image and Loki video
 * compressors, each returning the file that get() produces at the given output path.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;

import java.io.File;

public class CompressCallbackImpl implements ICreateThumbCallback {
    /**
     * Returns null when compression throws; the exception is only printed, so callers must check
     * for null.
     */
    @Override
    public File createThumbFile(@NonNull Context context, @NonNull String imagePath, @NonNull String outPath) {
        File outFile = null;
        try {
            outFile = Thor.with(context)
                    .load(imagePath)
                    .ignoreBy(100)
                    .targetPath(outPath)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outFile;
    }

    @Override
    public File compressVideoFile(@NonNull String fileSrcPath, @NonNull String outVideoPath) {
        File outFile = null;
        try {
            outFile = Loki.with()
                    .inPath(fileSrcPath)
                    .outPath(outVideoPath)
                    .mediaFormatStrategy(new VideoFormatStrategy())
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outFile;
    }
}
