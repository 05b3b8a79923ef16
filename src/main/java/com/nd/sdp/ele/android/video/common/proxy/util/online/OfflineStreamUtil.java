/*
 * Moves a stream forward to a SeekWrapper's real start offset by skipping bytes, so the caller's
 * stream begins where the requested range starts. On an I/O error it logs the error and returns
 * null instead of the stream.
 */
package com.nd.sdp.ele.android.video.common.proxy.util.online;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.handler.SeekWrapper;

import java.io.IOException;
import java.io.InputStream;

public class OfflineStreamUtil {
    public static final String TAG = "OfflineStreamUtil";

    /**
     * 创建我要的offlineStream
     */
    public static InputStream get(InputStream originStream, SeekWrapper seekWrapper) {

        //setUp Stream
        try {
            if (seekWrapper.getRealStart() != 0) {
                long remaining = seekWrapper.getRealStart();
                while (remaining > 0) {
                    long skipped = originStream.skip(remaining);
                    // skip can return 0 without being at the end; reading one byte tells a stalled
                    // skip apart from end of stream, which ends the loop.
                    if (skipped <= 0) {
                        if (originStream.read() == -1) {
                            break;
                        }
                        // The byte just read counts as skipped, so the loop keeps making progress.
                        skipped = 1;
                    }
                    remaining -= skipped;
                }
            }

        } catch (IOException e) {
            Logger.error(TAG, e.getMessage());
            originStream = null;
        }
        // If the stream ended early, it comes back positioned at its end rather than at realStart.
        return originStream;
    }
}
