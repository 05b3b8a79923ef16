/*
 * Opens a full-screen gallery of chat pictures and videos when a picture or video in the chat list
 * is tapped. The onClick overloads find the hosting Activity and a PictureDataSupplier. The
 * supplier is the Activity itself if it implements that interface, otherwise a default one built
 * from the conversation id. On the IO scheduler they build a PageInfo from the supplier's first
 * frame and deliver it on the main thread to showGalleryPager. That method adds loading-more
 * placeholder pages at either end when more pages exist, starts the Gallery and gives the supplier
 * and PageInfo to a LoadMorePageChageListener. makeGalleryData turns each PictureKeyMessage into
 * an image, original-image or video page model, and getTransitionCreator ties pager pages back to
 * visible chat list views for the open and close animation.
 */
package com.nd.module_im.im.widget.chat_listitem.showImg;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.module_file_explorer.helper.FileCategoryHelper;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.im.util.PictureKeyMessageUtil;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.gallery.GalleryLongClickProvider;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.IChatViewCallActivity;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.binder.ChatLoadingMoreViewBinder;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatGalleryImage;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatLoadingMore;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatLocalGalleryVideo;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatNetGalleryVideo;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatOriginalImage;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.IChatGalleryData;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.view.ChatImgPagerExtView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.ConversationServiceNameManager;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.picture.PictureDataSupplier;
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

public final class ShowImgManager {

    public static final int PAGE_SIZE = 40;

    public ShowImgManager() {

    }

    /**
     * 打开单页大图
     *
     */
    public static void onClick(final IShowImgCallback callback) {
        // Returns silently when the callback has no view. The transition creator is null unless
        // the activity implements IChatViewCallActivity with a RecyclerView, and in that case the
        // gallery opens without a transition.
        View view = callback.getImageView();
        if (view != null) {
            Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
            onClick(getPictureDataSupplier(activity, callback.getConversationId(), callback.getLocalMsgId()), callback, getTransitionCreator(activity));
        }
    }

    /**
     * 打开单页大图
     *
     */
    public static void onClick(final IShowImgCallback callback, TransitionCreator creator) {
        View view = callback.getImageView();
        Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
        // Only a live activity gets a supplier. A null supplier, from an empty conversation id on
        // a plain activity, makes the three-argument overload return without opening anything.
        if(activity != null && !activity.isFinishing()){
            onClick(getPictureDataSupplier(activity, callback.getConversationId(), callback.getLocalMsgId()), callback, creator);
        }
    }

    /**
     * Ends the subscription at the activity's DESTROY event, so a load that finishes after
     * destruction never reaches onNext. There is one overload per base activity type, and both
     * bind to the same event.
     */
    private static <T> Observable.Transformer<T, T> bindLifeCycleDestory(BaseIMCompatActivity activity) {
        return activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    private static <T> Observable.Transformer<T, T> bindLifeCycleDestory(BaseChatSkinActivity activity) {
        return activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 打开单页大图
     */
    public static void onClick(final PictureDataSupplier pictureDataSupplier, final IShowImgCallback callback, TransitionCreator creator) {
        // Each guard below returns quietly, so a tap on a detached view, a finishing activity or a
        // missing supplier has no visible effect.
        if (callback == null || callback.getImageView() == null) {
            return;
        }
        final View view = callback.getImageView();
        final Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());

        if(activity == null || activity.isFinishing()){
            return;
        }

        if (pictureDataSupplier == null) {
            return;
        }

        // Everything inside call runs on the IO scheduler chosen at subscribe time, so the
        // supplier's data access stays off the main thread.
        Observable<PageInfo> observable = Observable.create(new Observable.OnSubscribe<PageInfo>() {
            @Override
            public void call(Subscriber<? super PageInfo> subscriber) {

                PageInfo pageInfo = new PageInfo();
                int pos = -1;

                // The exceptions thrown here reach onError, which only prints the stack trace, so
                // no gallery is shown.
                FirstFrameData firstFrameData = pictureDataSupplier.getFirstFrameMsgPicture();
                if (firstFrameData == null) {
                    throw new RuntimeException("no first frame");
                }
                List<PictureKeyMessage> msgPic = firstFrameData.data;
                if (msgPic == null) {
                    throw new RuntimeException("no first frame data");
                }
                pageInfo.hasPrePage = firstFrameData.hasLastFrame;
                pageInfo.hasNextPage = firstFrameData.hasNextFrame;
                // The time range of the first frame is recorded only when the frame has entries.
                // An empty frame leaves both times at their defaults.
                if (!msgPic.isEmpty()) {
                    pageInfo.firstMsgTime = msgPic.get(0).getTime();
                    pageInfo.lastMsgTime = msgPic.get(msgPic.size()-1).getTime();
                }
                boolean needListBtn = pictureDataSupplier.isNeedPicListButton();

                List<GalleryData> data = new ArrayList<>();
                //在当前帧里面检索是否有当前消息
                if (!ParamUtils.isListEmpty(msgPic)) {
                    for (int index = 0; index < msgPic.size(); index++) {
                        PictureKeyMessage msg = msgPic.get(index);
                        if (msg != null) {
                            String localMsgId = callback.getLocalMsgId();
                            String pictureKeyId = msg.getPictureId();
                            // pos is an index into data, not msgPic, because null messages and
                            // messages that yield no model are skipped. Example: msgPic [A, B, C]
                            // where B yields null, tapped C gives pos = 1. If several entries
                            // match the tapped id, the last one wins.
                            GalleryData fresco = makeGalleryData(activity, msg);
                            if (fresco != null) {
                                if (pictureKeyId != null && pictureKeyId.equals(localMsgId)) {
                                    pos = data.size();
                                }
                                data.add(fresco);
                            }
                        }
                    }
                }
                pageInfo.data = data;
                pageInfo.count = data.size();

                //什么都没找到,反回显示当前数据
                if (pos == -1) {
                    pos = 0;
                    data.clear();
                    GalleryData fresco = callback.getThumbAndFullData();
                    if (fresco == null) {
                        // Completing without onNext means the subscriber never calls
                        // showGalleryPager.
                        subscriber.onCompleted();
                        return;
                    }
                    data.add(fresco);
                    pageInfo.hasPrePage = false;
                    pageInfo.hasNextPage = false;
                    needListBtn = false;
                }


                pageInfo.position = pos;
                pageInfo.needListBtn = needListBtn;

                subscriber.onNext(pageInfo);
                subscriber.onCompleted();
            }
        });

        Observable done;
        // An activity of neither base type gets no lifecycle binding. For it, the later
        // isFinishing check in onNext is the only guard.
        if (activity instanceof BaseIMCompatActivity) {
            done = observable.compose(bindLifeCycleDestory( (BaseIMCompatActivity) activity));
        } else if (activity instanceof BaseChatSkinActivity) {
            done = observable.compose(bindLifeCycleDestory((BaseChatSkinActivity) activity));
        } else {
            done = observable;
        }

        done.subscribeOn(ImComExecutor.getInstance().getIoScheduler()).observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Subscriber<PageInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(PageInfo pageInfo) {
                // The activity may have started finishing while the frame loaded in the
                // background.
                if (activity.isFinishing()) {
                    return;
                }

                showGalleryPager(activity, pictureDataSupplier, pageInfo, callback, creator);
            }
        });
    }

    /**
     * 获取PictureDataSupfer
     * @param activity 包含PictureDataSupfer的Activity，否则创建默认实现
     * @param convId 群聊或私聊ID
     * @param startLocalMsgId 开始的消息ID
     */
    private static PictureDataSupplier getPictureDataSupplier(Activity activity, String convId, String startLocalMsgId) {
        // An activity that implements PictureDataSupplier always takes precedence over the default
        // supplier, even when convId is empty.
        return activity instanceof PictureDataSupplier ? (PictureDataSupplier) activity :
                (TextUtils.isEmpty(convId) ? null : new DefaultPictureDataSupplier(convId, startLocalMsgId));
    }

    /**
     * 创建 GalleryData
     */
    public static GalleryData makeGalleryData(Context context, PictureKeyMessage msg) {
        // Returns null for null input, and for a video whose URL cannot be resolved. Callers skip
        // those messages.
        if (null == msg || null == context) {
            return null;
        }
        GalleryData ret = null;
        String thumbUrl = PictureKeyMessageUtil.getThumbPath(msg);
        String bigUrl = PictureKeyMessageUtil.getBigPath(msg);
        boolean isVideo;
        // When a content type is present, only an exact "video/xml" counts as video. Without one,
        // the file category of the local path decides.
        if (TextUtils.isEmpty(msg.getMsgContentType())) {
            isVideo = (FileCategoryHelper.getCategoryFromPath(msg.getPath()) == FileCategoryHelper.FileCategory.Video);
        } else {
            isVideo = (msg.getMsgContentType().equals("video/xml"));
        }
        if (isVideo) {
            String data = getVideoUrl(msg);
            if (TextUtils.isEmpty(data)) {
                return ret;
            }
            // A file-scheme URL means the video already exists locally. Otherwise a network video
            // model gets the download target file and the md5 of the message.
            if (ImageDownloader.Scheme.FILE == ImageDownloader.Scheme.ofUri(data)) {//本地
                ret = ChatLocalGalleryVideo.newChatLocalVideo(Uri.parse(thumbUrl), Uri.parse(data), msg.getPictureId());
            } else {
                File downFile = FilePathManager.getDownloadFile(context, msg.getName(), false);
                ret = ChatNetGalleryVideo.newVideo(Uri.parse(thumbUrl), Uri.parse(data), msg.getPictureId(), downFile.getAbsolutePath(), msg.getMd5());
            }

        } else {
            // An original URL is taken only when hasOrigin() returns exactly 1.
            String originUrl = (msg.hasOrigin() == 1) ? PictureKeyMessageUtil.getOriginalPath(msg) : null;
            // GIF names get a plain image model with thumbnail and big URLs and no original,
            // whatever originUrl holds.
            if (PictureKeyTableOperator.isGif(msg.getName())) {
                ret = ChatGalleryImage.newChatImage(Uri.parse(thumbUrl),Uri.parse(bigUrl),msg.getPictureId());
            } else {
                // An original identical to the big image is dropped, so no separate original is
                // offered for it.
                if (!TextUtils.isEmpty(originUrl) && originUrl.equals(bigUrl)) {
                    originUrl = null;
                }
                ret = ChatOriginalImage.newChatOriginal(Uri.parse(thumbUrl), Uri.parse(bigUrl), (originUrl == null) ? null : Uri.parse(originUrl), msg.getPictureId(),msg.getSize());
            }
        }


        return ret;
    }

    private static String getVideoUrl(PictureKeyMessage msg) {
        // A local file that still exists is preferred and wrapped in the file scheme. Otherwise a
        // download URL is requested with the video service name of the conversation. If that
        // throws, the empty string is returned, and makeGalleryData treats it as no video.
        String path = msg.getPath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return ImageDownloader.Scheme.FILE.wrap(path);
        }
        String serviceName = ConversationServiceNameManager.INSTANCE.getServiceName(msg.getConversationId(), TransmitFileType.VIDEO);
        String url = "";
        try {
            url = CSClient.getDownloadUrlByDentryId(serviceName, msg.getUrl(), 0, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 显示多页大图
     */
    public static void showGalleryPager(Activity activity, PictureDataSupplier pictureDataSupplier, PageInfo pageInfo,
                                        IShowImgCallback callback , TransitionCreator creator) {
        // This method changes pageInfo by adding placeholders, shifting position and replacing
        // data, so a PageInfo should be passed in only once.
        if (activity == null || ParamUtils.isListEmpty(pageInfo.data)) {
            return;
        }

        SDPLongClickPlugin mLongClickPlugin = null;

        // A long-click plugin from the activity overrides the default share, QR, browser and save
        // menu.
        if (activity instanceof  GalleryLongClickProvider) {
            mLongClickPlugin = ((GalleryLongClickProvider) activity).getGalleryLongClickPlugin();
        }

        mLongClickPlugin = (mLongClickPlugin != null) ? mLongClickPlugin : getDefaultLongClickPlugin();
        // The leading placeholder shifts every real page by one, so position moves with it.
        // Example: data [A, B, C] at position 1 with hasPrePage becomes [loading, A, B, C] at
        // position 2. hasNextPage then appends another placeholder.
        if(pageInfo.hasPrePage){
            pageInfo.data.add(0 , new ChatLoadingMore());
            pageInfo.position ++;
        }
        if(pageInfo.hasNextPage){
            pageInfo.data.add(new ChatLoadingMore());
        }
        //设置长按拦截监听
        Gallery gallery = Gallery.with(activity)
           .data(pageInfo.data)
           .tapExit()
           .position(pageInfo.position)//设置一开始显示的postion
           .loader(Loader.with(activity)
                         .plugin(mLongClickPlugin)
                         .gesture(getDefaultImgSingleTapOptions())
                         .register(ChatGalleryImage.class, new GalleryImageViewBinder<>())//自定义模式渲染视图
                         .register(ChatOriginalImage.class, new OriginalImageViewBinder<>())//自定义模式渲染视图
                         .register(ChatLocalGalleryVideo.class, new GalleryVideoViewBinder<>())//自定义模式渲染视图
                         .register(ChatNetGalleryVideo.class, new GalleryVideoViewBinder<>())//自定义模式渲染视图
                         .register(ChatLoadingMore.class, new ChatLoadingMoreViewBinder())
            );
        // Without a creator no tracker is set, so the gallery opens without the transition from
        // the chat list.
        if(creator != null){
            gallery.tracker(creator);
        }
        GalleryPager pager = gallery.start();

        // The list button view is added only when the supplier asked for it and a conversation id
        // exists. The default supplier never asks for it.
        String convId = callback == null ? null : callback.getConversationId();
        if (pageInfo.needListBtn && (!TextUtils.isEmpty(convId))) {
            // The ext view covers the pager.
            pager.addExtView(new ChatImgPagerExtView(activity, callback.getConversationId(), pageInfo), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // Paging is wired only when more pages exist and the adapter is a RecyclePagerAdapter.
        // pageInfo.data is switched to the list obtained from the adapter before the listener gets
        // it.
        if(pageInfo.hasNextPage || pageInfo.hasPrePage){
            PagerAdapter pagerAdapter = pager.getViewPager().getAdapter();
            List<GalleryData> data = null;
            if(pagerAdapter instanceof RecyclePagerAdapter){
                data = ((RecyclePagerAdapter) pagerAdapter).getDatas();
            }
            if(data != null){
                pageInfo.data = data;
                LoadMorePageChageListener pageChageListener = new LoadMorePageChageListener(pager.getPager() , pictureDataSupplier , pageInfo);
                pager.getPager().addOnPageChangeListener(pageChageListener);
            }
        }
    }

    /**
     * 生产默认长按分享插件
     * */
    public static SDPLongClickPlugin getDefaultLongClickPlugin() {
        // The menu items are added in this order: system share, QR code detection, view in
        // browser, then save.
        return new SDPLongClickPlugin.Builder()
           .item(new SystemShareClickItem())//系统分享item
           .item(new QRDetectClickItem())//二维码检测
           .item(new ViewInBrowseClickItem())//在浏览器里查看
           .item(new SaveClickItem())
           .build();
    }

    public static GestureListenerOptions<GalleryImage> getDefaultImgSingleTapOptions() {
      // Registers an OnTapExitListener for single taps on GalleryImage pages only. Video and
      // loading-more pages are not covered by this option.
      return  GestureListenerOptions.singleTap(GalleryImage.class , new OnTapExitListener());
    }

    /**
     * 生成默认closed过渡动画
     * */
    public static TransitionCreator getTransitionCreator(Activity activity){
        // Returns null when the activity is unusable, is not an IChatViewCallActivity, or has no
        // RecyclerView. Callers treat null as no transition.
        if(activity == null || activity.isFinishing() ||
           !(activity instanceof IChatViewCallActivity)){
            return null;
        }
        final RecyclerView recyclerView = ((IChatViewCallActivity)activity).getRecyclerView();
        if(recyclerView == null){
            return null;
        }
        return new TransitionCreator() {

            @Override
            public GestureTransitions<Integer> getTransitions(GalleryPager galleryPager) {
                // When the pager leaves the window, the chat list is made visible again if it is
                // not, so it does not stay hidden after the gallery closes.
                galleryPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if(recyclerView.getVisibility() != View.VISIBLE){
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return GestureTransitions.from(recyclerView, new SimpleTracker() {
                    @Override
                    protected View getViewAt(int position) {
                        // Maps a pager position to the visible chat item that shows the same local
                        // message id. Null means no target view, for example when the page is a
                        // loading-more placeholder, which is not IChatGalleryData, or when the
                        // item has scrolled off screen.
                        int count = recyclerView.getChildCount();
                        ViewPager viewPager = galleryPager.getViewPager();
                        List<GalleryData> data = null;
                        if(viewPager != null){
                            PagerAdapter pagerAdapter = viewPager.getAdapter();
                            if(pagerAdapter instanceof RecyclePagerAdapter){
                                data = ((RecyclePagerAdapter) pagerAdapter).getDatas();
                            }
                        }

                        // The position is checked against the adapter's current list, which
                        // includes the placeholders added by showGalleryPager.
                        if(data == null || position < 0 ||
                           position >= data.size()){
                            return null;
                        }
                        GalleryData galleryData = data.get(position);
                        String msgId = null;
                        if(galleryData instanceof IChatGalleryData){
                            msgId = ((IChatGalleryData) galleryData).getLocalMsgId();
                        }
                        if(TextUtils.isEmpty(msgId)){
                            return null;
                        }
                        for (int i = 0; i < count; i++) {
                            View mView = recyclerView.getChildAt(i);
                            // Only picture and video item views are matched. They are cast to
                            // ChatListItemView and IShowImgCallback to read their data and image
                            // view.
                            if (!(mView instanceof ChatItemView_Picture) && !(mView instanceof ChatItemView_Video)) {
                                continue;
                            }
                            ChatListItemView listItem = (ChatListItemView) mView;
                            ISDPMessage mMsgData = listItem.getData();
                            // A matching-type child without data ends the whole search with null,
                            // rather than moving on to the next child.
                            if (mMsgData == null) {
                                return null;
                            }
                            if (msgId.equals(mMsgData.getLocalMsgID())) {
                                return ((IShowImgCallback) mView).getImageView();
                            }
                        }

                        return null;
                    }
                }, false); // the chat list is not scrolled to follow the pager
            }
        };
    }

    /**
     * Used when the activity does not implement PictureDataSupplier. Next and previous frames are
     * read from the picture-key table by conversation id and time.
     */
    private static class DefaultPictureDataSupplier implements PictureDataSupplier{
        private String mConvId;
        private String mStartLocalMsgId;

        public DefaultPictureDataSupplier(String convId , String startLocalMsgId){
            this.mConvId = convId;
            this.mStartLocalMsgId = startLocalMsgId;
        }

        @NonNull
        @Override
        public FirstFrameData getFirstFrameMsgPicture() {
            List<PictureKeyMessage> list = new ArrayList<>();
            // If no row exists for the start id, the frame is empty. onClick then falls back to
            // the callback's own page.
            PictureKeyMessage pictureKeyMessage = PictureKeyTableOperator.getPictureKey(mStartLocalMsgId);
            if(pictureKeyMessage != null){
                list.add(pictureKeyMessage);
            }
            return FirstFrameData.hasLastNext(list);
        }

        @NonNull
        @Override
        public List<PictureKeyMessage> getNextFrameMsgPicture(long time, int limit) {
            return PictureKeyTableOperator.getPictureKeyListAfter(mConvId , time , limit);
        }

        @NonNull
        @Override
        public List<PictureKeyMessage> getLastFrameMsgPicture(long time, int limit) {
            return PictureKeyTableOperator.getPictureKeyListBefore(mConvId , time , limit);
        }

        @Override
        public boolean isNeedPicListButton() {
            // Returning false keeps showGalleryPager from adding the list view for galleries
            // opened through this supplier.
            return false;
        }
    }

}
