/*
 * Static camera helpers: checks for the device's cameras, JPEG decoding with the EXIF orientation
 * and a downsample limit applied, saving bitmaps and video thumbnails in the ndcamera folder of
 * external storage, finding the newest gallery image, and picking a preview or recording size from
 * a supported list. The async decodeBitmap wraps the synchronous one. It runs the decode through
 * WorkerHandler and posts the result to a Handler on the caller's thread. saveImage serves both
 * direct saves and getThumbOfVideo, and getLastImageBitmap passes getLastImage's result to
 * getSmallBitmap. No state is kept between calls, and file names come from the current millisecond
 * clock.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.sdp.android.common.ndcamera.camera.Mapper;
import com.nd.sdp.android.common.ndcamera.impl.SingleCallback;
import com.nd.sdp.android.common.ndcamera.parameter.Facing;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("SameParameterValue") public class CameraUtils {

    public static final String FILE_DIR_NAME = "ndcamera";

    /**
     * Bytes in one mebibyte, 1024 * 1024.
     */
    public static final int DISK_SPACE_UNIT_MB = 1048576;

    public static final int MIN_DISK_FREE_SPACE = 3;

    /**
     * True when the package manager reports either the back camera feature or the front camera
     * feature; either one alone is enough.
     */
    public static boolean hasCameras(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean hasCameraFacing(Context context, Facing facing) {
        boolean hasFacingCamera = false;
        // Facing is turned into the Camera.CameraInfo facing constant through Mapper.Mapper1, so
        // the loop compares values of the same kind.
        int facingNative = new Mapper.Mapper1().map(facing);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        // Scans the legacy Camera ids 0 to count-1 and stops at the first match; with zero cameras
        // the result stays false.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facingNative) {
                hasFacingCamera = true;
                break;
            }
        }
        return hasFacingCamera;
    }

    /**
     * Decodes at full size with the EXIF orientation applied, because both limits are
     * Integer.MAX_VALUE; the resulting bitmap is not returned.
     */
    @WorkerThread public static void decodeBitmap(byte[] source) {
        decodeBitmap(source, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public static void decodeBitmap(byte[] source, BitmapCallback callback) {
        decodeBitmap(source, Integer.MAX_VALUE, Integer.MAX_VALUE, callback);
    }

    public static void decodeBitmap(final byte[] source, final int maxWidth, final int maxHeight,
                                    final BitmapCallback callback) {
        // new Handler() binds to the Looper of the calling thread, so this overload needs a thread
        // that has one, normally the UI thread; the callback is posted back there after
        // WorkerHandler runs the decode.
        final Handler ui = new Handler();
        WorkerHandler.run(new Runnable() {
            @Override public void run() {
                final Bitmap bitmap = decodeBitmap(source, maxWidth, maxHeight);
                ui.post(new Runnable() {
                    @Override public void run() {
                        callback.onBitmapReady(bitmap);
                    }
                });
            }
        });
    }

    @WorkerThread
    public static Bitmap decodeBitmap(byte[] source, int maxWidth, int maxHeight) {
        // Zero or negative limits mean no limit.
        if (maxWidth <= 0) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (maxHeight <= 0) {
            maxHeight = Integer.MAX_VALUE;
        }
        InputStream is = null;
        int angle = 0;
        boolean flip = false;
        try {
            is = new ByteArrayInputStream(source);
            // Reads the EXIF orientation, 1 when the tag is absent, from a stream over the same
            // bytes decoded below; if reading fails, angle stays 0 and flip stays false, so the
            // image is decoded without rotation.
            ExifInterface exif = new ExifInterface(is);
            Integer o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // Maps EXIF orientation to a clockwise rotation: 3 and 4 give 180, 5 and 6 give 90, 7
            // and 8 give 270, anything else gives 0.
            switch (o) {
                case 3:
                case 4:
                    angle = 180;
                    break;
                case 5:
                case 6:
                    angle = 90;
                    break;
                case 7:
                case 8:
                    angle = 270;
                    break;
                case 1:
                case 2:
                default:
                    break;
            }

            // Orientations 2, 4, 5 and 7 also get a horizontal flip; for example 5 becomes a 90
            // degree turn plus a flip.
            switch (o) {
                case 2:
                case 4:
                case 5:
                case 7:
                    flip = true;
                    break;
                case 8:
                case 1:
                case 6:
                case 3:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the stored dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(source, 0, source.length, options);
        int px = options.outHeight;
        int py = options.outWidth;
        // After this, py and px are the width and height of the image as it will look once
        // rotated, and computeSampleSize takes them in that order; for a 90 or 270 degree turn the
        // stored sides are swapped, so the limits apply to the displayed shape.
        if (angle % 180 != 0) {
            px = options.outWidth;
            py = options.outHeight;
        }

        int sample = computeSampleSize(py, px, maxWidth, maxHeight);
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeByteArray(source, 0, source.length, options);
        Matrix matrix = null;
        // The matrix rotates first and then mirrors across the vertical axis with postScale(-1,
        // 1); orientation 1, or unreadable EXIF, skips the extra bitmap altogether.
        if (angle != 0 || flip) {
            matrix = new Matrix();
            matrix.setRotate(angle);
            if (flip) {
                matrix.postScale(-1, 1);
            }
        }
        if (matrix != null) {
            Bitmap old = decoded;
            // createBitmap with the matrix builds a new filtered bitmap; the downsampled original
            // is recycled afterwards to free its pixels, so only the transformed copy is returned.
            decoded = Bitmap.createBitmap(
                    decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            old.recycle();
        }
        return decoded;
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        // An empty array returns null without calling the decoder; BitmapFactory itself returns
        // null for bytes it cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return null;
    }

    public static void saveImage(Context content, Bitmap bmp, SingleCallback<File, String> mCallback) {
        saveImage(content, bmp, mCallback, true);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG, named by the current milliseconds, in the ndcamera
     * folder; if the stream cannot be opened or written, it logs and returns without calling the
     * callback or broadcasting. On success the callback gets the file and an empty string, and
     * then, when isNotify is set, a media-scanner broadcast asks the system to index the file.
     */
    public static void saveImage(Context content, Bitmap bmp, SingleCallback<File, String> mCallback, boolean isNotify) {
        File appDir = new File(Environment.getExternalStorageDirectory(), FILE_DIR_NAME);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mCallback != null) {
            mCallback.onSingleCallback(file, "");
        }
        if (isNotify) {
            content.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                               Uri.fromFile(new File(file.getPath()))));
        }
    }

    /**
     * Grabs the sync frame nearest to time 0 and saves it through saveImage with isNotify false,
     * so the thumbnail is not announced to the media scanner; the retriever is released in finally
     * whether or not the save succeeds.
     */
    public static void getThumbOfVideo(Context content, Uri uri, SingleCallback<File, String> mCallback) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(content, uri);
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            saveImage(content, bitmap, mCallback,false);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Only the directory is created here; the returned .mp4 file itself is not created.
     */
    public static File getFile() {
        File appDir = new File(Environment.getExternalStorageDirectory()
                                       .getAbsoluteFile(), FILE_DIR_NAME);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".mp4";
        return new File(appDir, fileName);
    }

    /**
     * Null or empty paths are ignored.
     */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            deleteFile(file);
        }
    }

    public static void deleteFile(File file) {
        if (file != null) {
            // Only existing regular files are removed; directories and missing paths are left
            // alone, and the delete result is not reported.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Returns the path of the newest gallery image that still exists on disk, or an empty string
     * when the query yields no cursor or no rows, or when every listed file is gone.
     */
    public static String getLastImage(Context context) {
        String pathLast = "";
        Cursor cursor = null;
        try {
            String[] largeFileProjection = { // result projection
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.DATE_TAKEN
            };
            // Sorting by _ID descending puts the most recently inserted rows first, so the first
            // existing file the loop finds is the latest one; rows whose file was removed are
            // skipped.
            String largeFileSort = MediaStore.MediaColumns._ID + " DESC";
            cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, largeFileProjection, null,
                            null, largeFileSort);
            if (cursor == null) {
                return pathLast;
            }
            if (cursor.getCount() < 1) {
                return pathLast;
            }
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                File f = new File(data);
                if (f.exists()) {
                    pathLast = f.getPath();
                    break;
                }
            }
        } finally {
            // Runs on every exit, including the early returns above.
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return pathLast;
    }

    public static Bitmap getLastImageBitmap(Context context) {
        return getSmallBitmap(getLastImage(context));
    }

    /**
     * Two-pass decode that aims for about 640 by 400; an empty path, which getLastImage returns
     * when nothing is found, gives null.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filePath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, 640, 400);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example with a 4000 x 3000 image and a 640 x 400 target: heightRatio is round(7.5) = 8,
        // widthRatio is round(6.25) = 6, and the smaller value, 6, is returned. An image already
        // within both limits keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Doubles the sample until both scaled sides are strictly below their limits. For example,
     * 4000 x 3000 with limits of 1000 x 1000 tries 1, 2 and 4 (4000/4 = 1000 is not below) and
     * returns 8, which gives 500 x 375. When neither side exceeds its limit the sample stays 1, so
     * Integer.MAX_VALUE limits never scale.
     */
    private static int computeSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        if (height > maxHeight || width > maxWidth) {
            while (height / sample >= maxHeight || width / sample >= maxWidth) {
                sample *= 2;
            }
        }
        return sample;
    }

    /**
     * Receives the result of the asynchronous decodeBitmap on the thread whose Handler was
     * captured at the call.
     */
    public interface BitmapCallback {
        @UiThread public void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Returns the first size, in list order, whose height is at least quality, and falls back to
     * the first entry when none qualifies; for example, heights 480, 720 and 1080 with quality 720
     * give the 720 entry. An empty list throws from get(0).
     */
    public static Camera.Size getPropVideoSize(List<Camera.Size> mSupportedSizes, int quality) {
        int position = 0;
        for (Camera.Size size : mSupportedSizes) {
            if (size.height >= quality) {
                break;
            }
            position = position + 1;
        }
        if (position == mSupportedSizes.size()) {
            position = 0;
        }

        Camera.Size size = mSupportedSizes.get(position);
        return size;
    }

    /**
     * Picks the first size, in list order, that fits screenType: 1 needs width equal to height, 3
     * needs a 16:9 ratio, and any other value needs 4:3; with no match it returns index 0.
     */
    public static Camera.Size getVideoSize(List<Camera.Size> mSupportedSizes, int screenType) {
        int position = 0;
        for (Camera.Size size : mSupportedSizes) {
            int width = size.width;
            int height = size.height;
            // Ratios are compared after rounding to 4 places, so 1920 x 1080 and 1280 x 720 both
            // give 1.7778 and match 16:9, while 854 x 480 gives 1.7792 and does not.
            double type = divs(width, height, 4);
            if (screenType == 1) {//正方形
                if (width == height) {
                    break;
                }
            } else if (screenType == 3) {//全屏
                if (type == divs(16, 9, 4)) {
                    break;
                }
            } else {
                if (type == divs(4, 3, 4)) {
                    break;
                }
            }
            position = position + 1;
        }
        if (position == mSupportedSizes.size()) {
            position = 0;
        }
        Camera.Size size = mSupportedSizes.get(position);
        return size;
    }

    /**
     * Divides using BigDecimal values built from the decimal string form and rounds half-down to
     * scale places; for example, divs(4, 3, 4) is 1.3333. A negative scale throws
     * IllegalArgumentException, and a v2 of 0 makes BigDecimal throw ArithmeticException.
     */
    public static double divs(double v1, int v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }
}
