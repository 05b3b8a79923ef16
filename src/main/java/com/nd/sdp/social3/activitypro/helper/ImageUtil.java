/*
 * Turns content-service dentry ids into image URLs and loads them into ImageViews through Monet,
 * falling back to local placeholder drawables when the id or URL is empty; it also loads circular
 * user avatars. The upload helpers start content-service uploads with a token supplier bound to
 * the caller's business context id and return the resulting task id. saveImage first resolves the
 * dentry's file name on an IO thread, then on the main thread downloads the file into an image
 * folder under the component data directory. It then passes the file to insertPicToSys, which asks
 * for storage permission before adding the image to the system gallery and broadcasting a media
 * scan. A separate check compares a local file's byte count against an upload limit.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;
import com.nd.social3.cshelper.CSHelper.CS_IMAGE_SIZE;
import com.velsavan.android.monet.wrapper.Monet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import permissioncheck.IPermissionClient;
import permissioncheck.PermissionUtil;

/**
 * 图片处理工具类
 *
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * 通过dentryId 获取图片地址
     */
    public static String getImageUrl(String dentryId) {
        // An empty or null id short-circuits to an empty string, so callers can test the result
        // with TextUtils.isEmpty; otherwise the URL is requested with a null size.
        return StringUtil.isEmpty(dentryId) ? "" : CSHelper.getUrlByDentryId("com.nd.social.activitypro", dentryId, null);
    }

    /**
     * 通过dentryId 获取图片地址
     */
    public static String getImageUrl(String dentryId, CS_IMAGE_SIZE size) {
        // Same empty-id rule as the overload above, but the caller picks the size variant the
        // content service should return.
        return StringUtil.isEmpty(dentryId) ? "" : CSHelper.getUrlByDentryId("com.nd.social.activitypro", dentryId, size);
    }

    /**
     * 通过dentryId 获取存储图片的地址，然后将图片显示到ImageView控件上
     */
    public static void displayImageByDentryId(String dentryId, ImageView imageView, CS_IMAGE_SIZE size) {

        // An empty id or URL shows the placeholder, not the error drawable, so a missing image
        // looks the same as one still loading.
        int placeHolder = R.drawable.act_icon_post_default;
        int errorHolder = R.drawable.act_icon_poster_fail;

        if (TextUtils.isEmpty(dentryId)) {
            imageView.setImageResource(placeHolder);
            return;
        }

        String url = getImageUrl(dentryId, size);
        // getImageUrl already returns an empty string for an empty id, so this check only adds the
        // case where the content service itself gives back no URL.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        // The loader shows placeHolder while fetching and switches to errorHolder if the load
        // fails.
        Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(placeHolder)
                .error(errorHolder)
                .into(imageView);
    }

    /**
     * Uses the same poster placeholder and error drawables as the dentry variant, but takes a
     * ready-made URL instead of resolving a dentry id.
     */
    public static void displayImageByUrl(String url, ImageView imageView, CS_IMAGE_SIZE size) {

        int placeHolder = R.drawable.act_icon_post_default;
        int errorHolder = R.drawable.act_icon_poster_fail;

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }

        Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(placeHolder)
                .error(errorHolder)
                .into(imageView);

    }

    /**
     * 通过dentryId 获取存储图片的地址，然后将图片显示到ImageView控件上
     */
    @Deprecated
    public static void displayImageByDentryId(String dentryId, ImageView imageView, @DrawableRes int placeHolder,
                                              @DrawableRes int error, @DrawableRes int empty) {
        // Unlike the non-deprecated overload, the caller picks three drawables: empty for a
        // missing id or URL, placeHolder while loading, and error on failure; the URL is requested
        // with no size.
        if (TextUtils.isEmpty(dentryId)) {
            imageView.setImageResource(empty);
            return;
        }

        String url = getImageUrl(dentryId);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(empty);
            return;
        }
        Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(placeHolder)
                .error(error)
                .into(imageView);

    }

    public static void displayIconByDentryId(String dentryId, ImageView imageView) {

        // Asks for the SIZE_80 variant. An empty id gives an empty URL from getImageUrl, which
        // lands in the same general placeholder branch.
        String url = getImageUrl(dentryId, CS_IMAGE_SIZE.SIZE_80);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.general_picture_place_normal);
            return;
        }
        Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(R.drawable.general_picture_place_normal)
                .error(R.drawable.general_picture_place_error)
                .into(imageView);
    }

    public static void displayImageByPath(String path, ImageView imageView) {
        if (StringUtil.isEmpty(path)) {
            imageView.setImageResource(R.drawable.general_picture_place_normal);
            return;
        }
        // Prefixes the raw path with the file: scheme so the loader reads from local storage, e.g.
        // /sdcard/a.jpg becomes file:/sdcard/a.jpg; this load sets no placeholder or error
        // drawable.
        Monet.with(imageView.getContext())
                .load("file:" + path)
                .into(imageView);
    }

    public static void displayAvatar(ImageView imageView, long uid) {
        // The avatar is fetched by user id and cropped to a circle, with a skin-aware default
        // circle drawable shown until it loads.
        NDAvatarLoader.with(imageView.getContext())
                .uid(uid)
                .placeHolder(CommonSkinUtils.getDrawable(R.drawable.contentservice_ic_circle_default))
                .transform(new CircleTransformation())
                .into(imageView);
    }

    /**
     * 上传
     */

    public static String getUploadCSTaskId(String bizContextId, String filePath, IUploadProcessListener pListener) {
        // The token provider's lambda captures bizContextId, so the upload is authorized for that
        // context; the returned string is the content-service task id.
        return CSHelper.uploadFileByToken(filePath, pListener,
                CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
    }

    /**
     * Same as the overload above, but lets the caller set the file name used on the remote side.
     */
    public static String getUploadCSTaskId(String bizContextId, String filePath, String remoteFileName, IUploadProcessListener pListener) {
        return CSHelper.uploadFileByToken(filePath, remoteFileName, pListener,
                CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
    }

    public static void saveImage(Context ctx, String bizContextId, String dentryId) {
        // The toast is shown before any work starts because the save completes asynchronously
        // later.
        ToastUtil.show(ctx, R.string.act_atlas_start_save_image);

        String rootPath = AppFactory.instance().getIApfApplication().getDataDir("com.nd.social.activitypro");

        if (StringUtil.isEmpty(rootPath)) {
            Log.e(TAG, "Get root path fail,component id is com.nd.social.activitypro");
        } else {
            Log.d(TAG, "Root path is " + rootPath);
        }

        // The target folder is the component data directory plus /image, created on demand if it
        // does not exist.
        final File localPathDirs = new File(rootPath + "/image");
        if (!localPathDirs.exists()) {
            localPathDirs.mkdirs();
        }

        String csServiceName = ComponentConfigUtils.getServiceHost("cs_service_name", "");

        // Without a configured cs_service_name nothing is downloaded, and the user sees only the
        // start toast.
        if (!StringUtil.isEmpty(csServiceName)) {
            // The dentry lookup runs on the IO scheduler. It emits the local target path built
            // from the dentry's name, or an empty string when the dentry or its name is missing.
            Observable.create((ObservableEmitter<String> subscriber) -> {
                String filePath = "";
                Dentry dentry = CSClient.getById(csServiceName, dentryId, null, null);
                if (dentry != null && !StringUtil.isEmpty(dentry.getName())) {
                    filePath = localPathDirs.getAbsolutePath() + File.separator + dentry.getName();
                }
                subscriber.onNext(filePath);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                                // An empty path means the dentry name could not be resolved, so
                                // the download is skipped without a toast.
                                if (!StringUtil.isEmpty(filePath)) {
                                    // The download reuses a token provider bound to the same
                                    // bizContextId; progress callbacks are ignored.
                                    CSHelper.downloadFileById(dentryId, filePath, null, new IDownLoadProcessListener() {
                                        @Override
                                        public void onNotifyProgress(String pTaskId, long pCopyBytes, long pSumBytes, float pSpeed) {

                                        }

                                        @Override
                                        public void onNotifySuccess(String pTaskId, File pFile) {
                                            // The ctx null checks only guard the toasts; the
                                            // gallery insert uses the application context, so it
                                            // runs even when ctx is null.
                                            if (ctx != null)
                                                ToastUtil.show(ctx, ctx.getString(R.string.act_exhibits_download_finish, pFile.getAbsolutePath()));

                                            insertPicToSys(pFile, AppFactory.instance().getIApfApplication().getApplicationContext());
                                        }

                                        @Override
                                        public void onNotifyFail(String pTaskId, Exception ex) {
                                            if (ctx != null)
                                                ToastUtil.show(ctx, R.string.act_exhibits_download_fail);
                                        }
                                    }, CSHelperGetTokenAuth.getInstance(() -> bizContextId), CSHelperGetProperty.getInstance());
                                }
                            }
                            , throwable -> {
                                // Errors thrown by the dentry lookup arrive here and are only
                                // logged.
                                Log.e("ImageUtil", throwable.getMessage(), throwable);
                            }
                    );
        }
    }

    /**
     * 保存数据
     */
    public static void insertPicToSys(final File file, Context context) {

        // A missing file, or a name that FileUtil does not classify as an image, returns before
        // any permission is requested.
        if (file == null || !file.exists()) {
            return;
        }

        if (!FileUtil.fileIsImage(file.getName())) {
            return;
        }

        // Inserting into the gallery needs WRITE_EXTERNAL_STORAGE. If permission is denied, only a
        // toast is shown and the file stays in the app data folder.
        PermissionUtil.request(context, new IPermissionClient() {
            @Override
            public void onSuccess(final Context context) {
                try {
                    //系统方法, 将图片插入系统图库(并未广播通知各系统组件数据改变)
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);

                    //通知系统组件该图片对应数据已发生改变
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } catch (FileNotFoundException e) {
                    // If insertImage cannot find the file it throws, and the scan broadcast after
                    // it is skipped as well.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final Context context) {
                ToastUtil.show(context, R.string.act_common_permission_rejected);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断上传的图片的大小是否在范围内
     *
     * @param fullFileName 文件路径全名
     * @param size         图片大小，单位byte
     */
    public static boolean isUploadImageSizeValid(String fullFileName, int size) {
        //获取文件句柄
        File file = new File(fullFileName);
        //判断文件是否存在
        if (file.exists()) {
            // Files that do not exist skip straight to the final false.
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                //获取文件大小
                long fileSize = is.available();
                // The limit is exclusive, using the byte count from available(): with size 1024, a
                // 1024-byte file is rejected and a 1023-byte file is accepted.
                return fileSize < size;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both the return path and the exception
                // path.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A missing file or a read error counts as an invalid size.
        return false;
    }
}
