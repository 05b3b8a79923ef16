/*
 * Static helpers with no state. A MIME type looked up from the file extension drives both the
 * picture check and the view intent. The download manager's State is translated into the module's
 * TransmitState. Person-chat download paths are placed in app-specific storage.
 */
package com.nd.module_im.chatfilelist.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.chatfilelist.model.TransmitState;

import java.io.File;
import java.util.Locale;

/**
 * Local side of chat files: where a downloaded file is kept, whether it is a picture, opening it
 * with another app, and the download state as a transfer state.
 */
public final class FileInfoUtil {

    private FileInfoUtil() {
    }

    public static boolean isBitmapFile(String path) {
        // An extension that MimeTypeMap does not know gives a null type, so the method returns
        // false rather than guessing.
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("image/");
    }

    public static void openFileBySystem(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type is null when the extension is unknown, and the intent then carries only the
        // file uri.
        intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
        // NEW_TASK is required when the context is not an Activity, for example an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can open the file, the exception is only printed; the caller gets no result
        // to tell that anything failed.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static TransmitState downloadState2FileState(State state) {
        // A null state, which may mean no download record exists, counts as not started.
        if (state == null) {
            return TransmitState.TRANSMIT_UNSTART;
        }
        switch (state) {
            // A queued download (WAITING) is shown the same way as one in progress.
            case WAITING:
            case DOWNLOADING:
                return TransmitState.TRANSMITTING;
            case PAUSING:
                return TransmitState.TRANSMIT_PAUSE;
            case FINISHED:
                return TransmitState.TRANSMIT_SUCCESS;
            case ERROR:
                return TransmitState.TRANSMIT_FAIL;
            // Any state not listed above also maps to not started.
            default:
                return TransmitState.TRANSMIT_UNSTART;
        }
    }

    /**
     * The path a file of a person chat is downloaded to.
     */
    public static String getPersonChatLocalPath(Context context, String fileName) {
        // The external app directory can be null when shared storage is unavailable; internal
        // storage is used instead.
        File dir = context.getExternalFilesDir("chat_files");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "chat_files");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is used as given, so two files with the same name resolve to the same
        // path.
        return new File(dir, fileName).getAbsolutePath();
    }

    private static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        if (ext == null) {
            return null;
        }
        // The extension is lower-cased because MimeTypeMap's table uses lower-case keys:
        // "PHOTO.JPG" gives "jpg", which maps to "image/jpeg".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.getDefault()));
    }
}
