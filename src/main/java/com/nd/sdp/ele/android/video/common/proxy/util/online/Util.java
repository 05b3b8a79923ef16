/*
 * Helpers for the online proxy. One builds an HTTP User-Agent from the app's package version.
 * getSeekWrapper turns a request's Range header into a SeekWrapper: it parses the start and
 * optional end, drops the end when range requests are not allowed, and works out offsets inside
 * the cipher's chunks, with the chunk size taken from DecryptUtil.
 */
package com.nd.sdp.ele.android.video.common.proxy.util.online;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;
import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptUtil;
import com.nd.sdp.ele.android.video.common.proxy.handler.SeekWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Util {

    private static final String TAG = ProxyServer.TAG;

    public static String getUserAgent(Context context, String applicationName) {
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // We couldn't find the own package. Can't find out a version name.
        }

        // For example, name "App", version "2.1" and release "9" give "App/2.1 (Linux;Android 9)
        // EleVideoPlayer/1.0.0"; the version stays "?" when the package lookup fails.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + C.VERSION_SLASHY;
    }

    /**
     * 获取SeekWrapper对象
     */
    public static SeekWrapper getSeekWrapper(IHTTPSession iHTTPSession, boolean allowRangeRequests) {

        boolean isSeek = false;
        long realStart = 0;
        long realEnd = -1;
        String range = iHTTPSession.getHeaders().get("range");
        Logger.debug(TAG, "request range:" + range);
        if (range != null) {
            isSeek = true;
            // session behaves as per rfc2616_section_3.12 and its sub-sections.
            Pattern p = Pattern.compile("bytes=(\\d+)-(\\d*)");
            Matcher m = p.matcher(range);
            if (m.find()) {
                try {
                    //request from where
                    realStart = Long.parseLong(m.group(1));
                } catch (NumberFormatException e) {
                    //do nothing
                }
                // An empty end group, as in "bytes=100-", fails to parse and keeps realEnd at -1,
                // meaning the end of the file.
                try {
                    //request to where. -1 means to the end of file
                    realEnd = Long.parseLong(m.group(2));
                } catch (NumberFormatException e) {
                    //do nothing
                }
            }
        }

        if (!allowRangeRequests) {
            realEnd = -1;
        }

        int blockSize = DecryptUtil.getCipher(iHTTPSession).getChunkSize();
        // Offset of the start inside its chunk; with chunk size 16, start 100 gives 100 % 16 = 4.
        int realStartInt = (int) (realStart % blockSize);
        // Bytes left in the end's chunk after the end; end 200 with size 16 gives 16 - 8 - 1 = 7,
        // and an open end gives 0.
        int realEndInt = realEnd == -1 ? 0 : (int) (blockSize - realEnd % blockSize - 1);

        Logger.debug(TAG, "isSeek:" + isSeek);
        SeekWrapper seekWrapper = new SeekWrapper(isSeek, realStart, realEnd, realStartInt, realEndInt);
        return seekWrapper;
    }

}
