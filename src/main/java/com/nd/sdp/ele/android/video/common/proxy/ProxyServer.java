/*
 * Runs a local HTTP server on NanoHTTPD that hands media data to a player. execute starts one
 * static instance on mPort when none is alive, and finish stops it and clears the length and
 * cipher caches kept by DecryptUtil. For each request, serve asks ProxyHandlerFactory for a
 * handler chosen by the request URL, turns the handler's ResponseWrapper into a chunked or
 * fixed-length Response, and falls back to a 404 page when there is no handler or no result.
 */
package com.nd.sdp.ele.android.video.common.proxy;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptUtil;
import com.nd.sdp.ele.android.video.common.proxy.handler.IProxyHandler;
import com.nd.sdp.ele.android.video.common.proxy.handler.ProxyHandlerFactory;
import com.nd.sdp.ele.android.video.common.proxy.model.ResponseWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.Response;
import com.nd.sdp.ele.android.video.common.proxy.response.Status;
import com.nd.sdp.ele.android.video.common.proxy.util.CheckPortUtil;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ProxyServer extends NanoHTTPD {

    public static String TAG = "ProxyServer";

    public ProxyServer() {
        // The port is read when this constructor runs, so mPort must hold the wanted port before
        // execute creates the server.
        super(mPort);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The single instance shared by execute and finish; replaced only when it is absent or no
     * longer alive.
     */
    private static NanoHTTPD server;


    public static int mPort = CheckPortUtil.PORTS[0];

    public static boolean execute() {
        boolean isSuccessful = true;
        // Skips startup while a live server exists, so repeated calls do not create a second
        // server on the same port.
        if (server == null || !server.isAlive()) {
            try {
                server = new ProxyServer();
                server.start(5000, false);
            } catch (Exception e) {
                // Any exception from construction or start is logged and reported as false.
                Logger.error(TAG, "proxy server start fail");
                return false;
            }
            Logger.debug(TAG, "proxy server start successfully");
            try {
                System.in.read();
            } catch (Throwable ignored) {
                // do nothing
            }
        }
        return isSuccessful;
    }

    /**
     * Stops and drops the server, then clears DecryptUtil's caches even when no server was
     * running.
     */
    public static void finish() {
        if (server != null) {
            server.stop();
            Logger.debug(TAG, "proxy server is finish");
            server = null;
        }
        DecryptUtil.clear();
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = null;
        String urlString = GetUrlUtil.get(session);
        Logger.debug(TAG, "request url: " + urlString);
        IProxyHandler proxyHandler = ProxyHandlerFactory.get(session);
        if (proxyHandler != null) {
            ResponseWrapper responseWrapper = proxyHandler.handle(session);
            if (responseWrapper != null) {
                // unknown length: stream chunked
                if (responseWrapper.getContentLength() == -1L) {
                    response = Response.newChunkedResponse(
                            responseWrapper.getStatus(),
                            responseWrapper.getMimeType(),
                            responseWrapper.getInputStream());
                } else {
                    // Known length, e.g. 1024 bytes, goes out as a fixed-length body of exactly
                    // that size.
                    response = Response.newFixedLengthResponse(
                            responseWrapper.getStatus(),
                            responseWrapper.getMimeType(),
                            responseWrapper.getInputStream(),
                            responseWrapper.getContentLength());
                }
                String contentRange = responseWrapper.getContentRange();
                // Only range requests get a Content-Range from the handlers; a null or empty value
                // adds no header.
                if (!TextUtils.isEmpty(contentRange)) {
                    response.addHeader("Content-Range", contentRange);
                }
                // Attaches the handler's decrypt parameters to the response so they travel with
                // the body stream.
                response.setDecryptWrapper(responseWrapper.getDecryptWrapper());
            }
        }
        if (response == null) {
            // Reached for an empty URL, a handler that returned null, or no handler at all; the
            // body names the requested URL.
            response = Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "file no exist：" + urlString);
        }
        return response;
    }

    public static int getPort() {
        return mPort;
    }
}
