/*
 * Static helpers for microblog images. They detect GIF or photo files from a type string or path
 * suffix, scale and rotate bitmaps through a Matrix, render a view to a bitmap, save a bitmap as a
 * PNG, and read image bounds without decoding pixels. getImagePath resolves a Uri to a local path
 * through a fallback chain in getPathFromUri: first the MediaStore "_data" column, then a stream
 * copy into the app's external "share" folder (copyUriToShareFile), then the Uri's own path for
 * file-scheme Uris. deleteTempImages clears a per-draft temp folder on a background IO thread.
 */
package com.nd.android.weiboui.utils.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.MicroblogHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 微博图片工具类
 * @Description 提供一些图片加载、转换等操作
 */
public class ImageUtils2 {

    /**
     * 判断是否是gif动图
     * @param picType
     * @param filePath
     * @return
     */
    @SuppressLint("DefaultLocale")
	public static boolean isGifImage(String picType, String filePath) {
        // The type is compared case-insensitively, with or without a leading dot, so "GIF" or
        // ".gif" returns true without looking at the path; a null or empty type falls through to
        // the path check.
        if (!TextUtils.isEmpty(picType) && ((TextUtils.equals(picType.toLowerCase(), "gif") || TextUtils.equals(picType.toLowerCase(),
                ".gif")))) {
            return true;
        } else {
            return isGifFile(filePath);
        }

    }

    /**
     * 判断是否为Gif图片
     * @param strFile
     * @return
     */
    @SuppressLint("DefaultLocale")
	public static boolean isGifFile(String strFile) {
        boolean bl = false;
        if (!TextUtils.isEmpty(strFile)) {
            // ".gif&" catches URLs where the extension is followed by query parameters, e.g.
            // "a.gif&size=80"; both tests run on the lowercased string, so "A.GIF" matches too.
            if (strFile.toLowerCase().endsWith(".gif") || strFile.toLowerCase().contains(".gif&")) {
                bl = true;
            }
        }
        return bl;
    }

    /**
     * 功能描述： 将Bitmap缩放到指定宽高
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        Matrix matrix = new Matrix();
        // Each factor is target over source, cast to float to avoid integer division; e.g. 200x100
        // scaled to 100x100 gives 0.5 horizontally and 1.0 vertically, so the aspect ratio is not
        // preserved.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

     /** 功能描述： Uri转path
     *
     * @param uri
     * @return
     */
    public static String getImagePath(Context context, Uri uri) {
        // A null Uri returns before any resolver query runs.
        if (null == uri) {
            return null;
        }
        return getPathFromUri(context, uri);
    }

    /**
     * 通过Uri获取图片在本地的path
     * @param uri
     * @return
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String path = "";
        String[] projection = {"_id", "_data", "_size"};
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            cursor = MediaStore.Images.Media.query(cr, uri, projection);
            // Only the first row is read.
            if (cursor != null && cursor.moveToNext()) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(column_index);
            }
        } catch (Exception e) {
            Logger.e(ImageUtils2.class, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Second fallback, for Uris whose provider gives no "_data" path: copy the content into
        // the share folder.
        if (TextUtils.isEmpty(path)) {
            path = copyUriToShareFile(context, uri);
        }

        String scheme = uri.getScheme();
        // Last fallback, used only for file-scheme Uris; if every step fails the result is "".
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(scheme) && scheme.startsWith("file")
                && !TextUtils.isEmpty(uri.getPath())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * 复制Uri指向的文件到分享文件夹，并返回文件地址
     *
     * @param context
     * @param uri
     * @return
     */
    private static String copyUriToShareFile(Context context, Uri uri) {
        InputStream is = null;
        OutputStream os = null;
        try {
            // prepare path
            File sharePath = context.getExternalFilesDir("share");
            // prepare file
            long size = 0;
            String fileName = null;
            // A null projection returns all columns, of which only display name and size are read;
            // a null cursor or missing column throws inside this block and is caught, leaving
            // fileName null and size 0.
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                /*
                 * Move to the first row in the Cursor and read
                 * the display name and size.
                 */
                returnCursor.moveToFirst();
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                fileName = returnCursor.getString(nameIndex);
                size = returnCursor.getLong(sizeIndex);
            } catch (Exception e) {
                Logger.e(ImageUtils2.class, e.getMessage());
            } finally {
                if (returnCursor != null) {
                    returnCursor.close();
                }
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = uri.getLastPathSegment();
            }
            // getName keeps only the last path element, so a display name like "a/b.jpg" becomes
            // "b.jpg".
            fileName = new File(fileName).getName();
            File file = new File(sharePath, fileName);
            // The canonical-path check keeps the target inside the share folder and returns ""
            // otherwise; it is skipped when getExternalFilesDir returned null.
            if (sharePath != null && !isInDirectory(sharePath, file)) {
                return "";
            }
            // An existing copy is reused only when the provider reported a nonzero size equal to
            // the file's length; a size of 0 (unknown) always forces a fresh copy.
            if(file.exists() && (size != 0 && file.length() == size)) {
                return file.getPath();
            } else {
                //size变了，说明文件内容变了，删除老文件
                file.delete();
            }
            // Data is written to a ".tmp" file and renamed afterwards, so the final name only
            // appears once the copy loop has finished.
            File tempFile = new File(sharePath, fileName + ".tmp");
            // copy
            is = context.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(tempFile);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            //重命名为正常文件
            tempFile.renameTo(file);

            return file.getPath();
        } catch (Exception e) {
            Logger.e(ImageUtils2.class, e.getMessage());
            return "";
        } finally {
            // Each stream is closed in its own try so a failing close of one does not skip the
            // other.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.e(ImageUtils2.class, e.getMessage());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.e(ImageUtils2.class, e.getMessage());
                }
            }
        }
    }

    private static boolean isInDirectory(File dir, File file) throws IOException {
        // The separator is appended so a sibling such as ".../share2/x" does not pass a prefix
        // match for ".../share"; canonical paths resolve ".." and symbolic links before comparing.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 判断是否是图片文件
     *
     * @param strFile
     * @return
     */
    public static boolean isPhotoFile(String strFile) {
        if (!TextUtils.isEmpty(strFile)) {
            // The match is a case-sensitive suffix test: "a.JPG" and "a.jpeg" both return false.
            String[] exts = {".png", ".jpg", ".gif"};
            for (String s : exts) {
                if (strFile.endsWith(s)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 根据旋转角度旋转图片
     * @param bitmap
     * @param degrees
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap tempBmp = bitmap;
        // With 0 degrees the same instance is returned; if rotation runs out of memory the
        // original, unrotated bitmap is returned.
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            try {
                tempBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return tempBmp;
    }

    /**
     * 功能描述：将view转换成位图
     *
     * @param v
     * @return
     */
    public static Bitmap viewToBitmap(View v) {
        // UNSPECIFIED lets the view take its wanted size, so this works for views not attached to
        // any layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy made here.
        Bitmap bit = v.getDrawingCache();
        return bit;
    }

    /**
     * 功能描述：保存图片至本地
     *
     * @param bit
     * @return java.lang.String 图片路径
     */
    public static String saveBitmapToLocal(Bitmap bit) {
        // The file name is fixed, so each call overwrites the previous image; "" is returned on
        // failure.
        String fn = "image_fake.png";
        Context cxt = AppFactory.instance().getApplicationContext();
        String imgPath = cxt.getFilesDir() + File.separator + fn;
        try {
            OutputStream os = new FileOutputStream(imgPath);
            // PNG is lossless, so the quality value is ignored by the encoder.
            bit.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(MicroblogHelper.CLASS_NAME, "saveImageToLocal有误");
            imgPath ="";
        }
        return imgPath;
    }

    /**
     * 获取图片的宽、高
     *
     * @param uri
     * @return
     */
    public static int[] getImageSize(String uri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled, with no pixel memory allocated; on a decode
        // error the width is set to -1.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, opt);

        return new int[]{opt.outWidth, opt.outHeight};
    }

    /**
     * 功能描述：删除发微博时产生的图片模板
     *
     * @param microblogCacheId
     */
    public static void deleteTempImages(final String microblogCacheId) {
        // The work runs on the IO scheduler, so this method returns before any file is deleted.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String path = SDCardUtils.getAppRootSdCardDir(AppFactory.instance().getApplicationContext())
                        + File.separator + "weibo_temp_img" + File.separator + microblogCacheId;
                File f = new File(path);
                if (f.exists()) {
                    // Only entries directly inside the draft folder are deleted; the folder itself
                    // is kept.
                    File[] filesItems = f.listFiles();
                    if (filesItems.length > 0) {
                        for (int i = 0; i < filesItems.length; i++) {
                            File file = new File(filesItems[i].getAbsolutePath());
                            file.delete();
                        }
                    }
                }

                // Success is logged through onNext below; an exception thrown in call reaches
                // onError instead.
                subscriber.onNext("delete template success");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ImageUtils", e.getMessage());
            }

            @Override
            public void onNext(String s) {

                Logger.e("ImageUtils", s);
            }
        });

    }
}
