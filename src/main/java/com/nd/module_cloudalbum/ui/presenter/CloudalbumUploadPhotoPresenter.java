/*
 * Defines the contract for uploading photos into an album. The screen loads albums to choose from
 * and may create one, either plainly or under a category id. It then asks for a session for the
 * chosen album, which the View receives through gotSession. The uploadPhoto overloads each take a
 * session id: one takes a Dentry, the other a string key with an original flag.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.session.SessionAndScalePath;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.List;

public interface CloudalbumUploadPhotoPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * 收到相册列表消息
         *
         * @param albumList
         */
        void receiveAlbumListForUpload(List<Album> albumList);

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

        /**
         * Summary:添加相册成功
         *
         * @param album 相册对象
         */
        void addAlbum(Album album);

        void setAddAlbumErrTip(String error);
        void addAlbumForPilot(Album album);
        /**
         * Overloads errorToast: the other variant takes ready text, while this one takes a string
         * resource id.
         */
        void errorToast(int msgId);

        void closeView(Photo photo);

        void gotSession(SessionAndScalePath session);

        void firstUpload();
        void toast(String msg);
    }


    void getCloudalbumList(boolean isOnlyNotAlbumPortrait);

    void addAlbumForPilot(String categoryId, String albumName);
    void addAlbum(String albumName);

    void getSession(String albumId);

    void uploadPhoto(Dentry dentry, String sessionId, String photoTitle, String photoDescription, String albumTitle);

    void uploadPhoto(String f_key, String mSessionId, String mTitle, String des, boolean isOriginal);
}
