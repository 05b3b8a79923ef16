/*
 * Opens a full-screen gallery for a picture or video shown in a chat row. openPicture finds the
 * hosting Activity, picks a PictureMessageSource (the activity itself, or a LocalPictureSource
 * reading the picture-key table) and a transition creator tied to the chat RecyclerView, then
 * hands them to loadAndShowGallery. That method builds the first frame of entries on the IO
 * scheduler, turns each PictureKeyMessage into GalleryData through buildGalleryData, and delivers
 * one PictureGalleryState to the main thread. showGalleryPager then adds placeholder pages,
 * registers a view binder per data class and starts the pager. When earlier or later pages exist,
 * it attaches a PictureGalleryPager page listener. The PictureGalleryState object is the shared
 * state that carries flags, message times, the entry list and the start position from the
 * background step to the pager and its listener.
 */
package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.im.util.PictureUrlUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.ChatRecyclerHost;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.binder.ChatPlaceholderViewBinder;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatImageData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatItemData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatNewVideoData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatOriginalImageData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatPlaceholderData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.data.ChatVideoData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.view.ChatImgPagerExtView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.ConversationServiceNameManager;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.PictureMessageSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImageViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImageViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.QRDetectClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SystemShareClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.ViewInBrowseClickItem;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.content.obj.CSClient;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds only static helpers and no fields, so every call works purely from its arguments and the
 * activity it resolves.
 */
@SuppressWarnings("rawtypes")
public final class ChatImageGallery {

    public ChatImageGallery() {
    }

    /**
     * Does nothing when the row has no image view. The source may come back null when the activity
     * is not itself a source and the conversation id is empty, and loadAndShowGallery then returns
     * before loading anything.
     */
    public static void openPicture(ChatPictureItem item) {

        View view = item.getImageView();
        if (view != null) {
            // The same Activity is used as a possible picture source, as the transition host and,
            // later, as the gallery's context.
            Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
            PictureMessageSource source = createPictureSource(activity, item.getConversationId(), item
                    .getLocalMsgId());
            loadAndShowGallery(source, item, createTransitionCreator(activity));
        }
    }

    /**
     * Database-backed source: it pages by conversation id and message time, and it locates the
     * opened picture by local message id.
     */
    private static class LocalPictureSource implements PictureMessageSource {
        private String conversationId;
        private String localMsgId;

        public LocalPictureSource(String conversationId, String localMsgId) {
            this.conversationId = conversationId;
            this.localMsgId = localMsgId;
        }

        @Override
        @NonNull
        public FirstFrameData getFirstFrameMsgPicture() {

            List<PictureKeyMessage> list = new ArrayList<>();
            PictureKeyMessage message = PictureKeyTableOperator.getPictureKey(localMsgId);
            if (message != null) {
                list.add(message);
            }
            return FirstFrameData.hasLastNext(list);
        }

        @Override
        @NonNull
        public List<PictureKeyMessage> getNextFrameMsgPicture(long startTime, int count) {//获取定位message之后的列表
            // Entries are fetched from the conversation relative to startTime, up to count of
            // them, so paging needs the edge message times stored in the state.
            return PictureKeyTableOperator.getPictureKeyListAfter(conversationId, startTime, count);
        }

        @Override
        @NonNull
        public List<PictureKeyMessage> getLastFrameMsgPicture(long startTime, int count) {//获取定位message之前的列表
            return PictureKeyTableOperator.getPictureKeyListBefore(conversationId, startTime, count);
        }

        /**
         * Returning false keeps state.isLoading false, so showGalleryPager never adds a
         * ChatImgPagerExtView for this source.
         */
        @Override
        public boolean isNeedPicListButton() {
            return false;
        }
    }

    /**
     * Binding until DESTROY unsubscribes the load when the activity is destroyed, so the
     * subscriber's onNext cannot open a gallery afterwards. There are two helpers because the two
     * activity base classes each expose their own lifecycle provider.
     */
    private static <T> Observable.Transformer<T, T> bindIMActivityLifecycle(BaseIMCompatActivity activity) {
        return activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    private static <T> Observable.Transformer<T, T> bindSkinActivityLifecycle
            (BaseChatSkinActivity activity) {

        return activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Returns silently on a null item, a missing image view, a missing or finishing activity, or a
     * null source. The table and file work sits inside Observable.create, so it runs only on
     * subscription and therefore on the IO scheduler.
     */
    public static void loadAndShowGallery(final PictureMessageSource source, final ChatPictureItem item,
                                          final TransitionCreator creator) {
        if (item == null) {
            return;
        }
        View view = item.getImageView();
        if (view == null) {
            return;
        }

        final Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());

        if (activity == null || activity.isFinishing() || source == null) {
            return;
        }

        // This body runs on the IO thread. The RuntimeExceptions below are passed by Rx to
        // onError, which only logs them, so no gallery opens in those cases.
        Observable<PictureGalleryState> observable = Observable.create(
                new Observable.OnSubscribe<PictureGalleryState>() {
                    @Override
                    public void call(Subscriber<? super PictureGalleryState> subscriber) {
                        buildFirstFrameData(subscriber);
                    }

                    public void buildFirstFrameData(Subscriber<? super PictureGalleryState> subscriber) {
                        PictureGalleryState state = new PictureGalleryState();
                        FirstFrameData firstFrameData = source.getFirstFrameMsgPicture();
                        if (firstFrameData == null) {
                            throw new RuntimeException("no first frame");
                        }
                        List<PictureKeyMessage> dataList = firstFrameData.data;
                        if (dataList == null) {
                            throw new RuntimeException("no first frame data");
                        }
                        // These flags come from the source, but the fallback below may still clear
                        // them.
                        state.hasPrePage = firstFrameData.hasLastFrame;
                        state.hasNextPage = firstFrameData.hasNextFrame;
                        // An empty first-frame list leaves the times unset and falls through to
                        // the single-thumbnail fallback further down.
                        if (!dataList.isEmpty()) {
                            state.firstMsgTime = dataList.get(0).getTime();
                            state.lastMsgTime = dataList.get(dataList.size() - 1).getTime();
                        }
                        // Whether the list button and loader view appear depends only on the
                        // source, and the fallback can turn it off.
                        boolean isLoading = source.isNeedPicListButton();

                        List<GalleryData> galleryDatas = new ArrayList<>();
                        int originPostion = -1;
                        // Null messages and messages that buildGalleryData cannot convert are
                        // dropped, for example a video with no local file and no download URL. A
                        // message counts as the opened one when its picture id equals the item's
                        // local message id.
                        if (!ParamUtils.isListEmpty(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                PictureKeyMessage pictureKeyMessage = dataList.get(i);
                                if (pictureKeyMessage != null) {
                                    String localMsgId = item.getLocalMsgId();
                                    String pictureId = pictureKeyMessage.getPictureId();
                                    boolean isOrigin = pictureId != null && pictureId.equals(localMsgId);
                                    GalleryData galleryData = buildGalleryData(activity,
                                            pictureKeyMessage);
                                    if (galleryData != null) {
                                        if (isOrigin) {
                                            // The index is read before the add, so it is the new
                                            // entry's position. If several entries match, the last
                                            // one wins because the assignment repeats.
                                            originPostion = galleryDatas.size();
                                        }
                                        galleryDatas.add(galleryData);
                                    }
                                }
                            }
                        }
                        state.galleryDatas = galleryDatas;
                        // totalCount is taken before any fallback. If 5 entries were built but
                        // none matched, totalCount stays 5 while the list is cut down to the
                        // single fallback entry.
                        state.totalCount = galleryDatas.size();

                        // The opened picture was not among the built entries, so only the item's
                        // own thumb and full data are shown, without paging or a loader. If the
                        // item has no data either, the stream completes without onNext and nothing
                        // opens.
                        if (originPostion == -1) {
                            galleryDatas.clear();
                            GalleryData data = item.getThumbAndFullData();
                            if (data == null) {
                                subscriber.onCompleted();
                                return;
                            }
                            galleryDatas.add(data);
                            originPostion = 0;
                            isLoading = false;
                            state.hasPrePage = false;
                            state.hasNextPage = false;
                        }
                        // pendingCount starts as the index of the opened picture within
                        // galleryDatas and becomes the pager start position. It is taken from the
                        // filtered list, so skipped entries ahead of the match do not shift it.
                        state.pendingCount = originPostion;
                        state.isLoading = isLoading;
                        // At most one state is ever emitted, so showGallery runs at most once per
                        // call.
                        subscriber.onNext(state);
                        subscriber.onCompleted();
                    }
                });

        // Activities of other types get no lifecycle binding, and the isFinishing check in
        // showGallery is then their only guard.
        if (activity instanceof BaseIMCompatActivity) {
            observable = observable.compose(ChatImageGallery.<PictureGalleryState>bindIMActivityLifecycle
                    ((BaseIMCompatActivity) activity));
        } else if (activity instanceof BaseChatSkinActivity) {
            observable = observable.compose(ChatImageGallery.<PictureGalleryState>bindSkinActivityLifecycle
                    ((BaseChatSkinActivity) activity));
        }

        // subscribeOn moves the table queries and file checks off the main thread, while observeOn
        // brings view creation back onto it.
        observable.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PictureGalleryState>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only logged, and the user sees no gallery.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(PictureGalleryState state) {
                        showGallery(state);
                    }

                    public void showGallery(PictureGalleryState state) {
                        // Checked again because the activity may have started finishing while the
                        // background step ran.
                        if (activity.isFinishing()) {
                            return;
                        }
                        showGalleryPager(activity, source, state, item, creator);
                    }
                });
    }

    /**
     * An activity that implements PictureMessageSource takes priority and supplies its own paging
     * data. Otherwise a non-empty conversation id is required, and null is returned without one.
     */
    private static PictureMessageSource createPictureSource(
            Activity activity,
            String conversationId,
            String localMsgId) {
        if (activity instanceof PictureMessageSource) {
            return (PictureMessageSource) activity;
        }
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        return new LocalPictureSource(conversationId, localMsgId);
    }

    /**
     * Returns null for a null message or context. A message is treated as a video when its content
     * type is "video/xml". When there is no content type, the file category of its path decides
     * instead.
     */
    public static GalleryData buildGalleryData(Context context, PictureKeyMessage pictureKeyMessage) {

        if (pictureKeyMessage == null || context == null) {
            return null;
        }

        GalleryData galleryData = null;

        String thumb = PictureUrlUtils.getThumbDisplayUrl(pictureKeyMessage);
        String picUrl = PictureUrlUtils.getPictureDisplayUrl(pictureKeyMessage);

        boolean isVideo;

        if (TextUtils.isEmpty(pictureKeyMessage.getMsgContentType())) {
            FileCategoryHelper.FileCategory fileCategory =
                    FileCategoryHelper.getCategoryFromPath(pictureKeyMessage.getPath());
            isVideo = fileCategory == FileCategoryHelper.FileCategory.Video;
        } else {
            isVideo = pictureKeyMessage.getMsgContentType().equals("video/xml");
        }

        if (isVideo) {
            // An empty URL leaves galleryData null, so the caller skips this message.
            String videoFullUrlOrPath = resolvePictureUrl(pictureKeyMessage);
            if (!TextUtils.isEmpty(videoFullUrlOrPath)) {
                Uri thumbUri = Uri.parse(thumb);
                Uri videoUri = Uri.parse(videoFullUrlOrPath);
                // A local file becomes a ChatVideoData. A remote URL becomes a ChatNewVideoData
                // that is also given the download target path built from the message name, along
                // with the message md5.
                if (ImageDownloader.Scheme.FILE == ImageDownloader.Scheme.ofUri(videoFullUrlOrPath)) {
                    galleryData = ChatVideoData.create(thumbUri, videoUri, pictureKeyMessage.getPictureId());
                } else {
                    File file = FilePathManager.getDownloadFile(context, pictureKeyMessage.getName(), false);
                    galleryData = ChatNewVideoData.newVideo(thumbUri, videoUri,
                            pictureKeyMessage.getPictureId(), file.getAbsolutePath(),pictureKeyMessage.getMd5());
                }
            }
        } else {
            String origin = null;
            // An original-size path or URL is looked up only when hasOrigin() is exactly 1.
            if (pictureKeyMessage.hasOrigin() == 1) {
                origin = PictureUrlUtils.getPicturePathOrUrl(pictureKeyMessage);
            }
            // GIFs get a plain ChatImageData with no original, whatever hasOrigin says.
            if (PictureKeyTableOperator.isGif(pictureKeyMessage.getName())) {
                galleryData = ChatImageData.create(Uri.parse(thumb), Uri.parse(picUrl),
                        pictureKeyMessage.getPictureId());
            } else {
                // The original is dropped when it equals the display URL, so the original-image
                // binder is given a null original instead of a duplicate of the same address.
                if (!TextUtils.isEmpty(origin) && origin.equals(picUrl)) {
                    origin = null;
                }
                galleryData = ChatOriginalImageData.create(Uri.parse(thumb), Uri.parse(picUrl),
                        origin == null ? null : Uri.parse(origin), pictureKeyMessage.getPictureId());
            }
        }
        return galleryData;
    }

    /**
     * A non-empty path to an existing file wins and is wrapped as a file-scheme URI. Otherwise a
     * download URL is requested by dentry id, using the video service name of the message's
     * conversation. If that request throws, the result stays the empty string.
     */
    private static String resolvePictureUrl(PictureKeyMessage pictureKeyMessage) {
        String path = pictureKeyMessage.getPath();
        String result;
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            result = ImageDownloader.Scheme.FILE.wrap(path);
        } else {
            String serviceName = ConversationServiceNameManager.INSTANCE.getServiceName(pictureKeyMessage
                    .getConversationId(), TransmitFileType.VIDEO);
            result = "";
            try {
                result = CSClient.getDownloadUrlByDentryId(serviceName, pictureKeyMessage
                        .getUrl(), 0, null, null);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns when there is no activity or no entries. It changes the state in place by adding
     * placeholders and shifting pendingCount, so a state object is expected to be shown only once.
     */
    public static void showGalleryPager(Activity activity, PictureMessageSource source,
                                        PictureGalleryState state,
                                        ChatPictureItem item,
                                        TransitionCreator creator) {

        if (activity == null) {
            return;
        }

        if (ParamUtils.isListEmpty(state.galleryDatas)) {
            return;
        }
        SDPLongClickPlugin plugin = null;
        // An activity can supply its own long-click plugin. The default menu is used when it does
        // not, or when it returns null.
        if (activity instanceof GalleryLongClickProvider) {
            plugin = ((GalleryLongClickProvider) activity).getGalleryLongClickPlugin();
        }
        if (plugin == null) {
            plugin = createLongClickPlugin();
        }
        // A leading placeholder pushes every real entry right by one. For example, one opened
        // picture with both flags set gives the list placeholder, picture, placeholder, and
        // pendingCount goes from 0 to 1 so the pager still opens on the picture.
        if (state.hasPrePage) {
            state.galleryDatas.add(0, new ChatPlaceholderData());
            state.pendingCount++;
        }

        if (state.hasNextPage) {
            state.galleryDatas.add(new ChatPlaceholderData());
        }

        // Each data class built above, plus the placeholder, must have a binder registered here.
        // tapExit and the single-tap gesture options both tie a tap to closing the gallery.
        Gallery builder = Gallery.with(activity)
                .data(state.galleryDatas)
                .tapExit()
                .position(state.pendingCount)
                .loader(Loader.with(activity)
                        .plugin(plugin)
                        .gesture(createGestureOptions())
                        .register(ChatImageData.class, new GalleryImageViewBinder<>())
                        .register(ChatOriginalImageData.class, new OriginalImageViewBinder<>())
                        .register(ChatVideoData.class, new GalleryVideoViewBinder<>())
                        .register(ChatNewVideoData.class, new GalleryVideoViewBinder<>())
                        .register(ChatPlaceholderData.class, new ChatPlaceholderViewBinder()));

        // Without a creator no tracker is set, and the gallery opens without an animation from the
        // chat row.
        if (creator != null) {
            builder.tracker(creator);
        }
        GalleryPager pager = builder.start();

        // The item may be null here. The loader ext view is added only when the source asked for
        // it and a conversation id is known.
        String conversationId = item == null ? null : item.getConversationId();
        if (state.isLoading && !TextUtils.isEmpty(conversationId)) {
            ChatImgPagerExtView drawingPagerExtView = new ChatImgPagerExtView(activity, item
                    .getConversationId(), state);
            pager.addExtView(drawingPagerExtView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 有前面或后面消息
        if (state.hasNextPage || state.hasPrePage) {
            // The listener is attached only when placeholders were added and the adapter is a
            // RecyclePagerAdapter. state.galleryDatas is pointed at the list the adapter reports,
            // so the listener reads what the adapter holds.
            List<GalleryData> list = null;
            PagerAdapter adapter = pager.getViewPager().getAdapter();
            if (adapter instanceof RecyclePagerAdapter) {
                list = ((RecyclePagerAdapter) adapter).getDatas();
            }
            if (list != null) {
                state.galleryDatas = list;
                PictureGalleryPager pictureGalleryPager = new
                        PictureGalleryPager(
                        pager.getPager(), source, state);
                pager.getPager().addOnPageChangeListener(pictureGalleryPager);
            }
        }
    }

    /**
     * The default long-click menu offers system share, QR detection, view in browser and save, in
     * that order.
     */
    public static SDPLongClickPlugin createLongClickPlugin() {
        return new SDPLongClickPlugin.Builder()
                .item(new SystemShareClickItem())
                .item(new QRDetectClickItem())
                .item(new ViewInBrowseClickItem())
                .item(new SaveClickItem())
                .build();
    }

    /**
     * A single tap on a GalleryImage page is handled by OnTapExitListener.
     */
    public static GestureListenerOptions<GalleryImage> createGestureOptions() {
        return GestureListenerOptions.singleTap(GalleryImage.class, new
                OnTapExitListener());
    }

    /**
     * Returns null unless the activity is alive, is a ChatRecyclerHost and has a non-null
     * RecyclerView, and in that case the pager opens without a tracker.
     */
    public static TransitionCreator createTransitionCreator(Activity activity) {
        TransitionCreator creator = null;
        if (activity != null && !activity.isFinishing() && activity instanceof ChatRecyclerHost) {
            final RecyclerView recyclerView = ((ChatRecyclerHost) activity).getRecyclerView();
            if (recyclerView != null) {

                creator = new TransitionCreator() {
                    @Override
                    public GestureTransitions<Integer> getTransitions(final GalleryPager pager) {

                        // When the pager leaves the window, the chat list is made visible again,
                        // whatever visibility it was given while the gallery was open.
                        pager.addOnAttachStateChangeListener(new View
                                .OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {

                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                if (recyclerView.getVisibility() != View.VISIBLE) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        return GestureTransitions.from(recyclerView,
                                new SimpleTracker() {
                                    @Override
                                    protected View getViewAt(int position) {
                                        // The tracker maps a pager position to the on-screen chat
                                        // row that shows the same message by matching local
                                        // message ids. It returns null for placeholders or for rows
                                        // scrolled out of the list, and the transition then runs
                                        // without a source view. Rows without a message are skipped.
                                        final int childCount = recyclerView.getChildCount();

                                        // The adapter's list is read again on every call, so the
                                        // placeholders added in showGalleryPager, and any pages
                                        // added later, map to the right positions.
                                        ViewPager viewPager = pager.getViewPager();
                                        if (viewPager != null) {
                                            PagerAdapter adapter = viewPager.getAdapter();

                                            List<GalleryData> list = null;
                                            if (adapter instanceof RecyclePagerAdapter) {
                                                list = ((RecyclePagerAdapter) adapter).getDatas();
                                            }

                                            if (list != null && position >= 0 && position < list
                                                    .size()) {
                                                GalleryData data = list.get(position);
                                                String localMsgId = null;
                                                if (data instanceof ChatItemData) {
                                                    localMsgId = ((ChatItemData) data)
                                                            .getLocalMsgId();
                                                }
                                                if (!TextUtils.isEmpty(localMsgId)) {
                                                    for (int i = 0; i < childCount; i++) {
                                                        View v = recyclerView.getChildAt(i);
                                                        // find view
                                                        if (v instanceof ChatItemView_Picture
                                                                || v instanceof
                                                                ChatItemView_Video) {
                                                            ISDPMessage isdpMessage =
                                                                    ((ChatListItemView) v).getData();
                                                            if (isdpMessage == null) {
                                                                // A picture or video row without a message is
                                                                // skipped and the rows after it are still checked.
                                                                continue;
                                                            }
                                                            // The first visible row whose local message id
                                                            // matches supplies the view that the transition
                                                            // animates from and to.
                                                            if (localMsgId.equals(isdpMessage
                                                                    .getLocalMsgID())) {
                                                                return ((ChatPictureItem) v)
                                                                        .getImageView();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Null is returned when the pager, the adapter list, the
                                        // position or a matching row is missing.
                                        return null;
                                    }
                                }, false); // the chat list is never scrolled to follow the pager
                    }
                };
            }
        }
        return creator;
    }
}
