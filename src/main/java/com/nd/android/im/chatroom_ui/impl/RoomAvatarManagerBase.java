package com.nd.android.im.chatroom_ui.impl;

import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * Avatars of chat rooms (their covers): the subclass sets up the image options (round and plain)
 * and gives the addresses of a room's cover at each size it shows, so that a changed cover is
 * dropped from the caches at every size.
 */
public abstract class RoomAvatarManagerBase extends AbstractAvatarManager {

    protected boolean cacheInMemory = true;
    protected boolean cacheOnDisk = true;
    protected File circleCacheDir;
    protected File normalCacheDir;
    protected DisplayImageOptions circleOptions;
    protected DisplayImageOptions normalOptions;
    protected int placeholderRes;

    public RoomAvatarManagerBase(int placeHolderRes) {
        super(placeHolderRes);
        this.placeholderRes = placeHolderRes;
        initOptions(placeHolderRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void initOptions(int placeHolderRes);

    /** The addresses of the room's cover at each size shown. */
    protected abstract String[] getCoverUrls(String roomId);

    @Override
    protected UrlFactory getUrlFactory() {
        return new UrlFactory() {
            @Override
            public String getUrl(String roomId, int size) {
                return getDisplayUri(roomId, getCSFileSize(size));
            }

            @Override
            public String getId() {
                return RoomAvatarManagerBase.this.getClass().getName();
            }
        };
    }

    @Override
    protected CsManager.CS_FILE_SIZE getDefaultAvatarSize() {
        return CsManager.CS_FILE_SIZE.SIZE_320;
    }

    @Override
    public void removeCache(String roomId) {
        if (roomId == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        for (String url : getCoverUrls(roomId)) {
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        }
    }
}
