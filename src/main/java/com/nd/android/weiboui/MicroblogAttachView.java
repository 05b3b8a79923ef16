/*
 * Lays out the attachments of one microblog inside the llExtension column of a root view, and
 * opens a full-screen gallery when an image or video is tapped. bind reads the layout ID,
 * background colour and picture and audio/video lists, creates any container views not yet made,
 * hides them all, then shows only those the current layout needs. Child views live in fields and
 * are reused across binds, so each is added to the column once. Every child layout reports taps to
 * one shared listener, which may swap a fake image URI for a real one before building gallery
 * pages from the audio/video and picture lists.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.android.sdp.social.gallery.utils.Utils;
import com.nd.android.sdp.social.gallery.video.GalleryVideoViewBinder;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.common.ImageUtils2;
import com.nd.android.weiboui.utils.weibo.AttachUrlUtils;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayoutForList;
import com.nd.android.weiboui.widget.weibo.CommonPictureLayout;
import com.nd.android.weiboui.widget.weibo.ImageSizeUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachGifImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;
import com.nd.sdp.android.common.ui.gallery.page.ximage.XGalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.ViewInBrowseClickItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.StringUtils;

/**
 * 用于显示微博附件(图片等)
 * 包含照片、视频、音频的展示内容
 */
public class MicroblogAttachView {

    private static final String TAG = MicroblogAttachView.class.getSimpleName();

    private Context context;
    /**
     * Column that every attachment view is appended to; it is looked up by R.id.llExtension in the
     * root view given to the constructor.
     */
    private LinearLayout extensionContainer;
    /**
     * True on the detail page; only then can a lone GIF get its own view, and the flag is passed
     * to every child layout.
     */
    private boolean mIsFromDetail;

    /**
     * Last bound microblog; while it is null, taps are consumed without opening anything.
     */
    private MicroblogInfoExt microblog;
    /**
     * Non-null only while a lone GIF is shown; hideViews detaches and clears it on every bind, and
     * updateLockState checks it to choose the GIF path.
     */
    private AttachGifImageView gifView;
    private MultiPictureLayoutForList multiPictureLayout;
    /**
     * Created only when a bind uses the plain layout (empty layout ID), then kept for later binds.
     */
    private ViewGroup singleContainer;
    private CommonPictureLayout pictureLayout;
    private CommonPictureLayout avPictureLayout;
    private View dividerView;

    /**
     * Recomputed on each bind; when true, taps on images and videos open no gallery.
     */
    private boolean isLocalMicroblog;
    private LayoutBean layoutBean;
    /**
     * Filled on each bind by ImageSizeUtils.fillAttachLists, then given secret-cover flags and
     * visibility by buildAttachLists.
     */
    private ArrayList<AttachInfo> pictureAttachInfos = new ArrayList<>();
    private ArrayList<AttachInfo> avAttachInfos = new ArrayList<>();
    /**
     * An empty value selects the plain layout; any other value is looked up as a multi-picture
     * layout.
     */
    private String layoutId = "";
    private int backgroundColor = 0;
    /**
     * Kept only to read the maximum bitmap width and height in canFitBitmap.
     */
    private static Canvas measureCanvas = new Canvas();

    /**
     * Left and right margin applied by newLayoutParams to every child except the multi-picture
     * layout.
     */
    private int margin = 0;


    public MicroblogAttachView(Context context, View rootView, boolean isFromDetail) {
        this.context = context;
        // Read first, because every ensure method builds its layout params from it.
        margin = this.context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        PrivilegePictureManger.readPrivilegeLayoutPicJson();

        extensionContainer = (LinearLayout) rootView.findViewById(R.id.llExtension);
        mIsFromDetail = isFromDetail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Order matters: loadAttachState sets the layout ID and lists that both later steps branch on,
     * and setupContentViews must create the child views before bindAttachments makes some visible.
     * activity stays null when the context cannot be unwrapped; it is still passed on, and only
     * the lone-GIF path uses it.
     */
    public void bind(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        Activity activity = null;
        try {
            activity = StyleUtils.contextThemeWrapperToActivity(this.context);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Only logs; binding continues without an activity.
        if (activity == null) {
            WeiboLogger.d(TAG, "updateContentViewStub but context is not an Activity ");
        }
        //附件处理
        loadAttachState();
        setupContentViews();
        bindAttachments(activity, this.microblog);
    }


    /**
     * isLocalMicroblog is set first because the layout ID, colour and lists are all read with it;
     * buildAttachLists runs after fillAttachLists because it copies flags onto the entries just
     * filled.
     */
    private void loadAttachState() {
        this.isLocalMicroblog = MicroblogContentBuilder.isLocalMicroblog(microblog);
        layoutId = ImageSizeUtils.getLayoutId(microblog, this.isLocalMicroblog);
        backgroundColor = ImageSizeUtils.getLayoutColor(microblog, this.isLocalMicroblog);
        // A null result for a non-empty ID sends setupContentViews and bindAttachments to the
        // common picture layout fallback.
        layoutBean = PrivilegePictureManger.getLayoutBeanUsingId(layoutId);
        ImageSizeUtils.fillAttachLists(microblog, isLocalMicroblog, pictureAttachInfos, avAttachInfos);
        buildAttachLists();
    }

    /**
     * 根据布局ID,建立布局.
     */
    private void setupContentViews() {
        // An empty layout ID means the plain layout: a wrap-height RelativeLayout that can hold a
        // lone GIF, plus an audio/video row, a divider and the common picture layout. A layout ID
        // with no matching bean falls back to the common picture layout, with an audio/video row
        // and a divider above it.
        if (TextUtils.isEmpty(this.layoutId)) {
            if (null == singleContainer) {
                singleContainer = new RelativeLayout(context);
                // -2 is LayoutParams.WRAP_CONTENT, so height follows the content while width
                // matches the parent minus the side margins.
                singleContainer.setLayoutParams(newLayoutParams(-2));

                extensionContainer.addView(singleContainer);
            }
            // Each ensure method appends only on first creation, so the first bind fixes the
            // children's vertical order; for example, a first plain bind gives singleContainer,
            // audio/video row, divider, pictures, and a multi-picture layout made later goes below
            // all of them.
            ensureAvLayout();
            ensureDivider();
            ensurePictureLayout();

        } else if (layoutBean == null) {
            // 没找到布局,当一张图处理
            ensureAvLayout();
            ensureDivider();
            ensurePictureLayout();
        } else {
            // MultiPictureLayout
            ensureAvLayout();
            ensureDivider();
            if (null == multiPictureLayout) {
                multiPictureLayout = new MultiPictureLayoutForList(context, mIsFromDetail);
                // Unlike the other children it wraps both dimensions and gets no side margins.
                multiPictureLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                extensionContainer.addView(multiPictureLayout);
            }
        }

        // Runs last so that views created in an earlier bind under a different layout are hidden
        // too. gifView is removed from singleContainer and cleared here.
        hideViews();
    }


    /**
     * 隐藏所有View
     */
    private void hideViews() {
        // GONE keeps the views attached for reuse; only the GIF view is detached, because a new
        // one is made each time it is needed.
        if (pictureLayout != null) {
            pictureLayout.setVisibility(View.GONE);
        }
        if (avPictureLayout != null) {
            avPictureLayout.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
        if (multiPictureLayout != null) {
            multiPictureLayout.setVisibility(View.GONE);
        }

        if (gifView != null && singleContainer != null) {
            singleContainer.removeView(gifView);
        }
        gifView = null;
    }

    /**
     * Created once with a transparent background and the shared tap listener.
     */
    private void ensurePictureLayout() {
        if (pictureLayout == null) {
            pictureLayout = new CommonPictureLayout(context);
            pictureLayout.setLayoutParams(newLayoutParams(-2));
            pictureLayout.setBackgroundResource(android.R.color.transparent);
            pictureLayout.setmAttachActionListener(attachActionListener);

            extensionContainer.addView(pictureLayout);
        }
    }

    @NonNull
    private LinearLayout.LayoutParams newLayoutParams(int hight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight);
        layoutParams.setMargins(margin, 0, margin, 0);
        return layoutParams;
    }

    /**
     * Same params and listener as the picture layout but with no background set.
     */
    private void ensureAvLayout() {
        if (avPictureLayout == null) {
            avPictureLayout = new CommonPictureLayout(context);
            avPictureLayout.setLayoutParams(newLayoutParams(-2));
            avPictureLayout.setmAttachActionListener(attachActionListener);

            extensionContainer.addView(avPictureLayout);
        }
    }

    /**
     * Thin line whose height comes from weibo_attach_av_devider_height, with the large margin on
     * all four sides; shown only when both pictures and audio/video exist.
     */
    private void ensureDivider() {
        if (dividerView == null) {
            dividerView = new View(context);
            LinearLayout.LayoutParams lp = newLayoutParams(context.getResources()
                    .getDimensionPixelOffset(R.dimen.weibo_attach_av_devider_height));
            lp.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            dividerView.setLayoutParams(lp);
            dividerView.setBackgroundColor(
                    context.getResources().getColor(R.color.weibo_audio_video_devider));

            extensionContainer.addView(dividerView);
        }
    }


    /**
     * 更新锁定状态流程
     */
    public void updateLockState(List<AttachInfo> attachInfoList, List<AttachInfo> avAttachInfoList) {
        List<AttachInfo> attachInfoListAll = new ArrayList<>();

        if (attachInfoList != null)
            attachInfoListAll.addAll(attachInfoList);
        if (avAttachInfoList != null)
            attachInfoListAll.addAll(avAttachInfoList);

        if (gifView != null && attachInfoList != null && attachInfoList.size() == 1) {
            //gif
            gifView.setPictureLockData(attachInfoList.get(0));
        } else {
            if (pictureLayout != null)
                pictureLayout.setPictureLockData(attachInfoListAll);

            if (avPictureLayout != null)
                avPictureLayout.setPictureLockData(attachInfoListAll);

            if (multiPictureLayout != null)
                multiPictureLayout.setPictureLockData(attachInfoListAll);
        }

    }

    /**
     * 绑定附件视图
     */
    private void bindAttachments(@NonNull Activity activity, @NonNull MicroblogInfoExt microblog) {
        // Example: plain layout with 4 pictures takes the first branch, showing audio/video and
        // pictures together in pictureLayout; plain layout with 12 pictures, or any named layout,
        // takes the second branch with a separate audio/video row.
        boolean showPictures = TextUtils.isEmpty(this.layoutId) && pictureAttachInfos.size() <= 9;
        if (showPictures) {
            //移动端微博展示微博内容也可能包含语音和视频
            showPictureAttachments(activity, microblog, true, false);
        } else {
            // avPictureLayout is always present here, since setupContentViews creates it for every
            // layout.
            showAvAttachments(microblog, this.isLocalMicroblog);
            // dividerView exists on this branch because setupContentViews creates the divider
            // for every layout.
            if (pictureAttachInfos.size() > 0 && avAttachInfos.size() > 0) {
                dividerView.setVisibility(View.VISIBLE);
            }
            if (layoutBean != null) {
                showMultiPictureLayout(microblog, this.isLocalMicroblog, layoutBean);
            } else {
                // Audio/video is left out because the row above already shows it, and the
                // multi-picture flag is set.
                showPictureAttachments(activity, microblog, false, true);
            }
        }

    }

    /**
     * 构造附件数据表
     */
    private void buildAttachLists() {
        // Fresh lists are built from the microblog only to read their secret data. When a
        // visibility string is set, each fresh entry gets the visibility from SecretUnlockManager
        // before copySecretFlags moves it and the cover flag onto the displayed entries.
        List<AttachInfo> tmpAvInfo = AttachInfo.generateAVattchInfoList(microblog);
        List<AttachInfo> tmpPicInfo = AttachInfo.generateAttchInfoList(microblog);
        if (!StringUtils.isEmpty(microblog.getVisibility())) {
            MicroblogVisibility v = SecretUnlockManager.getVisibility(microblog);
            if (tmpPicInfo != null) {
                for (AttachInfo secretInfo : tmpPicInfo) {
                    secretInfo.setMicroblogVisibility(v);
                }
            }
            if (tmpAvInfo != null) {
                for (AttachInfo secretInfo : tmpAvInfo) {
                    secretInfo.setMicroblogVisibility(v);
                }
            }
        }
        if (tmpPicInfo != null && !tmpPicInfo.isEmpty()) {
            copySecretFlags(pictureAttachInfos, tmpPicInfo);
        }
        if (tmpAvInfo != null && !tmpAvInfo.isEmpty()) {
            copySecretFlags(avAttachInfos, tmpAvInfo);
        }
    }

    /**
     * 按URI复制加密遮罩与可见性状态
     */
    private void copySecretFlags(List<AttachInfo> sources, List<AttachInfo> secretInfos) {
        // Entries match on equal non-null URIs; a later matching secret entry overwrites an
        // earlier one, and displayed entries with no match keep their current flags.
        for (AttachInfo source : sources) {
            for (AttachInfo secretInfo : secretInfos) {
                if (source.getUri() != null & secretInfo.getUri() != null && source.getUri().equals(secretInfo.getUri())) {
                    source.setNeedSecretCover(secretInfo.isNeedSecretCover());
                    source.setMicroblogVisibility(secretInfo.getMicroblogVisibility());
                }
            }
        }
    }

    /**
     * 展示音视频附件
     */
    private void showAvAttachments(@NonNull MicroblogInfoExt microblog, boolean mIsLocalMicroblog) {
        // The true argument fills the slot that showPictureAttachments uses for isMult.
        if (avAttachInfos.size() > 0) {
            avPictureLayout.setVisibility(View.VISIBLE);
            avPictureLayout.setAttachInfos(microblog, avAttachInfos, mIsFromDetail, true, mIsLocalMicroblog);

        }
    }

    /**
     * 展示照片附件
     * isMult:是否显示多张图布局
     * ifNeedAV:判断是否带有视频与音频附件
     */
    private void showPictureAttachments(@NonNull Activity activity, @NonNull MicroblogInfoExt microblog, boolean ifNeedAV, boolean isMult) {

        // With ifNeedAV, audio/video entries come before pictures, the same order openGallery uses
        // to build its pages.
        ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();
        if (ifNeedAV) {
            mAttachInfoList.addAll(avAttachInfos);
        }
        mAttachInfoList.addAll(pictureAttachInfos);

        // A lone GIF is shown on the detail page only, in the plain layout. It is placed directly
        // in singleContainer at the size that was computed for it, and it bypasses pictureLayout
        // entirely.
        if (mIsFromDetail && mAttachInfoList.size() == 1 && TextUtils.isEmpty(this.layoutId)) {
            final AttachInfo attachInfo = mAttachInfoList.get(0);
            //单张GIF展示
            if (attachInfo.type == 0 && ImageUtils2.isGifImage(attachInfo.imageExt, attachInfo.getUri())) {
                // 到微博详情页面，只有一张图单独处理
                gifView = new AttachGifImageView(activity);
                attachInfo.setMicroblogVisibility(SecretUnlockManager.getVisibility(microblog));
                // size holds width then height; the same pair sizes the view and its params in
                // singleContainer.
                int[] size = ImageSizeUtils.getImageDisplaySize(attachInfo, true);
                gifView.setMicroblogInfo(microblog);
                gifView.setAttachActionListener(attachActionListener);
                gifView.setLayoutParams(size);
                gifView.setAttachInfo(
                        attachInfo,
                        gifView
                                .createConfig(isLocalMicroblog)
                );
                singleContainer.addView(gifView, new ViewGroup.LayoutParams(size[0], size[1]));
                // Returning here leaves pictureLayout hidden.
                return;
            }
        }

        pictureLayout.setAttachInfos(microblog, mAttachInfoList, mIsFromDetail, isMult, isLocalMicroblog);
        pictureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示多图布局
     */
    private void showMultiPictureLayout(@NonNull MicroblogInfoExt microblog, boolean mIsLocalMicroblog, LayoutBean bean) {
        // Only the pictures go to the multi-picture layout; the audio/video row is filled by
        // showAvAttachments and here only receives the microblog.
        multiPictureLayout.setVisibility(View.VISIBLE);
        multiPictureLayout.setBackgroundColor(backgroundColor);
        multiPictureLayout.setLayout(
                bean,
                microblog,
                pictureAttachInfos,
                null,
                attachActionListener,
                mIsLocalMicroblog
        );
        avPictureLayout.setMicroblogInfo(microblog);
    }

    /**
     * Shared by every child layout and the GIF view.
     */
    private AttachViewConfig.AttachActionListener attachActionListener = new AttachViewConfig.AttachActionListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onItemClick(View view, AttachInfo attachInfo) {
            // handled stays true for local or unbound microblogs, so those taps are consumed
            // without effect; types other than 0 and 2 return false, leaving the tap to the
            // caller.
            boolean handled = true;
            if (!isLocalMicroblog
                    && microblog != null) {
                if (attachInfo.type != 0 && attachInfo.type != 2) {
                    handled = false;
                } else {
                    //解密图片
                    resolveFakeUri(attachInfo);
                    openGallery(view, attachInfo);
                }
            }

            return handled;
        }

        @Override
        public void onDeleteClick(AttachInfo att) {
        }
    };

    /**
     * 伪图介入真实地址
     */
    private void resolveFakeUri(AttachInfo attachInfo) {
        if (attachInfo.type == 0) {
            int avIndexNum = 0;
            if (TextUtils.isEmpty(this.layoutId)) {
                if (!StringUtils.isEmpty(microblog.getAudioId()))
                    avIndexNum++;
                if (!StringUtils.isEmpty(microblog.getVideoId()))
                    avIndexNum++;
            }

            if (AttachInfo.isFakeImage(microblog, attachInfo.getUri())) {
                MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblog);
                if (microBlogCipher != null) {
                    String[] imageArray = microBlogCipher.getImageList().split(",");
                    //获得与当前index对应的图片地址
                    String currentImage = imageArray[attachInfo.getIndex() - avIndexNum];
                    attachInfo.setUri(currentImage);
                }
            }
        }
    }

    /**
     * 跳转到查看大图页面
     *
     * @param view:        被点击的视图
     * @param targetAttach 目标附件
     */
    private void openGallery(View view, AttachInfo targetAttach) {
        // The config comes from the visible multi-picture layout, else the visible picture layout,
        // else a default with videoUriOption off; the URL helpers below build every page URL from
        // it.
        AttachViewConfig.Config attachViewConfig;
        if (this.multiPictureLayout != null && this.multiPictureLayout.getVisibility() == View.VISIBLE) {
            attachViewConfig = this.multiPictureLayout.getConfig();
        } else if (this.pictureLayout != null && this.pictureLayout.getVisibility() == View.VISIBLE) {
            attachViewConfig = this.pictureLayout.buildConfig();
        } else {
            attachViewConfig = new AttachViewConfig.Config();
            attachViewConfig.videoUriOption = false;
            attachViewConfig.isLocalMicroblog = this.isLocalMicroblog;
        }

        // Audio/video first, then pictures; the target is found by identity, so it must be one of
        // these list entries.
        ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();
        mAttachInfoList.addAll(avAttachInfos);
        mAttachInfoList.addAll(pictureAttachInfos);
        final List<GalleryData> data = new ArrayList<>(mAttachInfoList.size());
        final List<String> urlList = new ArrayList<>(mAttachInfoList.size());
        int position = 0;
        boolean hasAudio = false;

        for (int i = 0, size = mAttachInfoList.size(); i < size; ++i) {
            AttachInfo attach = mAttachInfoList.get(i);

            if (targetAttach == attach) {
                position = i;
            }
            //是否需要解锁
            if (targetAttach.isDeblocked()) {
                resolveFakeUri(attach);
            }

            final int type = attach.type;

            // 0: 图片, 1: 音频, 2: 视频
            if (type == 2) {
                // urlList and data grow together: each video and picture adds one entry to both
                // and audio adds none, so a urlList index equals a gallery page index.
                final String trackerUrl = AttachUrlUtils.getVideoThumbUrl(attach, attachViewConfig);
                data.add(SocialGalleryVideo.newVideo(
                        trackerUrl,
                        AttachUrlUtils.getVideoPreviewUrl(attach, attachViewConfig),
                        WeiboUiUtils.getVideoUri(attach, attachViewConfig.isLocalMicroblog, attachViewConfig.videoUriOption)));
                urlList.add(trackerUrl);
            } else if (type == 0) {
                final String trackerUrl = AttachUrlUtils.getImagePreviewUrl(attach, attachViewConfig);
                final Uri pre = Uri.parse(trackerUrl);
                final Uri uri = Uri.parse(AttachUrlUtils.getImageUrl(attach, attachViewConfig));
                // Originals get a separate original URL; other images use a normal page when they
                // fit the bitmap limits, else a page that is given the size and reuses uri for
                // both image slots.
                if (attach.isOrigin()) {
                    data.add(OriginalImage.newOriginal(
                            pre,
                            uri,
                            Uri.parse(AttachUrlUtils.getOriginalImageUrl(attach, attachViewConfig))));
                } else if (canFitBitmap(attach.width, attach.height)) {
                    data.add(GalleryImage.newImage(
                            pre,
                            uri));
                } else {
                    data.add(XGalleryImage.newOriginal(
                            attach.width,
                            attach.height,
                            pre,
                            uri,
                            uri));
                }
                urlList.add(trackerUrl);
            } else if (type == 1) {
                hasAudio = true;
            }

            // Logs one analytics event, chosen by type, for any attachment whose URI equals the
            // target's.
            if (attach.getUri().equals(targetAttach.getUri())) {
                if (type == 2) {
                    EventAspect.statisticsEvent(context, "social_weibo_view_video", null);
                } else if (type == 0) {
                    EventAspect.statisticsEvent(context, "social_weibo_view_original_picture", null);
                }
            }
        }

        // Audio adds no page, so the index shifts by one; for example, [audio, image, image] with
        // the last image tapped gives 2 and then page 1.
        if (hasAudio) {
            --position;
        }

        final Activity activity;
        try {
            // Without an activity the gallery cannot start, so the tap ends silently.
            activity = StyleUtils.contextWrapperToActivity(this.context);
        } catch (IllegalArgumentException e) {
            return;
        }

        // Starts only when there is at least one image or video page. The gallery is not
        // immersive, binds video pages, offers view-in-browser and save on long press, exits on a
        // single tap on images and opens at position.
        if (!data.isEmpty()) ActivityStartWrapper.start(activity,
                new ActivityStartWrapper
                        .StartGalleryCallback(Gallery.with(activity)
                        .data(data)
                        .immersive(false)
                        .loader(Loader.with(activity)
                                .register(SocialGalleryVideo.class, new GalleryVideoViewBinder())
                                .plugin(new SDPLongClickPlugin.Builder()
                                        .item(new ViewInBrowseClickItem())
                                        .item(new SaveClickItem())
                                        .build())
                                .gesture(GestureListenerOptions.singleTap(GalleryImage.class, new OnTapExitListener())))
                        .position(position)
                        .tapExit()
                        .tracker(new TransitionCreator() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public GestureTransitions<Integer> getTransitions(GalleryPager galleryPager) {
                                return GestureTransitions.from(
                                        new ViewsTransitionAnimator.RequestListener<Integer>() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public void onRequestView(@NonNull Integer position) {
                                                // The animation starts from the child of
                                                // extensionContainer tagged with that page's preview
                                                // URL; findViewWithTag returns null when no view
                                                // carries that tag.
                                                getAnimator().setFromView(
                                                        position,
                                                        extensionContainer.findViewWithTag(urlList.get(position)));
                                            }
                                        });
                            }
                        })) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void afterStart(GalleryPager pager) {
                super.afterStart(pager);
                // Registers video auto-play on the pager once it has started.
                Utils.registerVideoAutoPlay(pager);
            }
        });
    }

    /**
     * Fits when both dimensions are at most the canvas maximums; for example, a width of 0 from
     * missing size data counts as fitting.
     */
    private static boolean canFitBitmap(int width, int height) {
        final int MAX_WIDTH = measureCanvas.getMaximumBitmapWidth();
        final int MAX_HEIGHT = measureCanvas.getMaximumBitmapHeight();
        return width <= MAX_WIDTH && height <= MAX_HEIGHT;
    }
}
