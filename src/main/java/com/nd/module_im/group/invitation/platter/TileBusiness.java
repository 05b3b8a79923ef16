package com.nd.module_im.group.invitation.platter;

import android.support.annotation.NonNull;

import com.nd.module_im.group.invitation.SessionProvider2;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * Business hooks shared by invitation tiles: the source type, the upload session provider and the
 * image viewer.
 */
public interface TileBusiness {

    /**
     * get source type
     *
     * @return {@link SourceType}
     */
    SourceType getSourceType();

    /**
     * set source type
     */
    void setSourceType(@NonNull SourceType sourceType);

    /**
     * get type session provider
     *
     * @return SessionProvider
     */
    SessionProvider2 getSessionProvider();

    /**
     * set type session provider
     */
    void setSessionProvider(@NonNull SessionProvider2 provider);

    /**
     * open image viewer
     *
     * @param data image data
     */
    void openImageViewer(@NonNull GalleryData data);
}
