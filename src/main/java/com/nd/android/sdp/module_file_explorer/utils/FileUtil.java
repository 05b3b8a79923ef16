package com.nd.android.sdp.module_file_explorer.utils;

/**
 * File checks of the file explorer.
 */
public class FileUtil {
    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the storage of the context has room for a file of the size (bytes)
     */
    public boolean checkStorage(AndroidFileContext fileContext, long size) {
        return fileContext.getStorageDir().getUsableSpace() > size;
    }

    /** The extension of a file name or path without the dot, lower case; "" when it has none. */
    public static String fileExtWithoutDot(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT) : "";
    }

    /** an intent that opens the file in an app of its kind (by its extension), null when it is no file */
    public static android.content.Intent getOpenFileIntent(java.io.File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtWithoutDot(file.getName()));
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
