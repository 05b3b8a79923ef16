/*
 * Opens a production's attachment in the right viewer, based on its attachment type. Videos go to
 * VideoPlayerActivity, and picture sets go to a full-screen gallery with a subject/brief overlay,
 * a page counter and save/back buttons. Files and VR files take a different path: the dentry is
 * looked up on a background thread to build a local path in the download directory, then on the
 * main thread the file is shown if present or downloaded otherwise. A second public gallery entry
 * point shows local paths or dentry ids starting at a chosen item.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.social3.activitypro.ui.activity.VideoPlayerActivity;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.social3.cshelper.CSHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品操作帮助类
 */

public class ProductionHelper {

    private static final String TAG = "ProductionHelper";


    /**
     * 展示作品
     *
     * @param ctx
     * @param production
     */
    public static void startView(final Context ctx, final String bizContextId, Production production, final List<String> dentryIdList, String subject, String brief) {

        // A null production or an empty id list ends the call silently, so every branch below can
        // assume at least one dentry id.
        if (production == null || dentryIdList == null || dentryIdList.isEmpty()) {
            return;
        }

        // Only the four listed type strings are handled; any other type, or null, falls through
        // and nothing is opened.
        String productionType = production.getAttachmentType();
        if ("video".equals(productionType)) {
            // 视频
            if (ctx instanceof Activity) {
                // Video, file and VR use only the first dentry id; only the picture branch passes
                // the whole list. Video and picture need an Activity context, and for any other
                // Context they do nothing.
                startPlayVideoDentry(ctx, dentryIdList.get(0));
            }

        } else if ("picture".equals(productionType)) {
            // 图集
            if (ctx instanceof Activity) {
                startImageGallery((Activity) ctx, bizContextId, dentryIdList, subject, brief);
            }

        } else if ("file".equals(productionType)) {
            // 文件
            startViewFile(ctx, bizContextId, dentryIdList.get(0), false);

        } else if ("vr".equals(productionType)) {
            // VR文件
            startViewFile(ctx, bizContextId, dentryIdList.get(0), true);
        }
    }

    /**
     * 调用播放器播放本地视频文件
     *
     * @param activity
     * @param path
     */
    public static void startPlayVideoPath(final Context activity, final String path) {
        // An empty path or a path with no file behind it returns without starting the player.
        if (StringUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String url = "file://" + file.getAbsolutePath();

        VideoPlayerActivity.start(activity, url);
    }

    /**
     * 调用播放器播放video类型句柄指向的视频
     *
     * @param activity
     * @param videoDentryId
     */
    public static void startPlayVideoDentry(final Context activity, final String videoDentryId) {
        if (StringUtil.isEmpty(videoDentryId)) {
            return;
        }

        // The dentry id is turned into a playable URL by ImageUtil rather than by downloading the
        // video first.
        String url = ImageUtil.getImageUrl(videoDentryId);

        VideoPlayerActivity.start(activity, url);
    }

    /**
     * 展示文件
     *
     * @param ctx
     * @param dentryId
     * @param isVR
     */
    public static void startViewFile(final Context ctx, final String bizContextId, final String dentryId, final boolean isVR) {

        // Without a configured content service name the dentry cannot be looked up, so the call
        // ends quietly.
        final String csServiceName = ComponentConfigUtils.getServiceHost("cs_service_name", "");

        if (StringUtil.isEmpty(csServiceName)) {
            return;
        }

        // The dentry lookup runs on the io scheduler. Any exception thrown inside it, including
        // the IOException from isInsideDir, reaches the error callback and is only logged.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String localPath = "";

            // An empty string is emitted for every failure case so that the subscriber can stop on
            // one check.
            Dentry dentry = CSClient.getById(csServiceName, dentryId, null, null);
            if (dentry == null || StringUtil.isEmpty(dentry.getName())) {
                emitter.onNext(localPath);
                return;
            }

            String dirPath = DownloadWrapper.INSTANCE.getDownLoadDirPath();
            if (StringUtil.isEmpty(dirPath)) {
                emitter.onNext(localPath);
                return;
            }

            // The local file name comes from the dentry's name, so the same dentry always maps to
            // the same path in the download directory.
            localPath = dirPath + File.separator + dentry.getName();
            // If the name resolves outside the download directory, for example a name containing
            // "../", the path is replaced by an empty string and nothing is shown or downloaded.
            if (!isInsideDir(dirPath, localPath)) {
                emitter.onNext("");
                return;
            }
            emitter.onNext(localPath);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localPath -> {
                    // An empty path means the lookup failed, and the user gets no message.
                    if (StringUtil.isEmpty(localPath)) {
                        return;
                    }

                    File file = new File(localPath);
                    // An existing local copy is reused, so a second view of the same file does not
                    // download it again.
                    if (file.exists()) {
                        showFile(ctx, file, isVR);
                        return;
                    }

                    // The download runs asynchronously; the listener only reports finish or
                    // failure by toast, and progress callbacks are ignored.
                    ToastUtil.show(ctx, R.string.act_exhibits_downloading);
                    CSHelper.downloadFileById(dentryId, localPath, null, new IDownLoadProcessListener() {
                        @Override
                        public void onNotifyProgress(String path, long currentSize, long totalSize, float speed) {

                        }

                        @Override
                        public void onNotifySuccess(String path, File file) {
                            // After a successful download the file is not opened. The user is told
                            // its path and it is inserted into the system gallery using the
                            // application context.
                            if (ctx != null) {
                                ToastUtil.show(ctx, ctx.getString(R.string.act_exhibits_download_finish, file.getAbsolutePath()));
                            }
                            //作品下载到本地后将视频和图片保存到手机系统相册
                            ImageUtil.insertPicToSys(file, AppFactory.instance().getIApfApplication().getApplicationContext());
                        }

                        @Override
                        public void onNotifyFail(String path, Exception e) {
                            if (ctx != null) {
                                ToastUtil.show(ctx, R.string.act_exhibits_download_fail);
                            }
                        }
                    }, CSHelperGetTokenAuth.getInstance(new CSHelperTokenListener() {
                                // The token provider is given the same bizContextId the caller
                                // passed, so the download is authorised in that business context.
                                @Override
                                public String getBizContextId() {
                                    return bizContextId;
                                }
                            }),
                            CSHelperGetProperty.getInstance());
                }, throwable -> Log.e(TAG, throwable.getMessage(), throwable));
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * check.
     */
    private static boolean isInsideDir(String dirPath, String path) throws IOException {
        String base = new File(dirPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator stops a sibling directory from matching. For example, base /dl
        // would otherwise accept /dl2/x, but prefix /dl/ does not.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    private static void showFile(Context context, File file, boolean isVR) {
        // VR files are not opened; only their absolute path is shown in a toast, while other files
        // go to FileUtil's viewer.
        if (isVR) {
            ToastUtil.show(context, file.getAbsolutePath());
        } else {
            FileUtil.startViewFile(context, file);
        }
    }

    /**
     * 显示图集
     *
     * @param activity
     * @param dentryIdList
     * @param subject      主题
     * @param brief        简介
     */
    private static void startImageGallery(Activity activity, String bizContextId, List<String> dentryIdList, String subject, String brief) {
        // Each dentry id yields one gallery item, so the list and dentryIdList have the same size
        // and the same order.
        final List<GalleryData> list = createGalleryImages(dentryIdList);

        // The overlay is inflated without a parent, so its layout params are supplied when it is
        // added to the pager.
        @SuppressLint("InflateParams") View extView = LayoutInflater.from(activity).inflate(R.layout.act_layout_exhibits_page_ext_view, null);
        Gallery gallery = Gallery.with(activity)
                .data(list)
                .immersive(false);
        // A single tap on any page calls showDetail, which hides or shows the overlay with the
        // subject, brief and buttons.
        GalleryPager galleryPager = gallery.loader(Loader.with(activity)
                .gesture(GestureListenerOptions.singleTap((view, galleryData, position) -> showDetail(extView)))).start();

        galleryPager.addExtView(extView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Save and back look up their views inside the pager, so the overlay must already be added
        // on the line above.
        galleryPager.findViewById(R.id.tv_image_page_save).setOnClickListener((view -> saveImage(galleryPager, bizContextId, dentryIdList)));
        galleryPager.findViewById(R.id.iv_image_page_back).setOnClickListener((view -> exitImageGallery(galleryPager)));

        TextView tvSubject = (TextView) galleryPager.findViewById(R.id.tv_subject);
        TextView tvBrief = (TextView) galleryPager.findViewById(R.id.tv_brief);
        tvSubject.setText(subject);
        tvBrief.setText(brief);

        TextView tvIndex = (TextView) galleryPager.findViewById(R.id.tv_index_count);
        // Pager positions are zero-based and the counter is one-based; for example, item 0 of 5
        // images shows 1 and 5.
        setIndex(tvIndex, galleryPager.getCurrentItem() + 1, list.size());
        galleryPager.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The current item is read again from the pager rather than taken from the
                // position argument; dentryIdList.size() equals list.size() here.
                setIndex(tvIndex, galleryPager.getCurrentItem() + 1, dentryIdList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查看图片
     *
     * @param activity
     * @param pathList    图片路径
     * @param currentPath 当前图片路径
     */
    public static void startImageGallery(Activity activity, List<String> pathList, String currentPath) {
        // Builds one item per path, in order, and starts the gallery on the item equal to
        // currentPath, or item 0 if none is equal; tapping exits.
        final List<GalleryData> list = new ArrayList<>(pathList.size());
        int position = 0;
        for (int i = 0; i < pathList.size(); i++) {
            String path = pathList.get(i);
            // If currentPath appears more than once, the last match wins because the loop keeps
            // overwriting position.
            if (path.equals(currentPath)) {
                position = i;
            }
            GalleryImage galleryImage;
            // A path naming an existing local file uses its file URI for both thumbnail and full
            // image; any other string is treated as a dentry id and gets server URLs.
            if (new File(path).exists()) {
                galleryImage = GalleryImage.newImage(getImageFromPath(path), getImageFromPath(path));
            } else {
                galleryImage = GalleryImage.newImage(getImageThumbUrl(path), getImageUrl(path));
            }
            list.add(galleryImage);
        }
        Gallery.with(activity)
                .data(list)
                .immersive(false)
                .loader(Loader.with(activity))
                .tapExit()
                .position(position)
                .start();
    }

    private static List<GalleryData> createGalleryImages(List<String> dentryIdList) {
        final List<GalleryData> list = new ArrayList<>(dentryIdList.size());
        for (String dentryId : dentryIdList) {
            GalleryImage galleryImage = GalleryImage.newImage(getImageThumbUrl(dentryId), getImageUrl(dentryId));
            list.add(galleryImage);
        }
        return list;
    }

    /**
     * Full-size gallery images are requested at size 960, and thumbnails below at size 160.
     */
    private static Uri getImageUrl(String dentryId) {
        return Uri.parse(ImageUtil.getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_960));
    }

    private static Uri getImageThumbUrl(String dentryId) {
        return Uri.parse(ImageUtil.getImageUrl(dentryId, CSHelper.CS_IMAGE_SIZE.SIZE_160));
    }

    private static Uri getImageFromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Each call flips the overlay between VISIBLE and GONE; an INVISIBLE view is also made
     * VISIBLE.
     */
    private static void showDetail(View extView) {
        if (extView.getVisibility() == View.VISIBLE) {
            extView.setVisibility(View.GONE);
        } else {
            extView.setVisibility(View.VISIBLE);
        }
    }

    private static void saveImage(GalleryPager galleryPager, String bizContextId, List<String> dentryIdList) {
        if (galleryPager != null && dentryIdList != null) {
            // The pager index picks the dentry id to save; an index past the end of the list saves
            // nothing.
            int index = galleryPager.getCurrentItem();
            if (index < dentryIdList.size()) {
                ImageUtil.saveImage(galleryPager.getContext(), bizContextId, dentryIdList.get(index));
            }
        }

    }

    /**
     * Fills the format string with the current and total counts, and is skipped if the view or its
     * context is null.
     */
    private static void setIndex(TextView tvIndex, int currentIndex, int pageCount) {
        if (tvIndex != null && tvIndex.getContext() != null) {
            tvIndex.setText(tvIndex.getContext().getResources()
                    .getString(R.string.act_atlas_image_index_count, currentIndex, pageCount));
        }
    }

    private static void exitImageGallery(GalleryPager galleryPager) {
        if (galleryPager != null) {
            galleryPager.exit();
        }
    }
}
