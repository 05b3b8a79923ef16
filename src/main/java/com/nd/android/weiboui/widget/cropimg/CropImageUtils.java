/*
 * Turns the crop views the user marked into saved JPEG files off the UI thread, and pairs each
 * file with the path of its source image. filterAndSaveImages drives the pipeline. It keeps only
 * views that report isCropping and writes each view's bitmap through saveBitmapToTemp into the
 * directory built by getTempDirectory. It then emits one list of maps on the main thread. dpToPx
 * and getActionIndex are small helpers for the view and gesture classes.
 */
package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.nd.android.weiboui.bean.multipicture.MultiPicBean;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 照片截图保存帮助类
 *
 */
public class CropImageUtils {

    /**
     * 像素单位转化
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: density 1.5 and 3 dp give 4.5 + 0.5 = 5.0, which is cast to
        // 5.
        return (int) (dpValue * scale + 0.5f);
    }

    static int getActionIndex(int action) {
        // Extracts the pointer index packed into the action's high byte. For example,
        // ACTION_POINTER_UP (6) for pointer 1 arrives as 0x0106, and (0x0106 & 0xff00) >> 8 gives
        // 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    /**
     * 过滤并保存截图
     *
     * @param data           所有的图片
     * @param multiPicBeans  表情和图的组合类
     * @param saveFilePath   保存位置
     * @return 保存好的截图和原图镇path
     */
    public static Observable<List<HashMap<String, String>>> filterAndSaveImages(List<AttachPrivilegeImageView> data, final List<MultiPicBean> multiPicBeans, final String saveFilePath) {
        // Views are processed in list order, and toList emits a single list once every view is
        // done. The work runs on the io scheduler and the result is delivered on the Android main
        // thread.
        return  Observable.from(data)
                .filter(new Func1<AttachPrivilegeImageView, Boolean>() {
                    @Override
                    public Boolean call(AttachPrivilegeImageView attachPrivilegeImageView) {
                        return attachPrivilegeImageView.isCropping();
                    }
                })
                .map(new Func1<AttachPrivilegeImageView, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> call(AttachPrivilegeImageView attachPrivilegeImageView) {
                        // Saving also recycles the view's bitmap. If writing fails, an empty
                        // string comes back and is still stored in the map.
                        String tempPath = saveBitmapToTemp(attachPrivilegeImageView.getBitmap(),saveFilePath);
                        String orgiPath = attachPrivilegeImageView.getAttachInfo().getUri();
                        // The attachment URI is the default original path; the first bean whose
                        // show path equals it supplies its origin path instead.
                        for (MultiPicBean multiPicBean : multiPicBeans) {
                            if (multiPicBean.getShowPath().equals(attachPrivilegeImageView.getAttachInfo().getUri())) {
                                orgiPath = multiPicBean.getOriginPath();
                                break;
                            }
                        }
                        // Subscribers read each entry through the keys "orgipath" and "temppath".
                        HashMap<String, String> data = new HashMap<>();
                        data.put("orgipath", orgiPath);
                        data.put("temppath", tempPath);
                        return data;
                    }
                }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 保存Bitmap到临时目录
     */
    private static String saveBitmapToTemp(Bitmap bitmap, String saveFilePath) {
        String filePath;
        try {

            // The file name is a random UUID without an extension, so repeated saves into the same
            // directory do not overwrite each other.
            filePath = getTempDirectory(saveFilePath) + File.separator + UUID.randomUUID().toString();
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // Writes JPEG at quality 100. The stream is closed in finally even when compress
                // or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The bitmap is recycled only after a successful write; any exception skips this and
            // returns an empty path.
            bitmap.recycle();
        } catch (Exception e) {
            filePath = "";
        }
        return filePath;
    }

    /**
     * 获取缓存根目录
     *
     * @return String 目录
     */
    public static String getTempDirectory(String saveFilePath) {
        String rootPath = SDCardUtils.getAppRootSdCardDir(AppFactory.instance().getApplicationContext());
        if (TextUtils.isEmpty(rootPath)) {
            return "";
        }

        // The layout is <app root>/weibo_temp_img/<saveFilePath>. An empty result means there is
        // no app root or the directories could not be created.
        String path = rootPath + File.separator + "weibo_temp_img" + File.separator + saveFilePath;
        File wantCreateDir = new File(path);
        if (!wantCreateDir.exists()) {
            boolean mkdirs = wantCreateDir.mkdirs();
            if(!mkdirs){
                return "";
            }
        }
        return wantCreateDir.getPath();
    }
}
