/*
 * Turns one piece of question content into a vertical stack of views: rich-text pieces, players
 * for inline video and audio HTML tags, and players for brace-wrapped video ID markers whose URLs
 * are looked up asynchronously. A static create call builds an instance from a VideoViewConfig,
 * inflates the container and runs hasMediaType. That method splits the content by the marker and
 * tag patterns and appends one child per piece, in order. ID markers go through getVideoInfo, then
 * local and remote URL lookups that share a success flag on MediaViewInfo, so a later remote
 * result does not replace URLs already shown. Failures show a tappable text that restarts the
 * lookup.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.manager.UrlInfoManager;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.model.MediaViewInfo;
import com.nd.hy.android.ele.exam.media.utils.HtmlTagAttrUtils;
import com.nd.hy.android.ele.exam.media.utils.SplitUtil;
import com.nd.hy.android.ele.exam.media.view.richtext.MediaRichTextView;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplayProxy;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.store.VideoQueryStore;
import com.nd.hy.android.ele.platform.data.store.VideoQueryUrlStore;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理内容中的视频、音频
 */
public class VideoContentView {

    // 题目中的视频格式ID
    private final static String VIDEO_ID_PATTERN = "((\\{|｛)\\s*video\\s*:.{36,}?(\\}|｝))";
    /**
     * Wrapped in a line-spanning ".*" because String.matches must cover the whole input; this form
     * only tests whether a video-ID marker occurs anywhere, while VIDEO_ID_PATTERN is the bare form
     * used for splitting.
     */
    private final static String VIDEO_ID_MATCH = "(?s:.*)" + VIDEO_ID_PATTERN + "(?s:.*)";

    // 匹配所有音视频标签
    private final static String MEDIA_TAG_PATTERN = "(<(video|audio)\\s+src\\s*=\\s*\"(.*?)\"(.*?)>(.*?)</(video|audio)>)";
    private final static String MEDIA_TAG_MATCH = "(?s:.*)" + MEDIA_TAG_PATTERN + "(?s:.*)";

    // 匹配视频标签
    private final static String VIDEO_TAG_MATCH = ".*(<video\\s+src\\s*=\\s*\"(.*?)\"(.*?)>(.*?)</video>).*";

    // 匹配音频标签
    private final static String AUDIO_TAG_MATCH = ".*(<audio\\s+src\\s*=\\s*\"(.*?)\"(.*?)>(.*?)</audio>).*";

    private FragmentActivity mFragmentActivity;

    /**
     * Receives the children in content order; hasMediaType only appends, so the on-screen order
     * equals the split order.
     */
    private LinearLayout mLlContentContainer;

    private VideoViewConfig mVideoViewConfig;

    /**
     * Assigned in onCreateView and used by every later inflation, so it is null until that method
     * runs.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Wraps the config's RichTextDisplay; every text piece is rendered through it with a
     * ContentType telling its position.
     */
    private RichTextDisplayProxy mRichTextDisplayProxy;

    /**
     * Only copies config values; no views exist until onCreateView runs, which the static create
     * methods call right after construction.
     */
    private VideoContentView(VideoViewConfig videoViewConfig) {
        mFragmentActivity = videoViewConfig.getFragmentActivity();
        mVideoViewConfig = videoViewConfig;
        mRichTextDisplayProxy = new RichTextDisplayProxy(mVideoViewConfig.getRichTextDisplay());
    }


    /**
     * Shortcut using Builder defaults: interruptible playback, the default image alignment, and no
     * listeners, plugin paths or rich-text display.
     */
    public static View create(FragmentActivity fragmentActivity, String content) {
        VideoViewConfig videoViewConfig = new VideoViewConfig.Builder()
                .setFragmentActivity(fragmentActivity)
                .setContent(content)
                .build();
        return create(videoViewConfig);
    }

    /**
     * Each call uses a new instance; only its inflated root view is returned, and the instance
     * lives on through the listeners and subscriptions it sets up.
     */
    public static View create(VideoViewConfig videoViewConfig) {
        VideoContentView self = new VideoContentView(videoViewConfig);
        return self.onCreateView();
    }

    /**
     * The inflater must be set before hasMediaType, since every child view that method adds is
     * inflated with it.
     */
    private View onCreateView() {
        mLayoutInflater = LayoutInflater.from(mFragmentActivity);
        View contentContainer = mLayoutInflater.inflate(R.layout.ele_exam_media_content_container, null);
        mLlContentContainer = (LinearLayout) contentContainer.findViewById(R.id.ll_container);
        hasMediaType(mVideoViewConfig);
        return contentContainer;
    }

    /**
     * Chooses among four cases: with no marker and no tag, the whole content becomes one text view
     * with ContentType.NONE; otherwise the content is split by markers, by tags, or by both, and
     * each piece becomes a video-ID player, a tag-based player or a text view. A null content
     * fails at the first matches call.
     */
    private void hasMediaType(VideoViewConfig videoViewConfig) {
        String content = videoViewConfig.getContent();
        if (!content.matches(VIDEO_ID_MATCH) && !content.matches(MEDIA_TAG_MATCH)) {
            MediaRichTextView rtvContent = getContentRichTextView();
            mLlContentContainer.addView(rtvContent);
            mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, content, ContentType.NONE);
        } else {
            String[] splits = null;
            // Both kinds present: split on ID markers first, then split again any piece that still
            // holds a media tag, adding the results in place so the original order of pieces is
            // kept.
            if (content.matches(VIDEO_ID_MATCH) && content.matches(MEDIA_TAG_MATCH)) {
                List<String> splitList = new ArrayList<>();
                List<String> videoIdSplits = SplitUtil.splitList(content, VIDEO_ID_PATTERN, true);
                for (String videoIdSplit : videoIdSplits) {
                    if (videoIdSplit.matches(MEDIA_TAG_MATCH)) {
                        splitList.addAll(SplitUtil.splitList(videoIdSplit, MEDIA_TAG_PATTERN, true));
                    } else {
                        splitList.add(videoIdSplit);
                    }
                }
                splits = splitList.toArray(new String[splitList.size()]);
            } else if (content.matches(VIDEO_ID_MATCH)) {
                splits = SplitUtil.split(content, VIDEO_ID_PATTERN, true);
            } else if (content.matches(MEDIA_TAG_MATCH)) {
                splits = SplitUtil.split(content, MEDIA_TAG_PATTERN, true);
            }

            // One of the three branches above always runs, because the outer test already found a
            // marker or a tag, so splits is null only if SplitUtil returns null.
            if (splits != null) {
                for (int i = 0; i < splits.length; i++) {
                    String split = splits[i];
                    // ID markers are tested before media tags; a null piece fails both tests and
                    // falls through to the text branch.
                    if (split != null && split.matches(VIDEO_ID_MATCH)) {
                        FrameLayout flVideo = (FrameLayout) mLayoutInflater.inflate(R.layout.ele_exam_media_content_video, null);
                        mLlContentContainer.addView(flVideo);
                        TextView tvMediaLoading = (TextView) flVideo.findViewById(R.id.tv_media_loading);
                        // Splitting on a colon or an ASCII or full-width closing brace leaves the
                        // ID as the second element; for example '{video: abc }' gives ['{video', '
                        // abc '], and the trim below yields 'abc'.
                        String videoId = split.trim().split(":|(\\}|\uFF5D)")[1];
                        Ln.d("videoId:%1$s", videoId);
                        videoId = videoId.trim();
                        final MediaViewInfo mediaViewInfo = new MediaViewInfo(videoId, flVideo, tvMediaLoading);
                        // An empty ID shows the failure text without a retry listener, since
                        // showLoadingFail only offers retry for a non-empty ID.
                        if (!TextUtils.isEmpty(videoId)) {
                            getVideoInfo(mediaViewInfo);
                        } else {
                            showLoadingFail(mediaViewInfo);
                        }
                    } else if (split != null && split.matches(MEDIA_TAG_MATCH)) {
                        FrameLayout flVideo = (FrameLayout) mLayoutInflater.inflate(R.layout.ele_exam_media_content_video, null);
                        mLlContentContainer.addView(flVideo);
                        // 1 marks audio and 0 video, matching addMediaView, which treats only 1 as
                        // audio.
                        int mediaType = split.matches(AUDIO_TAG_MATCH) ? 1 : 0;
                        addNdrMediaView(mediaType, split, flVideo);
                    } else {
                        // Any piece that is neither a marker nor a tag is text, rendered according
                        // to its index.
                        showRichTextView(i, splits);
                    }
                }
            }
        }
    }

    /**
     * Position decides the ContentType and the paragraph repair: for '<p>Intro' followed by a
     * marker and 'Outro</p>', the first piece loses its opening tag and becomes 'Intro', the last
     * gains one and becomes '<p>Outro</p>', and middle pieces pass unchanged. A text piece that is
     * both first and last takes the index-0 branch.
     */
    private void showRichTextView(int i, String[] splits) {
        String split = splits[i];
        // add RichText
        MediaRichTextView rtvContent = getContentRichTextView();
        mLlContentContainer.addView(rtvContent);
        if (i == 0) {
            mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, restoreBeforeContent(split), ContentType.FIRST);
        } else if (i == splits.length - 1) {
            mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, restoreAfterContent(split), ContentType.LAST);
        } else {
            mRichTextDisplayProxy.setRichText(mFragmentActivity, rtvContent, split, ContentType.MIDDLE);
        }
    }

    /**
     * Each text piece gets its own freshly inflated view carrying the configured image alignment
     * and formula click listener.
     */
    private MediaRichTextView getContentRichTextView() {
        MediaRichTextView rtvContent = (MediaRichTextView) mLayoutInflater.inflate(R.layout.ele_exam_media_content_text, null);
        rtvContent.setImageAlign(mVideoViewConfig.getImageAlign());
        rtvContent.setOnLatexClickListener(mVideoViewConfig.getOnLatexClickListener());
        return rtvContent;
    }

    /**
     * 添加视频或音频播放
     *
     * @param mediaViewInfo 视图信息
     * @param videoFileUrls 文件地址
     */
    private void addBasePlatformMediaView(MediaViewInfo mediaViewInfo, List<VideoFileUrl> videoFileUrls) {
        mediaViewInfo.setGetVideoUrlSuccess(true);
        VideoResource videoResource = mediaViewInfo.getVideoResource();
        MediaResource mediaResource = new MediaResource.Builder().setUrlInfoList(UrlInfoManager.transformUrlInfo(videoFileUrls, videoResource.getVideoType()))
                .setFrontCoverUrl(videoResource.getFrontCoverUrl())
                .setMediaId(videoResource.getVideoId()).build();
        addMediaView(mediaResource, videoResource.getVideoType(), mediaViewInfo.getVideoFrameLayout());
    }

    /**
     * Tag-based media needs no lookup: the src attribute becomes the only URL and the resourceid
     * attribute the media ID, both read from the video or audio tag as mediaType says; no cover
     * URL is set.
     */
    private void addNdrMediaView(int mediaType, String videoTagStr, FrameLayout flVideo) {
        String tag = mediaType == 0 ? "video" : "audio";
        String url = HtmlTagAttrUtils.getHtmlTagAttr(videoTagStr, tag, "src");
        String resourceId = HtmlTagAttrUtils.getHtmlTagAttr(videoTagStr, tag, "resourceid");
        Ln.d("url=" + url + " resourceId=" + resourceId);
        List<MediaResource.UrlInfo> urlInfoList = new ArrayList<>();
        MediaResource.UrlInfo urlInfo = new MediaResource.UrlInfo(url);
        urlInfoList.add(urlInfo);
        MediaResource mediaResource = new MediaResource.Builder().setUrlInfoList(urlInfoList).setMediaId(resourceId).build();
        addMediaView(mediaResource, mediaType, flVideo);
    }

    /**
     * Builds the audio or video player with the config's matching plugin path, load listener and
     * interruptible flag.
     */
    private void addMediaView(MediaResource mediaResource, int videoType, FrameLayout frameLayout) {
        View view;
        // 1 表示音频，其余按视频处理
        if (videoType == 1) {
            view = ExamQuizAudioView.create(mFragmentActivity, mediaResource, mVideoViewConfig.getAudioCtrBarPluginPath()
                    , mVideoViewConfig.getMediaViewLoadListener(), mVideoViewConfig.isInterruptible());
        } else {
            view = ExamQuizVideoView.create(mFragmentActivity, mediaResource, mVideoViewConfig.getVideoPluginPath(),
                    mVideoViewConfig.getMediaViewLoadListener(), mVideoViewConfig.isInterruptible());
        }
        // Clearing the frame removes the loading text of the inflated placeholder and any player
        // shown earlier, so a second successful lookup replaces the view rather than stacking; if
        // either value is null the placeholder stays.
        if (view != null && frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(view);
        }
    }

    /**
     * 获取视频信息，连接远程的
     *
     * @param mediaViewInfo 视图信息
     */
    private void getVideoInfo(final MediaViewInfo mediaViewInfo) {
        // 优先从本地拿视频信息，本地没有再从远程拿
        final VideoQueryStore videoQueryStore = VideoQueryStore.get(mediaViewInfo.getVideoId());
        // Cache first: the local store is queried, and only if it emits null does the chain switch
        // to the network query. Work runs on the IO scheduler and results arrive on the main
        // thread, where views may be touched.
        videoQueryStore.query().flatMap(new Func1<VideoResource, Observable<VideoResource>>() {
            @Override
            public Observable<VideoResource> call(VideoResource videoResource) {
                return videoResource != null ? Observable.just(videoResource) : videoQueryStore.network();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {
                        // A null resource leaves the loading text in place with no retry offered.
                        if (videoResource != null) {
                            mediaViewInfo.setVideoResource(videoResource);
                            // Both URL lookups start together; local URLs are shown as soon as
                            // they arrive, and the remote result is applied only if nothing has
                            // been shown yet. Local results skip that check, so local URLs
                            // arriving after remote ones replace the remote player.
                            getLocalVideoUrls(mediaViewInfo);
                            getRemoteVideoUrls(mediaViewInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showLoadingFail(mediaViewInfo, throwable);
                    }
                });
    }

    /**
     * 获取本地视频链接，获取到后先展示出来
     *
     * @param mediaViewInfo 视图信息
     */
    private void getLocalVideoUrls(final MediaViewInfo mediaViewInfo) {
        final VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(mediaViewInfo.getVideoId());
        // Errors and empty lists are ignored here, leaving the remote lookup to either show the
        // media or report the failure.
        queryUrlStore.query().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<VideoFileUrl>>() {
            @Override
            public void call(List<VideoFileUrl> videoFileUrls) {
                if (videoFileUrls != null && !videoFileUrls.isEmpty()) {
                    addBasePlatformMediaView(mediaViewInfo, videoFileUrls);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 从远程获取视频链接，只有尚未成功展示视频时才使用远程结果
     *
     * @param mediaViewInfo 视图信息
     */
    private void getRemoteVideoUrls(final MediaViewInfo mediaViewInfo) {
        final VideoQueryUrlStore queryUrlStore = VideoQueryUrlStore.get(mediaViewInfo.getVideoId());
        queryUrlStore.network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<VideoFileUrl>>() {
            @Override
            public void call(List<VideoFileUrl> videoFileUrls) {
                // Skipped once local URLs have been shown, so the player built from them is kept.
                if (videoFileUrls != null && !videoFileUrls.isEmpty() && !mediaViewInfo.isGetVideoUrlSuccess()) {
                    addBasePlatformMediaView(mediaViewInfo, videoFileUrls);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A remote error is reported only if nothing has been displayed, so a working
                // local player is not covered by the failure text.
                if (!mediaViewInfo.isGetVideoUrlSuccess()) {
                    showLoadingFail(mediaViewInfo, throwable);
                }
            }
        });
    }

    /**
     * 显示加载失败 提供手动重新加载的方法
     *
     * @param mediaViewInfo 视图信息
     */
    private void showLoadingFail(final MediaViewInfo mediaViewInfo) {
        // No throwable is passed, so nothing is printed.
        showLoadingFail(mediaViewInfo, null);
    }

    /**
     * 显示加载失败 提供手动重新加载的方法
     *
     * @param mediaViewInfo 视图信息
     */
    private void showLoadingFail(final MediaViewInfo mediaViewInfo, final Throwable throwable) {
        // Without a loading text view nothing is shown and the throwable is not printed.
        final TextView tvLoadingAndTip = mediaViewInfo.getLoadingAndTipTextView();
        if (tvLoadingAndTip != null) {
            String videoId = mediaViewInfo.getVideoId();
            tvLoadingAndTip.setText(R.string.ele_exam_media_loading_fail);
            // Retry is offered only for a non-empty ID; setEnabled(true) undoes the disabling done
            // by an earlier retry tap.
            if (!TextUtils.isEmpty(videoId)) {
                tvLoadingAndTip.setEnabled(true);
                tvLoadingAndTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLoadingAndTip.setText(R.string.ele_exam_media_loading);
                        // Offline: a toast is shown and the failure state is rebuilt, registering
                        // a fresh listener so the user can tap again.
                        if (!NetStateManager.onNet2()) {
                            Toast.makeText(mFragmentActivity,
                                    mFragmentActivity.getString(R.string.ele_exam_media_network_error),
                                    Toast.LENGTH_SHORT).show();
                            showLoadingFail(mediaViewInfo, throwable);
                        } else {
                            // Online: the text is disabled so repeated taps cannot start parallel
                            // lookups, then the whole chain restarts from getVideoInfo.
                            tvLoadingAndTip.setEnabled(false);
                            getVideoInfo(mediaViewInfo);
                        }
                    }
                });
            }

            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 去掉内容开头的段落标签
     */
    private String restoreBeforeContent(String content) {
        // Null passes through, and at most one prefix is removed; for example '<span><p>Hi'
        // becomes 'Hi'.
        if (content == null) {
            return null;
        }
        if (content.startsWith("<p>")) {
            content = content.substring("<p>".length(), content.length());
        } else if (content.startsWith("<span><p>")) {
            content = content.substring("<span><p>".length(), content.length());
        }
        return content;
    }

    /**
     * 为以段落结束标签结尾的内容补上开头标签
     */
    private String restoreAfterContent(String content) {
        if (content == null) {
            return null;
        }
        // The two suffixes cannot both match, since '</p></span>' ends with a span tag; for
        // example 'Bye</p></span>' becomes '<span><p>Bye</p></span>'.
        if (content.endsWith("</p>")) {
            content = "<p>" + content;
        } else if (content.endsWith("</p></span>")) {
            content = "<span><p>" + content;
        }
        return content;
    }
}
