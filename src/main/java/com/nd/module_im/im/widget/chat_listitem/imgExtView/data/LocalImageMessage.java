/*
 * Gallery image that also carries its chat message id and a local file path. BurnImageHolder
 * passes these, together with the thumbnail Uri, to its burn overlay view.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;

public class LocalImageMessage extends GalleryImage implements ChatItemData{

    private String localMsgId;
    private String localPath;


    protected LocalImageMessage(Uri thumbUri, Uri imageUri, String localMsgId, String  localPath){
        super(thumbUri, imageUri);
        this.localMsgId = localMsgId;
        this.localPath = localPath;
    }

    @Override
    public String getLocalMsgId() {
        return localMsgId;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Only the image Uri is checked; localMsgId and localPath are stored as given. The result is
     * typed as GalleryImage, so a holder must cast it back to read the path.
     */
    public static GalleryImage create(@Nullable Uri thumbUri, @NonNull Uri imagePath,
                                      @NonNull String localMsgId, @NonNull String localPath) {
        Preconditions.checkNotNull(imagePath, "Image Uri cannot be null");
        return new LocalImageMessage(thumbUri, imagePath, localMsgId, localPath);
    }
}
