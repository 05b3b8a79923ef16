package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoItemPresenter {

    private View mView;
    private IVideoFile mVideoFile;
    private ISDPMessage mMessage;

    /**
     * Built on the first getDisplayImageOptions call and then reused by every instance. All three
     * placeholder states use the same default video drawable, and caching is on in both memory and
     * disk.
     */
    private static DisplayImageOptions videoDisplayOptions = null;

    public interface View {
        /**
         * 设置支持大图展示的loading图片
         *
         * @param onLoading
         *            加载中的图片
         * @param forEmptyUri
         *            URI为空时的图片
         * @param onFail
         *            加载失败时的图片
         */
        void setNdLoadingImage(@DrawableRes int onLoading, @DrawableRes int forEmptyUri,
                               @DrawableRes int onFail);


        /**
         * 显示普通图片
         *
         * @param uri
         *            图片uri
         * @param options
         *            显示参数
         */
        void displayImage(String uri, DisplayImageOptions options);

        /**
         * 显示支持大图预览的Loading界面
         */
        void showNdLoading();

        /**
         * 关闭支持大图预览的Loading界面
         */
        void hideNdLoading();

        /**
         * 设置时长视图
         *
         * @param duration
         *            时长字符串信息
         */
        void setDurationView(String duration);

        /**
         * 设置大小信息视图
         *
         * @param size
         *            大小字符串
         */
        void setSizeView(String size);

    }

    public VideoItemPresenter(View view) {
        mView = view;
    }

    public void setData( ISDPMessage message, IVideoFile videoFile )
    {
        mVideoFile = videoFile;
        mMessage = message;
        // Burn-after-reading messages from others get no thumbnail here, while the sender's own
        // burn messages still show one.
        if(!message.isBurn() || message.isFromSelf()) {
            showThumb(message);
        }

        // Size and duration are shown only when a video file was passed; otherwise those views
        // keep whatever they held before.
        if( mVideoFile != null )
        {
            // 播放时长信息
            showSizeAndDuration( getDisplayDura(mVideoFile.getDuration()) );
        }
    }

    public void destroy()
    {
    }

    /**
     * 返回本地视频路径
     *
     * @param message 消息体
     * @return 返回本地视频路径
     */
    public String getLocalVideoPath(ISDPMessage message) {
        // Returns null for a null or non-video message, a missing video file, or an empty local
        // path. Otherwise it returns the local path as stored.
        if (message == null || !(message instanceof IVideoMessage)) {
            return null;
        }

        IVideoFile videoFile = ((IVideoMessage) message).getVideoFile();
        // 如果本地视频存在则直接返回
        if (videoFile != null && !TextUtils.isEmpty(videoFile.getLocalPath())) {
            return videoFile.getLocalPath();
        }
        return null;
    }

    /**
     * 获取显示参数
     *
     * @return DisplayImageOptions 对象
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        if (videoDisplayOptions == null) {
            videoDisplayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.chat_video_message_default)
                    .showImageForEmptyUri(R.drawable.chat_video_message_default)
                    .showImageOnFail(R.drawable.chat_video_message_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return videoDisplayOptions;
    }

    /**
     * 显示大小和时长
     * @param duration
     * 		时长
     */
    private void showSizeAndDuration( String duration)
    {
        // A failure while formatting the size or setting the views is logged and swallowed, so
        // binding continues and the row may be left only partly filled.
        try {
            if (mVideoFile != null) {
                // 视频大小信息        播放时长信息
                String size = Util.getSize(mVideoFile.getFilesize());

                mView.setSizeView(size);
                mView.setDurationView(duration);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e("ChatListItemVIew_Video","makeContent error : " + ex.toString());
        }

    }

    /**
     * Converts milliseconds to "minutes:seconds" with two-digit seconds. For example, 125000 gives
     * 125 seconds, which becomes "2:" and then "05", so the result is "2:05". Minutes are not
     * capped, so 3725000 gives "62:05".
     */
    public String getDisplayDura(long duration) {
        int intDuration = (int) duration / 1000;
        StringBuilder duraText = new StringBuilder();
        duraText.append(intDuration / 60)// 分
                .append(":");

        intDuration = intDuration % 60;
        // Pads single-digit seconds so that 7 seconds shows as "0:07" rather than "0:7".
        if(intDuration < 10){
            duraText.append("0");
        }
        duraText.append(intDuration); // 秒
        return duraText.toString();
    }

    /**
     * 显示视频预览图
     *
     * @param message 消息体
     */
    private void showThumb(ISDPMessage message)
    {
        if( message == null || !(message instanceof IVideoMessage) )
        {
            return;
        }

        IVideoMessage videoMessage = (IVideoMessage) message;
        IPictureFile thumbFile = ((IVideoMessage) message).getThumb();
        if( thumbFile == null )
        {
            return;
        }

        // 显示视频预览图,显示是优先加载本地缩略图
        final String localThumbPath = videoMessage.getThumb().getLocalPath();
        String imageUri = null;

        // The local thumbnail is used only when its path is non-empty and the file exists on disk;
        // otherwise the server URL is used.
        if (!TextUtils.isEmpty(localThumbPath) && (new File(localThumbPath)).exists())
        {
            imageUri = "file://" + localThumbPath;
        }
        else
        {
            imageUri = thumbFile.getUrl();

            // 转换为完整的图片地址
            imageUri = IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), imageUri, IMConst.DEFAULT_THUMB_SIZE);
        }

        mView.displayImage(imageUri, getDisplayImageOptions());
    }

    /**
     * 判断路径是否为视频的缩略图
     *
     * @param filePath
     *            文件路径
     */
    public boolean isThumbPath(String filePath) {
        // Returns true only when the path equals the path of the current message's thumb. An empty
        // path or a missing thumb gives false.
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        // This branch is taken only when the stored message is a video message; otherwise the
        // method returns false.
        if(mMessage instanceof IVideoMessage){
            IPictureFile thumb = ((IVideoMessage) mMessage).getThumb();
            if (thumb != null)
            {
                if (filePath.equals(thumb.getPath())) {
                    return true;
                }

            }
        }
        return false;
    }

}
