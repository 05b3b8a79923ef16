/*
 * Downloads an HLS playlist and finds the first EXT-X-KEY URI in it. When that URI carries the
 * marker, the key URL is pointed at the local proxy. The rewritten playlist is saved under the
 * app's files directory in an "m3u8" folder, and the Video is redirected to a proxy URL while its
 * original URL is kept. The name helpers all derive from getId, which combines the key id with the
 * audio index; requestM3u8 supplies the playlist text.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.common.proxy.ProxyServer;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3u8RebuildUtil {
    /**
     * Group 1 captures the quoted URI of an EXT-X-KEY tag. Because "." does not cross line breaks,
     * the match stays within a single tag line.
     */
    public static final String REGEX_FORMAT = "#EXT-X-KEY:.*URI=\"([^\"]*)\"";
    public static String ROOT_PATH;

    public M3u8RebuildUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getKeyUrl(String content) {
        Pattern pattern = Pattern.compile("#EXT-X-KEY:.*URI=\"([^\"]*)\"");
        Matcher matcher = pattern.matcher(content);
        // Only the first match is used. A playlist without a key tag gives "", which makes rebuild
        // leave the video untouched.
        return matcher.find()?matcher.group(1):"";
    }

    public static String getRebuildFileName(Video video, String id) {
        return String.format("%s.m3u8", new Object[]{getId(video, id)});
    }

    public static String getNewKeyUrl(Video video, String id) {
        return String.format("http://127.0.0.1:%s/%s.key", new Object[]{Integer.valueOf(ProxyServer.getPort()), getId(video, id)});
    }

    public static String getId(Video video, String id) {
        // Combines the key id with the video's audio index; for example, id "k" with index 2 gives
        // "k_2". This gives each audio track its own playlist file name and key path.
        return String.format("%s_%d", new Object[]{id, Integer.valueOf(video.getAudioIndex())});
    }

    public static String getRebuildFilePath(String fileName) {
        // Builds a loopback URL on the proxy's current port, so the proxy must already be
        // listening when the result is used.
        return String.format("http://127.0.0.1:%s/%s", new Object[]{Integer.valueOf(ProxyServer.getPort()), fileName});
    }

    // Points the playlist's key URL at the local proxy and serves the rewritten playlist through it.
    public static Video rebuild(Context c, Video video) throws IOException {
        String url = video.getVideoUrl();
        String m3u8 = requestM3u8(url);
        String keyUrl = getKeyUrl(m3u8);
        // Only key URLs containing this marker are rewritten. Any other playlist is returned
        // unchanged.
        if(keyUrl.contains("ndvideo-key")) {
            String id;
            try {
                // Takes the last 32 characters as the id. A shorter key URL throws
                // StringIndexOutOfBoundsException, which is not caught here.
                id = keyUrl.substring(keyUrl.length() - 32);
                // Every occurrence of the key URL in the playlist is replaced with the proxy key
                // address.
                m3u8 = m3u8.replace(keyUrl, getNewKeyUrl(video, id));
                File filesDir = c.getFilesDir();
                // This static path is reassigned on every rebuild.
                ROOT_PATH = filesDir.getPath() + File.separator + "m3u8";
                File rootDir = new File(ROOT_PATH);
                if(!rootDir.exists()) {
                    rootDir.mkdirs();
                }

                File outputFile = new File(rootDir, getRebuildFileName(video, id));
                String rootCanonical = rootDir.getCanonicalPath();
                // Rejects a file name that resolves outside the m3u8 directory, such as an id
                // containing "../" segments.
                if(!outputFile.getCanonicalPath().startsWith(rootCanonical + File.separator)) {
                    throw new IOException("invalid m3u8 file name");
                }

                id = ROOT_PATH + File.separator + getRebuildFileName(video, id);
                FileOutputStream output = new FileOutputStream(id);
                try {
                    output.write(m3u8.getBytes());
                } finally {
                    output.close();
                }
            } catch (IOException e) {
                // File errors surface as an unchecked exception that carries only the message. A
                // failed download in requestM3u8 still throws IOException.
                throw new RuntimeException("rebuild m3u8 fail:" + e.getMessage());
            }

            String redirectUrl = getRebuildFilePath(id);
            // The original URL is saved before the redirect overwrites it.
            video.setOriginVideoUrl(video.getVideoUrl());
            video.setVideoUrl(redirectUrl);
        }

        return video;
    }

    public static String requestM3u8(String url) throws IOException {
        URL m3u8file = new URL(url);
        InputStream is = m3u8file.openConnection().getInputStream();
        // Reads in 8 KB chunks, and each chunk is decoded on its own with the platform default
        // charset.
        byte[] bt = new byte[8192];
        StringBuilder content = new StringBuilder();

        int count;
        try {
            while((count = is.read(bt)) != -1) {
                content.append(new String(bt, 0, count));
            }
        } finally {
            is.close();
        }

        // Trimmed so that surrounding whitespace reaches neither the regex nor the written file.
        return content.toString().trim();
    }
}
