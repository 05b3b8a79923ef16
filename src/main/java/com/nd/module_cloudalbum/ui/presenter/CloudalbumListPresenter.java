/*
 * Defines the contract between an album-list presenter and the screen it drives. The outer
 * interface lists the requests the screen can make (load, add, edit and delete albums). All of
 * them return void, so every outcome has to come back through the nested View's callbacks: list
 * setters, single-album updates, error tips and toasts, and the loading and pending flags around a
 * server call.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.List;

public interface CloudalbumListPresenter extends BasePresenter {

    interface View extends BaseView {

        /**
         * 设置相册列表
         *
         * @param albumList
         */
        void setAlbumList(List<Album> albumList);
        void setPilotAlbumExtList(List<PilotAlbumExt> pilotAlbumExtList);
        void setCategorySpecialAlbumList(List<Album> albumList);

        /**
         * 显示/关闭加载动画
         *
         * @param isLoading
         */
        void loading(boolean isLoading);

        /**
         * Toast
         *
         * @param msg
         */
        void errorToast(String msg);

        /**
         * Summary:等待服务器结果，避免多次点击触发
         */
        void pending();

        /**
         * Summary:清除等待标志
         */
        void cleanPending();

        /**
         * Summary:添加相册成功
         *
         * @param album
         */
        void addAlbum(Album album);

        void toast(int strId);

        void setDeleteAlbum();
        void updateAlbum(Album album);
        void setEditAlbumErrTip(String error);
        void setAddAlbumErrTip(String error);
    }

    /**
     * Takes only a filter flag and returns nothing, so the loaded albums can reach the screen only
     * through the View's list setters.
     */
    void getCloudalbumList(boolean isOnlyNotAlbumPortrait);

    void addAlbum(String albumName);
    void editAlbum(Album album,String albumName,Image albumCover);
    void deleteAlbum(String albumId);
}
