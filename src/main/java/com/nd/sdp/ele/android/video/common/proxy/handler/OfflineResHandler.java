/*
 * Serves a local file, whole or by range. It parses the request's range into a SeekWrapper, takes
 * the URL as a file path, lets OfflineStreamUtil position the file stream for that range, and asks
 * DecryptUtil for the Content-Range and body length. The result carries a DecryptWrapper built
 * from the same range, and a range request gets 206 instead of 200. A missing or unreadable file
 * gives null, which the server turns into a 404.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptUtil;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.ContentRangeWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.IStatus;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.FileTypeUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.online.OfflineStreamUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.online.Util;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OfflineResHandler implements IProxyHandler {

    public static final String TAG = "OfflineResHandler";

    public OfflineResHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResponseWrapper handle(IHTTPSession httpSession) {
        boolean isOnline = false;
        // false marks a local request for Util's range parsing.
        SeekWrapper seekWrapper = Util.getSeekWrapper(httpSession, isOnline);
        String url = GetUrlUtil.get(httpSession);
        File file = new File(url);
        ResponseWrapper responseWrapper = null;

        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                InputStream inputStream = OfflineStreamUtil.get(fileInputStream, seekWrapper);
                ContentRangeWrapper contentRangeWrapper = DecryptUtil.getContentRange(httpSession, seekWrapper);
                // The decrypt length is what the positioned stream reports as available, and the
                // offsets come from the same SeekWrapper that positioned it.
                DecryptWrapper decryptWrapper = new DecryptWrapper(httpSession, inputStream.available(),seekWrapper.getStartOffset(), seekWrapper.getEndOffset(), seekWrapper.isToEnd());
                // Example: a range request becomes 206 Partial Content with DecryptUtil's
                // Content-Range; without a range it is 200 with the full origin length.
                IStatus status = seekWrapper.isSeek() ? Status.PARTIAL_CONTENT : Status.OK;
                responseWrapper = new ResponseWrapper(
                        status,
                        FileTypeUtil.getMimeType(url),
                        inputStream,
                        contentRangeWrapper.getRealLength(),
                        contentRangeWrapper.getContentRange(),
                        decryptWrapper);
            } catch (FileNotFoundException e) {
                Logger.error(TAG, e.getMessage());
            } catch (IOException e) {
                // On a read failure the file stream opened above is closed and the method returns
                // null.
                Logger.error(TAG, e.getMessage());
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return responseWrapper;
    }

}
