/*
 * Shows the details of one content-library resource and plays it in an embedded reader or video
 * player. afterCreate finds the views, sizes the player area to 16:9, shows a loading state and
 * requests the metadata through remoteData. On success, disposeContent fills the header, size,
 * cover, format, uploader and type rows, then builds either an image URL list for reader types or
 * a single media path for audio and video. A tap on the play button sends the resource, by its
 * type code, to startPlayReader or startPlayVideo, with a confirmation dialog first on a non-Wi-Fi
 * connection. Full-screen state lives in two flags, mIsReaderFullScreen and mIsFullScreen, which
 * onConfigurationChanged, setSize, setFullScreen, the header back button and closePlayer all read
 * and change.
 */
package com.nd.hy.android.content.lib.player.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.content.lib.player.base.BaseFragment;
import com.nd.hy.android.content.lib.player.config.SchedulerFactory;
import com.nd.hy.android.content.lib.player.module.ResourceMetaTiListViewModel;
import com.nd.hy.android.content.lib.player.module.TiItemsItem;
import com.nd.hy.android.content.lib.player.store.GetLibContentVo;
import com.nd.hy.android.content.lib.player.util.CommonUtils;
import com.nd.hy.android.content.lib.player.util.FastClickUtils;
import com.nd.hy.android.content.lib.player.util.TimeFormat;
import com.nd.hy.android.content.lib.player.util.UCManagerUtil;
import com.nd.hy.android.content.lib.player.util.UrlEncodeUtil;
import com.nd.hy.android.content.lib.player.util.ViewUtil;
import com.nd.hy.android.content.lib.player.view.dialog.SelectDialog;
import com.nd.hy.android.content.lib.player.widget.SimpleHeader;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.app.ActivityDelegate;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 资源播放
 */

public class ContentPlayerFragment extends BaseFragment implements OnVideoPlayerReleaseListener, View.OnClickListener {
    /**
     *请求参数
     */
    private static final String INCLUDE = "TI,CP,TAG,ST";
    /**
     * tiFormat values that disposePlayerAddress prefers when it picks the media path; the first
     * item matching either one wins.
     */
    public static final String MP_3 = "mp3";
    public static final String MP_4 = "mp4";
    /**
     * Keys into the resource's custom properties map: FORMAT holds a String, PREVIEW a map of page
     * image URLs, and THUMBNAILS a list whose first entry becomes the cover.
     */
    public static final String FORMAT = "format";
    public static final String PREVIEW = "preview";
    public static final String THUMBNAILS = "thumbnails";
    /**
     * 标题栏
     */
    private SimpleHeader mHeader;
    /**
     * 视频播放器
     */
    private VideoPlayer mVideoPlayer;
    /**
     * 资源容器
     */
    private FrameLayout mFlPlayerContainer;
    /**
     * reader播放器
     */
    private ReaderPlayer mReaderPlayer;
    /**
     * activity
     */
    private FragmentActivity mFragmentActivity;
    /**
     * 是否全屏
     */
    private boolean mIsReaderFullScreen;
    /**
     * 播放按钮
     */
    private ImageView mIvPlayerStart;
    /**
     * 播放封面
     */
    private ImageView mIvPlayerCover;
    /**
     * 封面地址
     */
    private String mCoverUrl = "";
    /**
     * Video full-screen flag, set by setFullScreen and by a landscape configuration change, and
     * read by the video delegate's isFullScreen and by the header back button.
     */
    private boolean mIsFullScreen;
    /**
     * 原视频播放器容器
     */
    private RelativeLayout mRlContainer;
    /**
     * 页面的根容器
     */
    private RelativeLayout mRlRootContainer;
    /**
     * Restored under the key RESOURCE_ID and sent with contentLibId in the metadata request.
     */
    @Restore("RESOURCE_ID")
    private String resourceId;
    @Restore("CONTENT_LIBRARY_ID")
    private String contentLibId;
    /**
     * 不支持显示
     */
    private LinearLayout mLlNotSupport;
    /**
     * 资源格式
     */
    private TextView mTvResFormat;
    /**
     * Shown only when disposeContent read a non-empty format.
     */
    private LinearLayout mLlResFormat;
    /**
     * Set from the global title map under resLanguage, so it becomes null when the map has no
     * entry for that language, and stays "" when the map is null or empty.
     */
    private String title = "";
    /**
     * Drives the playability check, the type label and the choice between reader and video player.
     */
    private String resourceTypeCode;
    /**
     * Null until the first successful load, which is why playerContentRes checks it before
     * playing.
     */
    private ResourceMetaTiListViewModel mResourceMetaTiListViewModel;
    /**
     * 资源列表
     */
    private List<String> mImageUrlList;
    /**
     * 文件地址
     */
    private String videoPath;
    /**
     * 上传者
     */
    private LinearLayout mLlResUploader;
    private TextView mTvUploadName;
    private TextView mTvUploadTime;
    private TextView mTvResType;
    /**
     * Wraps the page root and switches it between loading, content and load-failed states.
     */
    private StateViewManager mStateViewManager;
    /**
     * 资源大小
     */
    private int size;
    private LinearLayout mLlSize;
    private TextView mTvSize;
    /**
     * Language key used to pick the title out of the global title map.
     */
    private String resLanguage;

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public ContentPlayerFragment() {
        // required
    }

    /**
     * 实例化播放器
     * 
     * @return ContentPlayerFragment
     */
    public static ContentPlayerFragment newInstance() {
        // No arguments bundle is set here.
        ContentPlayerFragment fragment = new ContentPlayerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain every id that initView looks up.
        return R.layout.el_content_lib_player_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Cached first because later callbacks use mFragmentActivity for orientation requests and
        // window metrics.
        mFragmentActivity = getActivity();
        // Views go first: the state manager needs mRlRootContainer, the header setup needs
        // mHeader, and remoteData runs last because its callbacks use both.
        initView();
        initStateViewManager();
        initHeaderView();
        setListener();
        remoteData();
    }

    /**
     * 状态加载类初始化
     *
     */
    private void initStateViewManager() {
        // The retry listener holds the fragment only weakly; loading stays on screen until
        // remoteData reports success or failure.
        mStateViewManager = StateViewManager.with(mRlRootContainer)
                .retry(new ElContentLibPlayerRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * 根据是否是可设置播放样式
     *
     * @param format 文件类型
     */
    private void adjustUi(String format) {
        // For example, assets_picture with format "png" shows the play button, while "gif" hides
        // it and shows the not-supported panel.
        if (isCanPlay(resourceTypeCode, format)) {
            mLlNotSupport.setVisibility(View.GONE);
            mIvPlayerStart.setVisibility(View.VISIBLE);
        } else {
            mLlNotSupport.setVisibility(View.VISIBLE);
            mIvPlayerStart.setVisibility(View.GONE);
        }
    }

    /**
     * 是否可播放
     *
     * @param resTypeCode 资源类型
     * @param format 格式
     */
    private boolean isCanPlay(String resTypeCode, String format) {
        // Worked cases: coursewares with any format gives true, assets_video with "mid" or an
        // empty format gives false, and an unknown or empty type code gives false.
        boolean isCanPlay = false;
        if (!TextUtils.isEmpty(resTypeCode)) {
            if (resTypeCode.equals("assets_document") || resTypeCode.equals("assets_vr")
                    || resTypeCode.equals("coursewareobjects") || resTypeCode.equals("paints")
                    || resTypeCode.equals("coursewares")) {
                isCanPlay = true;
            } else if (resTypeCode.equals("assets_audio") || resTypeCode.equals("assets_video")) {
                // The check ignores case, so "MID" is rejected as well.
                if (!TextUtils.isEmpty(format) && !"mid".equalsIgnoreCase(format)) {
                    isCanPlay = true;
                }
            } else if (resTypeCode.equals("assets_picture")) {
                if (!TextUtils.isEmpty(format)
                        && (!"gif".equalsIgnoreCase(format) && (!"bmp".equalsIgnoreCase(format)) && (!"svg".equalsIgnoreCase(format)))) {
                    isCanPlay = true;
                }
            }
        }
        return isCanPlay;
    }

    /**
     * 页面控件监听
     *
     */
    private void setListener() {
        // Only the play button is wired here; the header back button is set up in initHeaderView.
        mIvPlayerStart.setOnClickListener(this);
    }

    /**
     * 获取数据
     *
     */
    private void remoteData() {
        GetLibContentVo.get()
                .getLibContentVo(resourceId, contentLibId, INCLUDE)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ResourceMetaTiListViewModel>() {
                    @Override
                    public void call(ResourceMetaTiListViewModel resourceMetaTiListViewModel) {
                        // The model is stored before disposeContent runs, because that method and
                        // playerContentRes read it from the field.
                        mResourceMetaTiListViewModel = resourceMetaTiListViewModel;
                        mStateViewManager.showContent();
                        disposeContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failed state offers retry, which calls remoteData again through
                        // ElContentLibPlayerRetryListener.
                        mStateViewManager.showLoadFail();
                    }
                });
    }

    /**
     * 数据处理
     *
     */
    private void disposeContent() {
        // Example: language "en" with a title map {en: "Intro"} sets the header to "Intro".
        resLanguage = mResourceMetaTiListViewModel.getLanguage();
        Map<String, String> titleMap = mResourceMetaTiListViewModel.getGlobalTitle();
        if(titleMap != null && !titleMap.isEmpty()){
            title = titleMap.get(resLanguage);
        }
        resourceTypeCode = mResourceMetaTiListViewModel.getResourceTypeCode();
        mHeader.setCenterText(title);
        Map<String, Object> map = mResourceMetaTiListViewModel.getCustomProperties();
        ArrayList<String> thumbnails = null;
        String format = "";
        if (map != null && !map.isEmpty()) {
            // The format is read whether or not thumbnails are present.
            if (map.get(THUMBNAILS) != null) {
                // The value is cast directly to an ArrayList of strings.
                thumbnails = (ArrayList<String>) map.get(THUMBNAILS);
            }
            if (map.get(FORMAT) != null) {
                format = (String) map.get(FORMAT);
            }
        }
        if (thumbnails != null && !thumbnails.isEmpty()) {
            // The first thumbnail becomes the cover; with no thumbnails mCoverUrl keeps its
            // earlier value, "" on a first load.
            mCoverUrl = thumbnails.get(0);
        }
        if (map != null && map.get("size") != null) {
            // Cast to Integer; size keeps its earlier value, 0 on a first load, when the key is
            // missing.
            size = (Integer) map.get("size");
        }
        mTvSize.setText(CommonUtils.getPrintSize(size));
        // The path is rewritten even when the cover is empty, and the rewritten value is what the
        // players and the reader fallback page use.
        mCoverUrl = CommonUtils.replaceRefPath(mCoverUrl);
        loadPlayerCover(mCoverUrl);
        // Runs after resourceTypeCode is assigned above, since isCanPlay reads that field.
        adjustUi(format);
        setUploader();
        // The update time is what fills the upload time row.
        String createDate = TimeFormat.formatToMd(mResourceMetaTiListViewModel.getUpdateTime());
        mTvUploadTime.setText(createDate);
        setResType(resourceTypeCode);

        // The format row appears only when a format was read.
        if (!TextUtils.isEmpty(format)) {
            mLlResFormat.setVisibility(View.VISIBLE);
            mTvResFormat.setText(format);
        } else {
            mLlResFormat.setVisibility(View.GONE);
        }
        // Runs last because its reader fallback uses the mCoverUrl already resolved above.
        disposePlayerAddress();
    }

    /**
     * 上传者结果
     *
     */
    private void setUploader() {
        // Final so that the async callbacks below can use it, including as the fallback text on
        // error.
        final String creator = mResourceMetaTiListViewModel.getCreator();
        // Three cases: an all-digit creator is looked up as a user id, an empty creator hides the
        // row, and any other text is shown as it is.
        if (!TextUtils.isEmpty(creator) && isNumeric(creator)) {
            rx.Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // Runs on the io scheduler; a DaoException goes to onError, so the error
                        // callback on the main thread handles it.
                        User user = UCManager.getInstance().getUserById(Long.valueOf(creator), null);
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(SchedulerFactory.getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<User>() {
                        @Override
                        public void call(User user) {
                            // A null user or an empty nickname hides the uploader row.
                            String uploader = "";
                            if (user != null) {
                               uploader = UCManagerUtil.getNickName(user);
                            }
                            if (!TextUtils.isEmpty(uploader)) {
                                mLlResUploader.setVisibility(View.VISIBLE);
                                mTvUploadName.setText(uploader);
                            } else {
                                mLlResUploader.setVisibility(View.GONE);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // When the lookup fails, the raw numeric creator id is shown instead
                            // of a name.
                            mLlResUploader.setVisibility(View.VISIBLE);
                            mTvUploadName.setText(creator);
                            Ln.d(throwable.getMessage());
                        }
                    });

        } else if (TextUtils.isEmpty(creator)) {
            mLlResUploader.setVisibility(View.GONE);
        } else {
            mLlResUploader.setVisibility(View.VISIBLE);
            mTvUploadName.setText(creator);
        }
    }

    /**
     * 是否为数字
     *
     */
    private boolean isNumeric(String str) {
        // Returns true only if every character is a digit, so an empty string gives true;
        // setUploader checks for empty before calling this.
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 播放资源类型
     *
     */
    private void setResType(String resourceTypeCode) {
        // Type codes not listed below leave the type text unchanged.
        if (!TextUtils.isEmpty(resourceTypeCode)) {
            String resType = "";
            if ("coursewares".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_coursewares);
            } else if ("assets_document".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_document);
            } else if ("assets_vr".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_vr);
            } else if ("paints".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_paints);
            } else if ("assets_picture".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_pic);
            } else if ("assets_video".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_video);
            } else if ("assets_audio".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_audio);
            } else if ("coursewareobjects".equals(resourceTypeCode)) {
                resType = getString(R.string.el_content_lib_player_coursewareobjects);
            }
            if (!TextUtils.isEmpty(resType)) {
                mTvResType.setText(resType);
            }
        }
    }

    /**
     * Reader types collect page image URLs into mImageUrlList; audio and video types pick one
     * media path into videoPath.
     */
    private void disposePlayerAddress() {
        if ("coursewares".equals(resourceTypeCode) || "assets_document".equals(resourceTypeCode)
                || "coursewareobjects".equals(resourceTypeCode) || "assets_vr".equals(resourceTypeCode)
                || "paints".equals(resourceTypeCode) || "assets_picture".equals(resourceTypeCode)) {
            Map<String, Object> map = mResourceMetaTiListViewModel.getCustomProperties();
            if (map != null && !map.isEmpty()) {
                // Each preview value becomes one page, in the order the map's key set iterates.
                Map<String, Object> previews = (Map<String, Object>) map.get(PREVIEW);
                if (previews != null && !previews.isEmpty()) {
                    // URLs are added to whatever the list already holds; it is never cleared here.
                    checkNullOfImgUrlList();
                    Set<String> previewKeys = previews.keySet();
                    for (Iterator<String> it = previewKeys.iterator(); it.hasNext(); ) {
                        String key = it.next();
                        mImageUrlList.add(CommonUtils.replaceRefPath((String) previews.get(key)));
                    }
                } else {
                    // With no previews, the cover becomes the only page, and only if the list is
                    // still empty.
                    checkNullOfImgUrlList();
                    if (mImageUrlList.isEmpty()) {
                        mImageUrlList.add(mCoverUrl);
                    }
                }
            }
        } else if ("assets_video".equals(resourceTypeCode) || "assets_audio".equals(resourceTypeCode)) {
            // Example: items with formats [flv, mp4] pick the mp4 storage; items [flv, wmv] fall
            // back to the first item's storage below.
            List<TiItemsItem> tiItemsItems = mResourceMetaTiListViewModel.getTiItems();
            if (tiItemsItems != null && !tiItemsItems.isEmpty()) {
                for (TiItemsItem item : tiItemsItems) {
                    String itemFormat = item.getTiFormat();
                    if (MP_3.equals(itemFormat) || MP_4.equals(itemFormat)) {
                        String tiStorage = item.getTiStorage();
                        videoPath = CommonUtils.replaceRefPath(tiStorage);
                        break;
                    }
                }
                // Covers both no matching item and a match whose rewritten path is empty.
                if (TextUtils.isEmpty(videoPath)) {
                    videoPath = CommonUtils.replaceRefPath(tiItemsItems.get(0).getTiStorage());
                }
            }
        }
    }

    /**
     * Created lazily, so the list stays null for audio and video resources.
     */
    private void checkNullOfImgUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
        }
    }

    private void loadPlayerCover(String coverUrl) {
        // Glide shows the placeholder until the cover image loads into mIvPlayerCover.
        Glide.with(this)
                .load(FixedEbpUrl.from(coverUrl))
                .placeholder(R.drawable.el_content_lib_player_default_2)
                .into(mIvPlayerCover);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.simpler_header);
        mFlPlayerContainer = (FrameLayout) findViewCall(R.id.fl_player_container);
        mIvPlayerStart = (ImageView) findViewCall(R.id.iv_player_start);
        mIvPlayerCover = (ImageView) findViewCall(R.id.iv_player_cover);
        mRlContainer = (RelativeLayout) findViewCall(R.id.rl_player_container);
        mLlNotSupport = (LinearLayout) findViewCall(R.id.ll_not_support);
        mTvResFormat = (TextView) findViewCall(R.id.tv_res_format);
        mLlResFormat = (LinearLayout) findViewCall(R.id.ll_res_format);
        mLlResUploader = (LinearLayout) findViewCall(R.id.ll_res_uploader);
        mLlSize = (LinearLayout) findViewCall(R.id.ll_res_size);
        mTvSize = (TextView) findViewCall(R.id.tv_size);
        // The cover, player frame and player container all get a height of 9/16 of the screen
        // width, for example 1080 gives 9720 / 16 = 607 with integer division.
        ViewGroup.LayoutParams params = mIvPlayerCover.getLayoutParams();
        params.height = (CommonUtils.getScreenWidth(getContext())) * 9 / 16;
        mIvPlayerCover.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams = mFlPlayerContainer.getLayoutParams();
        layoutParams.height = (CommonUtils.getScreenWidth(getContext())) * 9 / 16;
        mFlPlayerContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mRlContainer.getLayoutParams();
        layoutParams1.height = (CommonUtils.getScreenWidth(getContext())) * 9 / 16;
        mRlContainer.setLayoutParams(layoutParams1);
        // Looked up here so that initStateViewManager, which runs next in afterCreate, can wrap
        // it.
        mRlRootContainer = (RelativeLayout) findViewCall(R.id.rl_detail_container);
        mTvUploadName = (TextView) findViewCall(R.id.up_name);
        mTvUploadTime = (TextView) findViewCall(R.id.up_time);
        mTvResType = (TextView) findViewCall(R.id.tv_res_type);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes handled here resize the containers directly.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait layout is restored unless both full-screen flags are set. A landscape
            // change with a player open sets both of them (see below), so a later turn back to portrait keeps the
            // player at full size until the back button or closePlayer clears the reader flag.
            if(!(mIsReaderFullScreen && mIsFullScreen)){
                mHeader.setVisibility(View.VISIBLE);
                int screenWidth = CommonUtils.getScreenWidth(getContext());
                ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
                ViewGroup.LayoutParams flParams = mFlPlayerContainer.getLayoutParams();
                flParams.width = screenWidth;
                flParams.height = screenWidth * 9 / 16;
                rlParams.width = screenWidth;
                rlParams.height = screenWidth * 9 / 16;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape or undefined orientation marks both the reader and the video as full
            // screen when a player is open. The back handler and closePlayer then treat the
            // next press as "leave full screen" instead of closing.
            if (mReaderPlayer != null || (mVideoPlayer != null && !mVideoPlayer.isReleased())) {
                mIsReaderFullScreen = true;
                mIsFullScreen = true;
            }
            // The header is hidden in landscape whether or not a player is open.
            mHeader.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 播放不同类型资源
     *
     */
    private void playerContentRes() {
        // Guards against a tap on play before the metadata has loaded.
        if (mResourceMetaTiListViewModel != null && !TextUtils.isEmpty(resourceTypeCode)) {
            String contentType = resourceTypeCode;
            // The reader is checked first; a type code in neither group does nothing.
            if (isUseReader(contentType)) {
                playReader();
            } else if (isUseVideoPlayer(contentType)) {
                playVideo();
            }
        }
    }

    private void startPlayReader() {

        // The reader is built into fl_player_container, and its delegate sends full-screen changes
        // to setSize and finish to closePlayer.
        ReaderConfiguration configuration = new ReaderConfiguration.Builder().build();
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(R.id.fl_player_container)
                .setAppDelegate(new ActivityDelegate(mFragmentActivity) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        setSize(isFullScreen);
                    }

                    @Override
                    public boolean isFullScreen() {
                        // The reader asks the fragment for its full-screen state, so setSize and
                        // the back button control it.
                        return mIsReaderFullScreen;
                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {
                        closePlayer();
                    }
                })
                .setConfiguration(configuration)
                .enableBottomViewPlugin(true)
                .build();
        // Content is opened only once the reader's plugin application has started, because
        // openReader needs a started mReaderPlayer.
        mReaderPlayer.setOnApplicationListener(new PluginApplication.OnApplicationListener<ReaderPlayer>() {

            @Override
            public void onApplicationStart(ReaderPlayer readerPlayer) {
                openReader();
            }

            @Override
            public void onApplicationStop(ReaderPlayer readerPlayer) {

            }
        });
        // The cover is set before start so the reader has it from the beginning.
        mReaderPlayer.setCoverUrl(mCoverUrl);
        mReaderPlayer.start();
    }

    /**
     * 启动reader
     */
    private void openReader() {
        if (mReaderPlayer != null) {
            mReaderPlayer.open(new ContentProvider() {
                @Override
                public void load(OnDocLoadingListener onDocLoadingListener) {
                    // When the image list is null or empty, load returns without calling the
                    // listener, so no document is delivered.
                    Document document = new Document(title);
                    if (mImageUrlList == null || (mImageUrlList != null && mImageUrlList.size() == 0)) {
                        return;
                    }
                    document.setDocType(Document.Type.IMAGE);
                    for (int i = 0; i < mImageUrlList.size(); i++) {
                        Page page = new Page();
                        // Pages are numbered from 0 in list order.
                        page.setNumber(i);
                        page.setPageUrl(mImageUrlList.get(i));
                        document.addPage(page);
                    }
                    onDocLoadingListener.onDocLoadingComplete(document);
                }
            });
        }
    }

    /**
     *
     * @return true：由Fragment处理的；false：返回事件进行其他处理
     */
    private boolean closePlayer() {
        //全屏--》非全屏
        if (mReaderPlayer != null) {
            if (mIsReaderFullScreen) {
                mIsReaderFullScreen = false;
                // setSize(false), called next, then requests fixed portrait, so that is the last
                // orientation request made.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setSize(mIsReaderFullScreen);
                return true;
            } else {
                mReaderPlayer.stop();
                mReaderPlayer = null;
                return true;
            }
        }
        return false;
    }

    private void playReader() {
        // The dialog appears only when connected but not on Wi-Fi; with no connection the reader
        // starts straight away.
        if (!CommonUtils.isWifi(getContext()) && CommonUtils.isNetworkConnected(getContext())) {
            // The reader needs no path because it reads mImageUrlList, so "" is passed.
            showNonWifiNetWorkTipDialog("player_type_doc_reader", "");
        } else {
            startPlayReader();
        }
    }

    private void playVideo() {
        if (!CommonUtils.isWifi(getContext()) && CommonUtils.isNetworkConnected(getContext())) {
            showNonWifiNetWorkTipDialog("player_type_video", videoPath);
        } else {
            preparePlayVideo(videoPath);
        }
    }

    /**
     * 准备播放
     * @param videoPath 播放地址
     */
    private void preparePlayVideo(String videoPath) {
        // A second tap while a live player exists builds nothing new.
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            startPlayVideo(videoPath);
        }
    }

    /**
     * 非Wifi播放网络提示
     *
     * @param playerType 播放类型
     * @param videoPath  播放地址
     */
    private void showNonWifiNetWorkTipDialog(final String playerType, final String videoPath) {
        // The dialog is shown only when the reader is absent or ready and the video player is
        // absent or released.
        if ((mReaderPlayer == null || mReaderPlayer.isReady()) && (mVideoPlayer == null || mVideoPlayer.isReleased())) {
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SelectDialog>() {
                @Override
                public SelectDialog build() {
                    SelectDialog selectDialog = SelectDialog
                            .newInstance(getString(R.string.el_content_lib_player_non_wifi_play_tip));
                    selectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // On confirm, the player type chosen by the caller decides which
                            // player starts.
                            if ("player_type_video".equals(playerType)) {
                                preparePlayVideo(videoPath);
                            } else {
                                startPlayReader();
                            }
                        }
                    });
                    return selectDialog;
                }
            }, SelectDialog.TAG);
        }
    }

    /**
     * Builds the video player into the same container the reader uses, with a plugin layout given
     * by file name.
     */
    private void startPlayVideo(final String videoUrl) {
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setPluginPath("el_content_lib_player_vd_doc_and_exercise.xml").build();
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new com.nd.sdp.ele.android.video.delegate.ActivityDelegate(mFragmentActivity) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        // Calls the library's own handling first, then resizes the fragment's
                        // containers and records mIsFullScreen.
                        super.setFullScreen(isFullScreen);
                        ContentPlayerFragment.this.setFullScreen(isFullScreen);
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public void finish(VideoPlayer player) {
                        // Pauses and then stops asynchronously, with this fragment as the release
                        // listener; released does nothing.
                        if (player != null) {
                            player.pause();
                            player.stopAsync(ContentPlayerFragment.this);
                        }
                    }
                })
                .setContainerId(R.id.fl_player_container)
                .setConfiguration(videoConfiguration)
                .build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer getGlobalTitlesVideoPlayer) {
                if (mVideoPlayer != null) {
                    // Opening happens in onApplicationStart, after the player has started.
                    mVideoPlayer.open(new com.nd.sdp.ele.android.video.ContentProvider() {
                        @Override
                        public void load(OnContentLoadingListener onContentLoadingListener) {
                            List<Video> videos = new ArrayList<>();
                            Video video = new Video();
                            // The decoded URL serves as both the video URL and its id.
                            video.setVideoUrl(UrlEncodeUtil.getRealVidoUrl(videoUrl));
                            video.setVideoId(UrlEncodeUtil.getRealVidoUrl(videoUrl));
                            video.setTitle(title);
                            video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_AUTOMATIC);
                            // A manual last position of 0 makes playback start from the beginning.
                            video.setLastPositionType(Video.LastPositionType.Manual);
                            video.setLastPosition(0);
                            videos.add(video);
                            onContentLoadingListener.onContentLoadingComplete(videos);
                        }

                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer getGlobalTitlesVideoPlayer) {

            }
        });
        mVideoPlayer.setCoverUrl(mCoverUrl);
        mVideoPlayer.enableDebugLog(true);
        mVideoPlayer.start(EngineType.ORIGINAL);
        // Scale is applied after the engine starts.
        mVideoPlayer.setScale(ScaleType.FitOriginal);
        mVideoPlayer.setVideoCheckStrategyFlag(0);
    }

    /**
     * Resizes the containers for the video player; only the full-screen branch changes
     * orientation.
     */
    private void setFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
        ViewGroup.LayoutParams params = mFlPlayerContainer.getLayoutParams();
        ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
        if (isFullScreen) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rlParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            try {
                // With auto-rotate off (0) the activity is locked to landscape; with it on (1)
                // orientation follows the sensor. A missing setting is only logged.
                int screenchange = Settings.System.getInt(getActivity().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION);
                if (screenchange == 0) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (screenchange == 1) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Leaving full screen uses the window width, with height 9/16 of the screen width, and
            // shows the header again.
            params.width = getWindowSize().x;
            params.height = (CommonUtils.getScreenWidth(getContext()) * 9) / 16;
            rlParams.width = getWindowSize().x;
            rlParams.height = (CommonUtils.getScreenWidth(getContext()) * 9) / 16;
            if (mHeader.getVisibility() == View.GONE) {
                mHeader.setVisibility(View.VISIBLE);
            }
        }
        mFlPlayerContainer.setLayoutParams(params);
        mRlContainer.setLayoutParams(rlParams);
    }

    /**
     * 获取播放器容器最大情情况下的屏幕宽高.
     *
     * @return Point 屏幕宽高
     */
    protected Point getWindowSize(){
        // Reads the default display's metrics, in pixels, through the window manager.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mFragmentActivity.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Audio and video types use the video player, matching what disposePlayerAddress fills
     * videoPath for.
     */
    private boolean isUseVideoPlayer(String contentType) {
        return "assets_audio".equals(contentType) || "assets_video".equals(contentType);
    }

    /**
     * The same six type codes that disposePlayerAddress fills mImageUrlList for.
     */
    private boolean isUseReader(String contentType) {
        return "assets_picture".equals(contentType) || "coursewares".equals(contentType)
                || "assets_document".equals(contentType) || "assets_vr".equals(contentType)
                || "coursewareobjects".equals(contentType) || "paints".equals(contentType);
    }


    private void initHeaderView() {
        // Example: with a reader in full screen, the first press only leaves full screen; the
        // second stops the reader and finishes the activity.
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer != null) {
                    // A full-screen video only leaves full screen on this press and returns
                    // without closing anything.
                    if (mIsFullScreen) {
                        mVideoPlayer.setFullScreen(false);
                        return;
                    } else if (!mVideoPlayer.isReleased()) {
                        mVideoPlayer.finish();
                    }
                }
                if (mReaderPlayer != null) {
                    if (mIsReaderFullScreen) {
                        mIsReaderFullScreen = false;
                        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        setSize(mIsReaderFullScreen);
                        return;
                    } else {
                        mReaderPlayer.stop();
                        mReaderPlayer = null;
                    }
                }
                // Reached when no player remains in full screen, so the page closes.
                getActivity().finish();
            }
        });
    }

    /**
     * Resizes the containers for the reader and records its full-screen state; the reader delegate
     * and closePlayer call it.
     */
    void setSize(boolean isFullScreen) {
        mIsReaderFullScreen = isFullScreen;
        DisplayMetrics dm = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from the window manager's metrics, while height comes from CommonUtils'
        // screen width.
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
        ViewGroup.LayoutParams flParams = mFlPlayerContainer.getLayoutParams();
        if(isFullScreen){
            flParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            flParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rlParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mFlPlayerContainer.setLayoutParams(flParams);
            mRlContainer.setLayoutParams(rlParams);
            try {
                // Same auto-rotate rule as setFullScreen: 0 locks landscape, 1 follows the sensor.
                int screenchange = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                if (screenchange == 0) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (screenchange == 1) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            mHeader.setVisibility(View.GONE);
        } else {
            flParams.width = screenWidth;
            flParams.height = (CommonUtils.getScreenWidth(getContext()) * 9) / 16;
            rlParams.width = screenWidth;
            rlParams.height = (CommonUtils.getScreenWidth(getContext()) * 9) / 16;
            mFlPlayerContainer.setLayoutParams(flParams);
            mRlContainer.setLayoutParams(rlParams);
            // Leaving full screen locks the activity to portrait.
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mHeader.getVisibility() == View.GONE) {
                mHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Release callback for stopAsync in the video delegate's finish; nothing is done here.
     */
    @Override
    public void released() {

    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that follows the previous one too closely, so that the play logic does not
        // run twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_player_start:
                playerContentRes();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the state view's retry listener does not keep
     * it reachable.
     */
    private static class ElContentLibPlayerRetryListener implements RetryListener {
        private WeakReference<ContentPlayerFragment> contentPlayerFragment;

        public ElContentLibPlayerRetryListener(ContentPlayerFragment contentPlayerFragment) {
            this.contentPlayerFragment = new WeakReference<>(contentPlayerFragment);
        }

        @Override
        public void onRetry() {
            // After the fragment has been collected, retry does nothing.
            if (contentPlayerFragment != null && contentPlayerFragment.get() != null) {
                contentPlayerFragment.get().mStateViewManager.showLoading();
                contentPlayerFragment.get().remoteData();
            }
        }

    }

}
