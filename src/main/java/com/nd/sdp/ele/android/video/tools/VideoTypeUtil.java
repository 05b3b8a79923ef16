/*
 * Infers a video's Type from the extension of its url's path when the video has no known type.
 * videoType fills in missing types across a list, and getTypeFromUrl does the parsing.
 */
package com.nd.sdp.ele.android.video.tools;

import android.net.Uri;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;
import java.util.Locale;

/**
 * The kind of a video file told by its url's extension (query and fragment aside).
 */
public class VideoTypeUtil {

    /** Gives each video without a known kind the kind of its url. */
    public static void videoType(List<Video> videos) {
        if (videos == null) {
            return;
        }
        for (Video video : videos) {
            // Both unknown constants, as well as null, count as not set. A type that is already
            // known is never overwritten.
            if (video.getType() == null || video.getType() == Video.Type.UNKNOWN || video.getType() == Video.Type.unknown) {
                video.setType(getTypeFromUrl(video.getVideoUrl()));
            }
        }
    }

    public static Video.Type getTypeFromUrl(String url) {
        if (url == null) {
            return Video.Type.UNKNOWN;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = url;
        }
        int dot = path.lastIndexOf('.');
        // The text after the last dot is lowercased, so /a/v.MP4 gives mp4. A path without a dot
        // gives an empty extension, which falls to UNKNOWN.
        String extension = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "mp4":
                return Video.Type.MP4;
            case "flv":
                return Video.Type.FLV;
            case "f4v":
                return Video.Type.F4V;
            case "mp3":
                return Video.Type.MP3;
            case "m3u8":
                return Video.Type.M3U8;
            default:
                return Video.Type.UNKNOWN;
        }
    }
}
