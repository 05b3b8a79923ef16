/*
 * Reads a video file through MediaMetadataRetriever to get a frame as a bitmap or its duration
 * metadata, and can save that frame as a PNG in the app's data directory. Each reader opens the
 * file as a FileInputStream, hands its descriptor to the retriever, and in a finally block
 * releases the retriever and closes the stream, logging failures instead of throwing.
 * getVideoThumbPath builds on getVideoThumbnail, so file and decode work run on the calling
 * thread.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 录制模块 MediaRecorder 帮助类
 */
public class MediaRecorderHelper {
    private static final String TAG = "MediaRecorderHelper";

    /**
     * 获取指定文件的第一帧图片，作为缩略图
     *
     * @param videoPath 视频文件路径
     * @return Bitmap
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Stays null if opening, decoding or extracting fails, because every exception is caught
        // below.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileInputStream fInputStream = null;
        try {
            fInputStream = new FileInputStream(videoPath);
            // The retriever reads through the file descriptor, so the stream must stay open until
            // extraction ends; it is closed only in the finally block.
            retriever.setDataSource(fInputStream.getFD());
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each cleanup step has its own catch, so a failing release still lets the stream
                // be closed.
                retriever.release();
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

        return bitmap;
    }

    /**
     * 获取指定视频的缩略图，返回文件存放的绝对路径 <strong>NOTE</strong>
     * 不能在ui线程中使用该方法，会阻塞ui. 使用时请使用单例线程池或者独立的线程
     *
     * @param videoPath 视频文件路径
     * @return 返回文件存放的绝对路径
     */
    public static String getVideoThumbPath(Context context, String videoPath) {
        // Thumbnails go into a "recorder" folder under the data directory that the app factory
        // returns for this component.
        String cacheParentPath = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro") + "/recorder";

        // A random UUID name, such as "<uuid>.png", gives each call a new file, so the
        // exists/delete step matters only on a name clash.
        File videoThumb = new File(cacheParentPath, UUID.randomUUID().toString() + ".png");
        videoThumb.getParentFile().mkdirs();
        if (videoThumb.exists()) {
            videoThumb.delete();
        }

        String filePath = videoThumb.getAbsolutePath();
        // 获取位图
        Bitmap thumbBitmap = getVideoThumbnail(videoPath);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // With a null bitmap the output stream is still opened, so an empty file is created
            // and its path returned.
            if (thumbBitmap != null) {
                // PNG is lossless, so the quality value 90 does not change the output.
                thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                // Recycled here because the bitmap is not handed back to the caller.
                thumbBitmap.recycle();
            }
            return filePath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // Reached when the output file cannot be opened; the same path is returned even though
        // nothing may exist there.
        return filePath;
    }

    /**
     * 获取指定视频文件的时长，单位：毫秒
     *
     * @param filePath 指定视频文件路径
     * @return 返回视频时长数据，单位：毫秒
     */
    public static String getVideoDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileInputStream fInputStream = null;
        // Stays empty when reading fails; otherwise it holds the duration in milliseconds as text,
        // e.g. "15000" for a 15-second clip.
        String duration = "";
        try {
            fInputStream = new FileInputStream(filePath);
            retriever.setDataSource(fInputStream.getFD());
            duration = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // 时长：毫秒
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }

        return duration;

    }
}
