/*
 * Shared mutable paging state for the picture gallery: loaded time bounds, whether more pages
 * exist each way, a running count, and the gallery entries list.
 */
package com.nd.module_im.im.widget.chat_listitem.gallery;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 图片画廊控制
 */
public class PictureGalleryState {
    public long firstMsgTime = 0L; //第一条数据的datetime
    public long lastMsgTime = 0L; //最后一条数据的datetime
    public int totalCount = 0; //总数
    public boolean isLoading;
    /**
     * Starts true so the first stop at either edge tries a load.
     */
    public boolean hasPrePage = true; //是否可以向前翻页
    public boolean hasNextPage = true;//是否可以向后翻页
    public int pendingCount;
    public List<GalleryData> galleryDatas;

    public PictureGalleryState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
