/*
 * Finds the newest image added to the device's media store in the last 30 seconds and remembers
 * the last one offered, so each picture is offered once. It also wraps a scaled-down copy of the
 * picture in a popup that the caller shows. The RecentPic from getLatestRecentPic is the input to
 * the other two methods. isUnseenRecentPic records the id as it answers, so asking it already
 * counts as offering.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * The photo the user took or saved just now: the chat's bottom bar offers it once, in a small
 * popup above the bar.
 */
public final class RecentPicHelper {
    /**
     * In seconds, since MediaStore DATE_ADDED holds seconds since the epoch.
     */
    private static final long RECENT_SECONDS = 30;
    private static final String PREFS = "im_chat_recent_pic";
    private static final String KEY_LAST_SHOWN = "last_shown_id";
    private static final int THUMB_SIZE_PX = 240;

    private RecentPicHelper() {
    }

    public static final class RecentPic {
        public final long id;
        public final String path;
        public final long addedSeconds;

        RecentPic(long id, String path, long addedSeconds) {
            this.id = id;
            this.path = path;
            this.addedSeconds = addedSeconds;
        }
    }

    /** The latest picture of the device added in the last 30 seconds, null when there is none. */
    public static RecentPic getLatestRecentPic(Context context) {
        // Example: a current time of 1,000,000 s gives a cutoff of 999,970, so only rows added at
        // or after it match.
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(since)},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Rows come newest first, so the first row is the latest picture. Columns 0 to 2
            // follow the projection: id, path, date added.
            if (cursor != null && cursor.moveToFirst()) {
                return new RecentPic(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
            }
        } catch (RuntimeException e) {
            // A query that throws a runtime exception counts as no picture, and the finally block
            // still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** True the first time a picture is asked about (it counts as seen from then on). */
    public static synchronized boolean isUnseenRecentPic(RecentPic recentPic) {
        if (recentPic == null) {
            return false;
        }
        SharedPreferences prefs = com.nd.module_im.IMGlobalVariable.getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Only the last id is kept, so asking about A, then B, then A again returns true for A the
        // second time.
        if (prefs.getLong(KEY_LAST_SHOWN, -1) == recentPic.id) {
            return false;
        }
        // Later reads see the new id at once, even though apply saves in the background.
        // synchronized keeps two callers from both getting true for one id.
        prefs.edit().putLong(KEY_LAST_SHOWN, recentPic.id).apply();
        return true;
    }

    /** A popup with the picture; null when it cannot be read. */
    public static PopupWindow createRecentPicPopup(Context context, RecentPic recentPic) {
        if (recentPic == null || recentPic.path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size into outWidth and outHeight, without decoding pixels.
        BitmapFactory.decodeFile(recentPic.path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: 4000x3000 gives 4000/240 = 16, a 250x187 bitmap. A picture under 240 px, or an
        // unreadable size of -1, gives 0 and so 1.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMB_SIZE_PX);
        Bitmap bitmap = BitmapFactory.decodeFile(recentPic.path, options);
        if (bitmap == null) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        // adjustViewBounds lets the maximum width and height take effect while keeping the aspect
        // ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(THUMB_SIZE_PX);
        imageView.setMaxHeight(THUMB_SIZE_PX);
        PopupWindow popup = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        return popup;
    }
}
