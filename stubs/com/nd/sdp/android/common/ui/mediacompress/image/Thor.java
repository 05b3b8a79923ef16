/*
 * Stand-in for the image compressor of the maker's common UI media-compress library (absent from the
 * sources): an image larger than the threshold is scaled to at most 1280 pixels a side and saved as JPEG.
 */
package com.nd.sdp.android.common.ui.mediacompress.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.sdp.android.common.ui.mediacompress.wrapper.rxjava.RxJavaAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public final class Thor {
    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private String mSourcePath;
    private String mTargetPath;
    private String mTargetDir;
    private int mIgnoreKb;

    private Thor(Context context) {
        mContext = context;
    }

    public static Thor with(Context context) {
        return new Thor(context);
    }

    public Thor load(String sourcePath) {
        mSourcePath = sourcePath;
        return this;
    }

    /** Images of at most this size (KB) are taken as they are. */
    public Thor ignoreBy(int kilobytes) {
        mIgnoreKb = kilobytes;
        return this;
    }

    /** The compressed image goes into this folder, under the source's name. */
    public Thor targetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Thor targetPath(String targetPath) {
        mTargetPath = targetPath;
        return this;
    }

    /** The compressed file, or the source itself when it is small enough. */
    /** The compression as the adapter's observable (run when subscribed). */
    public Observable<File> adapt(RxJavaAdapter adapter) {
        return adapter.adapt(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return get();
            }
        });
    }

    public File get() throws IOException {
        File source = new File(mSourcePath);
        if (!source.isFile()) {
            throw new IOException("no image at " + mSourcePath);
        }
        if (source.length() <= mIgnoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mSourcePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mSourcePath, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + mSourcePath);
        }
        File target = new File(mTargetPath != null ? mTargetPath
                : mTargetDir != null ? new File(mTargetDir, "thor_" + source.getName()).getPath()
                : new File(mContext.getCacheDir(), "thor_" + System.currentTimeMillis() + ".jpg").getPath());
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
