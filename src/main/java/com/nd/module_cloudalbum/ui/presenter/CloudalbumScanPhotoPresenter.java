/*
 * Defines the contract for viewing single photos within an album. One request loads the album
 * together with its photo list; others set a cover, edit a title and description, download a photo
 * (original or not), delete it, or refresh a portrait photo. All requests are void, and results
 * come back through the nested View. Like the photo-list contract, the View extends the selfies
 * handler view and the presenter extends the dispatcher.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.support.annotation.StringRes;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.selfies_erp.CloudalbumSelfiesErpDispatcher;
import com.nd.module_cloudalbum.ui.presenter.selfies_erp.CloudalbumSelfiesErpHandlerView;

import java.util.List;

public interface CloudalbumScanPhotoPresenter extends BasePresenter,CloudalbumSelfiesErpDispatcher {

    interface View extends CloudalbumSelfiesErpHandlerView {
        void setAlbumAndPhotoExtList(Album album, List<PhotoExt> photoExtList);
        void setPortraitData(PhotoExt photo);
        void deletePhotoSuccessful();
        void coverSuccess(Album album);

        void updatePhoto(Photo photo);
        /**
         * Takes no argument, so a finished download gives the screen no file or path back.
         */
        void photoDownloaded();

        /**
         * 显示/关闭加载动画
         * @param isLoading
         */
        void loading(boolean isLoading);

        void errorToast(String msg);

        /**
         * Summary:等待服务器结果，避免多次点击触发
         */
        void pending(int resId);

        /**
         * Summary:清除等待标志
         */
        void cleanPending();

        void toast(@StringRes int msgId);
    }

    void setCoverPhoto(Album album,Image image);
    void editPhoto(Photo photo, String title, String description, String albumId, String albumTitle);
    void downloadPhoto(Photo photo,boolean isOriginal,String albumId);
    void getAlbumAndPhotoExtList(String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType type);
    void refreshPortraitPhoto();
    void deletePhoto(Photo photo);
}
