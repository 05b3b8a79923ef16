package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils2;

/**
 * How an attachment tile (picture, audio, video) is shown, the callbacks between a tile and its host, and the
 * factory that makes the tile for an attachment's type.
 */
public final class AttachViewConfig {

    /** Attachment type of a picture. */
    public static final int TYPE_IMAGE = 0;
    /** Attachment type of an audio clip. */
    public static final int TYPE_AUDIO = 1;
    /** Attachment type of a video. */
    public static final int TYPE_VIDEO = 2;

    private AttachViewConfig() {
    }

    /**
     * Makes the tile for an attachment: a GIF or a still picture, an audio clip or a video, with the host's
     * listener set. The caller binds the attachment afterwards.
     */
    public static View createAttachView(Context context, AttachInfo attachInfo, AttachActionListener listener,
                                        boolean editable) {
        View view;
        if (attachInfo.type == TYPE_AUDIO) {
            view = new AttachAudioBaseView(context);
        } else if (attachInfo.type == TYPE_VIDEO) {
            view = new AttachVideoView(context);
        } else if (ImageUtils2.isGifImage(attachInfo.imageExt, attachInfo.getUri())) {
            view = new AttachGifImageView(context);
        } else {
            view = new AttachImageBaseView(context);
        }
        if (view instanceof AttachBinder) {
            ((AttachBinder) view).setAttachActionListener(listener);
        }
        return view;
    }

    /** What a tile shows and how big it is. */
    public static class ViewConfig {
        public int width;
        public int height;
        public ImageView.ScaleType scaleType;
        /** The attachment is being composed: it shows a delete button and loads from its file. */
        public boolean editable;
        /** The attachment is a local file (a microblog not yet sent). */
        public boolean localFile;
        /** Load the large picture rather than the thumbnail... */
        public boolean largeImage;
        /** ...and of the large one the original. */
        public boolean original;
        /** The picture fills its tile. */
        public boolean fillParent;
        /** The tile keeps a small margin above it. */
        public boolean topMargin;
        public boolean showDelete;
        public boolean showTitle;
        public boolean showGifTag = true;
        public boolean useThumbnail;
    }

    /** The configuration of the picture grids (privilege and list layouts) and of the gallery opened from them. */
    public static class Config extends ViewConfig {
        /** The video is opened from its local file when there is one. */
        public boolean videoUriOption = true;
        public boolean isLocalMicroblog;
    }

    /** The configuration of a tile in a microblog's attachment grid (also the gallery's, opened from it). */
    public static class AttachConfig extends Config {
        /** The grid is shown on the microblog's detail page. */
        public boolean inDetail;
        /** The grid holds only this attachment. */
        public boolean singleItem;
    }

    /** What the host does when a tile is tapped or its delete button is. */
    public interface AttachActionListener {
        /** @return true when the host handled the tap. */
        boolean onItemClick(View view, AttachInfo attachInfo);

        void onDeleteClick(AttachInfo attachInfo);
    }

    /** A tile that shows an attachment. */
    public interface AttachBinder {
        void setAttachInfo(AttachInfo attachInfo, ViewConfig viewConfig);

        void setAttachActionListener(AttachActionListener attachActionListener);
    }

    /** A tile that needs its microblog (secret parts) and reports its lock box. */
    public interface AttachCallbackHost {
        void setMicroblogInfo(MicroblogInfoExt microblogInfo);

        void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener);
    }
}
