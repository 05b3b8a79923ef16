// Stand-in for the file explorer's file kinds (com.nd.android.sdp.module_file_explorer.helper), absent from the
// sources: the kind of a file by its extension or mime type.
package com.nd.android.sdp.module_file_explorer.helper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FileCategoryHelper {

    public enum FileCategory {
        Picture, Video, Music, Doc, Zip, Apk, Other
    }

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "rmvb", "flv", "wmv");
    private static final List<String> MUSIC = Arrays.asList("mp3", "amr", "wav", "aac", "m4a", "ogg", "flac");
    private static final List<String> DOCS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private static final List<String> ZIPS = Arrays.asList("zip", "rar", "7z", "tar", "gz");

    private FileCategoryHelper() {
    }

    public static FileCategory getCategoryFromPath(String path) {
        if (path == null) {
            return FileCategory.Other;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        String ext = dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        if (PICTURES.contains(ext)) {
            return FileCategory.Picture;
        }
        if (VIDEOS.contains(ext)) {
            return FileCategory.Video;
        }
        if (MUSIC.contains(ext)) {
            return FileCategory.Music;
        }
        if (DOCS.contains(ext)) {
            return FileCategory.Doc;
        }
        if (ZIPS.contains(ext)) {
            return FileCategory.Zip;
        }
        return "apk".equals(ext) ? FileCategory.Apk : FileCategory.Other;
    }

    public static FileCategory getCategoryFromMime(String mime) {
        if (mime == null) {
            return FileCategory.Other;
        }
        String type = mime.toLowerCase(Locale.ROOT);
        if (type.startsWith("image/")) {
            return FileCategory.Picture;
        }
        if (type.startsWith("video/")) {
            return FileCategory.Video;
        }
        if (type.startsWith("audio/")) {
            return FileCategory.Music;
        }
        if (type.startsWith("text/") || type.contains("pdf") || type.contains("msword") || type.contains("officedocument")) {
            return FileCategory.Doc;
        }
        if (type.contains("zip") || type.contains("rar") || type.contains("compressed")) {
            return FileCategory.Zip;
        }
        return type.contains("android.package-archive") ? FileCategory.Apk : FileCategory.Other;
    }
}
