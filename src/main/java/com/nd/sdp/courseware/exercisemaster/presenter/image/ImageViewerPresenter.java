/*
 * Handles two player events, each with its own processor object. "ImageViewer" with type "open"
 * shows one local image file, with an optional local thumbnail, in a full-screen gallery on the UI
 * thread. It sends no reply. "Thumbnail" with type "transform" loads the given thumbnail with
 * Glide at the requested width and height. It then turns the bitmap into a string and replies on
 * "ThumbnailCallback" with the request's id and a status: 0 on success, -1 on failure. The
 * processors are kept in fields so that destroy can unregister the same instances that create
 * registered.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.pad.iclassroom.write.support.utils.ImageUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseCallback;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.model.player.ThumbnailData;
import com.nd.sdp.courseware.exercisemaster.model.player.ThumbnailResult;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerPresenter extends BaseSubPresenter {
    private final String TAG = "ImageViewerPresenter";
    //播放事件key
    private final String mImageViewerEventKey = "ImageViewer";//图片浏览
    //播放事件type
    private final String OPEN = "open";//打开图片浏览
    private final String TRANSFORM = "transform";//转换缩略图
    private final String mThumbnailEventKey = "Thumbnail";//缩略图
    private final String THUMBNAIL_CALLBACK = "ThumbnailCallback";//缩略图回调
    //缩略图类型
    private final String TYPE_IMAGE = "image";      //图片
    private final String TYPE_VIDEO = "video";      //视频
    private final String TYPE_UNKNOWN = "unknown";  //未知

    @Override
    public ISubPresenter create(IParentPresenter parent) {
        super.create(parent);
        // The processor instances passed here must be the same ones passed to
        // unRegisterPlayerProcessor in destroy, which is why both are held in fields.
        mParent.registerPlayerProcessor(mImageViewerEventKey, mImageViewerProcessor);
        mParent.registerPlayerProcessor(mThumbnailEventKey, mThumbnailProcessor);
        return this;
    }

    @Override
    public void destroy() {
        if(mParent != null){
            //反注册
            mParent.unRegisterPlayerProcessor(mImageViewerEventKey,mImageViewerProcessor);
            mParent.unRegisterPlayerProcessor(mThumbnailEventKey,mThumbnailProcessor);
        }
    }


    /**
     * Field initializers run during construction, so both processors already exist by the time
     * create registers them.
     */
    private IPlayerEventProcessor mImageViewerProcessor = new IPlayerEventProcessor(){

        @Override
        public boolean playerCall(String eventName, String eventData) {
            Log.d(TAG,"eventName:" + eventName + ";eventData:" + eventData);
            PlayerBaseRequest<BaseData> imageViewerData = ObjectMapperUtils.createFromJson(eventData, PlayerBaseRequest.class, BaseData.class);
            if(imageViewerData != null){
                String type = imageViewerData.getType();
                // Only "open" is acted on. Any other type is logged and ignored, and no reply is
                // sent.
                switch (type){
                    case OPEN:
                        if(imageViewerData.getData() == null){
                            Log.e(TAG,"data is null");
                            return false;
                        }
                        String url = imageViewerData.getData().getUrl();
                        // An empty url ends the request without opening the viewer. The thumbnail,
                        // by contrast, is optional.
                        if(TextUtils.isEmpty(url)){
                            Log.e(TAG,"url is null");
                            return false;
                        }
                        String thumbUrl = imageViewerData.getData().getThumbUrl();
                        // thumbUri stays null when no thumbUrl is given, and GalleryImage receives
                        // that null as its thumbnail.
                        Uri thumbUri = null;
                        if(!TextUtils.isEmpty(thumbUrl)){
                            thumbUri = Uri.fromFile(new File(thumbUrl));
                        }
                        // 本地文件
                        GalleryImage galleryImage = GalleryImage.newImage(thumbUri, Uri.fromFile(new File(url)));
                        startImageViewer(galleryImage);
                        break;
                    default:
                        Log.e(TAG, "无效的操作");
                        break;
                }
            }else {
                Log.e(TAG,"imageViewerData is null");
            }
            return false;
        }
    };


    private void startImageViewer(@NonNull final GalleryImage galleryImage){
        // With no activity, the request is dropped silently, since the viewer has no callback to
        // report failure.
        if (mParent == null || mParent.getActivity() == null){
            Log.e(TAG, "mParent is null");
            return;
        }
        // The gallery is started from the UI thread with a one-item list holding just this image.
        mParent.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<GalleryData> data = new ArrayList<>();
                data.add(galleryImage);
                //跳转图片浏览界面
                Gallery.with(mParent.getActivity())
                        .data(data)
                        .tapExit()
                        .start();
            }
        });
    }


    private IPlayerEventProcessor mThumbnailProcessor = new IPlayerEventProcessor(){

        @Override
        public boolean playerCall(String eventName, String eventData) {
            Log.d(TAG,"eventName:" + eventName + ";eventData:" + eventData);
            PlayerBaseRequest<ThumbnailData> thumbnailData = ObjectMapperUtils.createFromJson(eventData, PlayerBaseRequest.class, ThumbnailData.class);
            if(thumbnailData != null){
                String type = thumbnailData.getType();
                // Only "transform" is handled. Other types are logged, and no callback is sent.
                switch (type){
                    case TRANSFORM:
                        ThumbnailData data = thumbnailData.getData();
                        if(data==null){
                            Log.e(TAG,"data is null");
                            return false;
                        }
                        disposeThumbnail(data);
                        break;
                    default:
                        Log.e(TAG, "无效的操作");
                        break;
                }
            }else {
                Log.e(TAG,"thumbnailData is null");
            }
            return false;
        }
    };


    private void disposeThumbnail(@Nullable ThumbnailData data){
        // id, thumbUrl and mediaType are all required. If any is empty, the request is logged and
        // dropped with no callback, so the caller is never told.
        final String id = data.getId();
        String thumbUrl = data.getThumbUrl();
        final String mediaType = data.getMediaType();
        if(TextUtils.isEmpty(id) || TextUtils.isEmpty(thumbUrl)|| TextUtils.isEmpty(mediaType)){
            Log.e(TAG,"thumb data is null");
            return;
        }
        int width = data.getWidth();
        int height = data.getHeight();
        // Only the media types "image" and "video" are loaded. Any other value, such as "unknown",
        // is logged and gets no reply.
        if (TextUtils.equals(TYPE_IMAGE, mediaType) || TextUtils.equals(TYPE_VIDEO, mediaType)) {


            // This uses the Glide 3 style API. The bitmap is requested at width by height, and the
            // outcome is observed only through the listener, which sends the reply.
            Glide.with(mParent.getActivity())
                    .load(thumbUrl)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            // On a load failure the reply carries status -1 and the id, with no
                            // image data, so the caller can still match it.
                            sendThumbnailCallback(-1, id, null);
                            // Returning false from the listener leaves Glide's own default
                            // handling of the event in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                            if (bitmap == null) {
                                sendThumbnailCallback(-1, id, null);
                            } else {
                                // The bitmap's string form from ImageUtils is sent in the reply's
                                // base64 field.
                                String base64 = ImageUtils.bitmapToString(bitmap);
                                Log.d(TAG, "disposeThumbnail width:" + bitmap.getWidth() + ";height:" + bitmap.getHeight());
                                sendThumbnailCallback(0, id, base64);
                            }
                            return false;
                        }
                    })
                    .into(width, height);
        } else {
            Log.d(TAG, "获取缩略图类型未知");
        }
    }

    /**
     * 发送缩略图回调
     * @param status            0成功
     * @param id                缩略图id
     * @param base64            base64
     */
    private void sendThumbnailCallback(int status,String id,String base64){
        PlayerBaseCallback<ThumbnailResult> playerBaseCallback = new PlayerBaseCallback<>();
        // The type is always "transform", since that is the only request type that reaches this
        // method.
        playerBaseCallback.setType(TRANSFORM);
        playerBaseCallback.setStatus(status);
        ThumbnailResult thumbnailResult = new ThumbnailResult();
        // Empty values are left unset on ThumbnailResult instead of being assigned.
        if(!TextUtils.isEmpty(id)){
            thumbnailResult.setId(id);
        }
        if(!TextUtils.isEmpty(base64)){
            thumbnailResult.setBase64(base64);
        }
        playerBaseCallback.setData(thumbnailResult);
        String callbackObj = ObjectMapperUtils.writeValueAsString(playerBaseCallback);
        Log.d(TAG, "playCallback:" + callbackObj);
        // Replies come from Glide's asynchronous listeners, so the id in each reply is what ties
        // it to its request.
        mParent.triggerEvent(THUMBNAIL_CALLBACK, callbackObj);
    }


}
