/*
 * Shows one photo full size in a zoomable PhotoView, with an NdLoading view for progress.
 * newInstance sets the owner on the instance and puts the photo and position into the arguments,
 * which onCreate reads back. onCreateView finds both views and then calls initData, which loads
 * the image and sets touch handlers. loadImage tries a synced local file first, then a locally
 * saved copy, then a network URL. A tap toggles full screen in the host scan activity. A long
 * press, set only when the album owner is the current user, opens that activity's menu.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.sync.util.SyncUtil;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadResult;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CloudalbumScanPhotoFragment extends CloudalbumAbsFragment {
    private static final String PARAM_PHOTO = "params_photo";
    private static final String PARAM_POSITION = "position";
    private Photo mPhoto;
    /**
     * Holds -1 until onCreate reads the position argument.
     */
    private int mPosition = -1;
    private NdLoading mNdLoading;
    private PhotoView mPhotoView;
    /**
     * Only the big-image loads use this listener, so only they show the loading indicator. Each
     * callback is skipped once the fragment is detached. Error and finish both end loading the
     * same way.
     */
    private ImageUtils.LoadImageListener mLoadImageListener = new ImageUtils.LoadImageListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onException(LoadException e) {
            if(!isDetached()) {
                mNdLoading.finishLoading(false, null);
            }
        }

        @Override
        public void onFinish(LoadResult loadResult) {
            if(!isDetached()) {
                mNdLoading.finishLoading(false, null);
            }
        }

        @Override
        public void onProgress(long current, long total) {
            // Progress with a total of zero or less is ignored.
            if(!isDetached() && total > 0) {
                mNdLoading.updateProgress(current, total);
            }
        }

        @Override
        public void onStart() {
            if(!isDetached()) {
                mNdLoading.startLoading();
            }
        }
    };

    public CloudalbumScanPhotoFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Needs mPhotoView and mNdLoading to be set, which onCreateView does before calling this.
     */
    private void initData() {
        loadImage();
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPhotoTap(View view, float x, float y) {
                FragmentActivity activity = getActivity();
                if(activity instanceof CloudalbumScanPhotoActivity){
                    CloudalbumScanPhotoActivity cloudalbumScanPhotoActivity = (CloudalbumScanPhotoActivity) activity;
                    // The flag is flipped before photoFullScreen is called, so each tap switches
                    // to the opposite state.
                    cloudalbumScanPhotoActivity.mShouldFullScreen = !cloudalbumScanPhotoActivity.mShouldFullScreen;
                    cloudalbumScanPhotoActivity.photoFullScreen();
                }
            }
        });

        // Other users' albums get no long-press menu.
        if (ImUtil.isCurrentUser(mOwnerUri)) {
            //长按事件
            mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View v) {
                    boolean isOk = false;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof CloudalbumScanPhotoActivity) {
                        CloudalbumScanPhotoActivity cloudalbumScanPhotoActivity = (CloudalbumScanPhotoActivity) activity;
                        cloudalbumScanPhotoActivity.showMoreMenu();
                        isOk = true;
                    }
                    // Returns false when the host is not the scan activity, so the long press is
                    // left unhandled.
                    return isOk;
                }
            });
        }
    }

    /**
     * Owner URI and type go through setters rather than the Bundle. The base onCreate fills only
     * empty fields, so these values are kept, and the base onSaveInstanceState persists them.
     */
    public static CloudalbumScanPhotoFragment newInstance(String ownerUri, String ownerType, Photo photo, int position) {
        CloudalbumScanPhotoFragment fragment = new CloudalbumScanPhotoFragment();
        fragment.setOwnerUri(ownerUri);
        fragment.setOwnerType(ownerType);
        Bundle args = new Bundle();
        args.putParcelable(PARAM_PHOTO, photo);
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /** 加载图片 */
    public void loadImage() {
        // Returns with nothing shown if there is no photo or no image.
        if(mPhoto == null) {
            return;
        }
        Image image = mPhoto.getImage();
        if(image == null) {
            return;
        }

        String mime = image.getMime();
        AlbumOwner ablumOwner = getAlbumOwner();
        // A synced local file is shown through showImage without the listener, so no progress is
        // shown for it.
        if(SyncUtil.isImageFileAvailable(image.getSyncLocalPath())){
            String uri = ImageDownloader.Scheme.FILE.wrap(image.getSyncLocalPath());
            ImageUtils.showImage(mPhotoView, uri);
        }else {
            // Which saved file is looked up depends on the photo, the censor settings and the
            // album owner.
            File localSavedFile = LocalFileUtil.getSavedPhotoFile(mPhoto, CensorSettings.getInstance(), ablumOwner);
            if (localSavedFile != null && localSavedFile.exists()) {
                Log.i("Robin", "查看大图，本地图片存在-->" + localSavedFile.getAbsolutePath());
                String path = localSavedFile.getAbsolutePath();
                String uri = ImageDownloader.Scheme.FILE.wrap(path);
                ImageUtils.showBigImage(mPhotoView, uri, mLoadImageListener);
            } else {
                // The MIME type may be a full type or a bare name, so both are checked. A GIF is
                // asked for by its normal URL with no size, while other images ask for
                // DEFAULT_BIG_SIZE.
                if ("image/gif".equalsIgnoreCase(mime) || "gif".equalsIgnoreCase(mime)) {
                    String url = CommonUtils.getImageNormalUrl(image.getSrc());
                    ImageUtils.showBigImage(mPhotoView, url, mLoadImageListener);
                } else {
                    String url = CommonUtils.getImageNormalUrl(image.getSrc(), CommonUtils.DEFAULT_BIG_SIZE);
                    ImageUtils.showBigImage(mPhotoView, url, mLoadImageListener);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built by the no-argument constructor without
        // newInstance, so mPhoto stays null and loadImage shows nothing.
        if (getArguments() != null) {
            mPhoto = getArguments().getParcelable(PARAM_PHOTO);
            mPosition = getArguments().getInt(PARAM_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cloudalbum_fragment_scan_photo, container, false);
        mNdLoading = (NdLoading) rootView.findViewById(R.id.ndLoading);
        mPhotoView = (PhotoView) rootView.findViewById(R.id.photoview);
        initData();
        return rootView;
    }

}
