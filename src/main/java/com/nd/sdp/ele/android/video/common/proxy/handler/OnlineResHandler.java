/*
 * Serves remote content by range. It parses the request's range into a SeekWrapper, fetches the
 * widened range from the URL through OnlineStreamUtil, and pairs the returned stream and content
 * type with the Content-Range and length from DecryptUtil and a DecryptWrapper built from the same
 * range. An HttpDataSourceException is logged and gives null, which the server answers with a 404.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import android.net.Uri;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptUtil;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.ContentRangeWrapper;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.IStatus;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.online.DataSpec;
import com.nd.sdp.ele.android.video.common.proxy.util.online.HttpDataSourceException;
import com.nd.sdp.ele.android.video.common.proxy.util.online.OnlineStreamUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.online.StreamWrapper;
import com.nd.sdp.ele.android.video.common.proxy.util.online.Util;
import com.nd.sdp.imapp.fix.Hack;

public class OnlineResHandler implements IProxyHandler {

    public static final String TAG = "OnlineResHandler";

    /**
     * Created on the first handle call and reused by later calls on the same handler;
     * ProxyHandlerFactory makes a new handler per request, so on that path it serves one request.
     */
    private OnlineStreamUtil onlineStreamUtil;

    public OnlineResHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ResponseWrapper handle(IHTTPSession httpSession) {

        boolean isOnline = true;
        SeekWrapper seekWrapper = Util.getSeekWrapper(httpSession,isOnline);
        if (onlineStreamUtil == null) {
            onlineStreamUtil = new OnlineStreamUtil();
        }

        ResponseWrapper responseWrapper = null;
        String url = GetUrlUtil.get(httpSession);
        Uri uri = Uri.parse(url);

        try {
            // The fetch starts startOffset bytes before the requested position and, for a bounded
            // range, ends endOffset bytes past it. Example: position 100, end 199, offsets 4 and
            // 12 give start 96 and length 116; an open end passes length -1.
            StreamWrapper streamWrapper = onlineStreamUtil.getInputStream(
                    new DataSpec(uri, seekWrapper.getRealStart(), seekWrapper.getRealLength(), null));
            ContentRangeWrapper contentRangeWrapper = DecryptUtil.getContentRange(httpSession, seekWrapper);
            // The decrypt length is the content length the fetch reports, not the requested range
            // length.
            DecryptWrapper decryptWrapper = new DecryptWrapper(httpSession, streamWrapper.getContentLength(),seekWrapper.getStartOffset(), seekWrapper.getEndOffset(), seekWrapper.isToEnd());
            IStatus status = seekWrapper.isSeek()  ? Status.PARTIAL_CONTENT : Status.OK;
            responseWrapper = new ResponseWrapper(
                    status,
                    streamWrapper.getContentType(),
                    streamWrapper.getInputStream(),
                    contentRangeWrapper.getRealLength(),
                    contentRangeWrapper.getContentRange(),
                    decryptWrapper);

        } catch (HttpDataSourceException e) {
            Logger.error(TAG, e.getMessage());
        }
        return responseWrapper;
    }

}
