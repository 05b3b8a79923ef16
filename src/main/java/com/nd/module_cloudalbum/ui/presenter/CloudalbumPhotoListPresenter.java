/*
 * Defines the contract for a paged photo list inside one album. The presenter loads pages,
 * refreshes the album's interaction summary, posts praises, downloads or deletes one or many
 * photos, and edits or deletes the album. Every request is void, so results flow back through the
 * nested View. The View extends the selfies handler view and the presenter extends the matching
 * dispatcher, the same pairing the scan-photo contract uses.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.selfies_erp.CloudalbumSelfiesErpDispatcher;
import com.nd.module_cloudalbum.ui.presenter.selfies_erp.CloudalbumSelfiesErpHandlerView;

import java.util.List;

public interface CloudalbumPhotoListPresenter extends BasePresenter,CloudalbumSelfiesErpDispatcher {

    interface View extends CloudalbumSelfiesErpHandlerView {
        /**
         * 第一次加载
         */
        int REQUEST_NORMAL = 0;
        /**
         * Summary:　下拉刷新
         */
        int REQUEST_REFRESH = 1;
        /**
         * Summary:　上拉加载更多
         */
        int REQUEST_LOAD_MORE = 2;


        /**
         * Two flags travel with each page, so this one setter has to handle both the first page
         * and later ones and learn whether paging has ended.
         */
        void setPhotoExtList(List<PhotoExt> photoExtList, boolean isFirst, boolean isOver);
        void setAlbumInteractions(AlbumInteraction albumInteraction);
        void setDownloadDone(PhotoExt photoExt);
        /**
         * The batch callbacks report a single boolean for the whole list, so a partial failure is
         * not broken down per photo.
         */
        void setMultDownloadDone(boolean allSuccess);
        void setMultDeleteDone(boolean allSuccess);

        /**
         * 显示/关闭加载动画
         * @param isLoading
         */
        void loading(boolean isLoading);

        void errorToast(String msg);

        /**
         * Summary:　异常时，显示错误信息
         * @param exceptionMes
         * @param isFirstLoad 是否首次异常
         */
        void setErrorView(String exceptionMes, boolean isFirstLoad);

        /**
         * Summary:等待服务器结果，避免多次点击触发
         */
        void pending(@StringRes int strId);

        /**
         * Summary:清除等待标志
         */
        void cleanPending();

        void toast(@StringRes int strId);
        void setDeleteAlbum();
        void updateAlbum(Album album);
        void setEditAlbumErrTip(String error);
    }

    /**
     * Takes both a photo id and an album id plus the type and ordering enums, and returns nothing;
     * pages can reach the screen only through View callbacks such as setPhotoExtList or
     * setErrorView.
     */
    void getPhotoExtList(final int photoId, final boolean isPartialRefresh, final String albumId,
            OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType);

    void patchAlbumInteractions(String albumId);

    void postPraise(String albumId, PraiseAction praiseAction, PhotoExt photoExt, String praisePhotoId);

    void downloadPhoto(PhotoExt photoExt);

    void multiDownloadPhoto(List<PhotoExt> photoExtList);

    void multiDeletePhoto(List<PhotoExt> photoExtList);

    void deleteAlbum(String albumId,int position);
    void editAlbum(Album album,String albumName,Image albumCover);

}
