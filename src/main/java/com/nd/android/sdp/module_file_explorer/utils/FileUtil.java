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

    /** the display name of a file or content Uri ("" when it has none) */
    public static String getFileName(android.content.Context context, android.net.Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
        }
        String last = uri.getLastPathSegment();
        return last == null ? "" : last;
    }

    /** the size in bytes of a file or content Uri, 0 when it cannot be read */
    public static long getFileSize(android.content.Context context, android.net.Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{android.provider.OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            }
            return 0;
        }
        return uri.getPath() == null ? 0 : new java.io.File(uri.getPath()).length();
    }

    /** opens the Uri in an app of its kind; a toast when no app can open it */
    public static void openFileBySystem(android.content.Context context, android.net.Uri uri) {
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtWithoutDot(getFileName(context, uri)));
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, com.nd.app.factory.zjyx.R.string.netdisk_file_explorer_file_info_error,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
