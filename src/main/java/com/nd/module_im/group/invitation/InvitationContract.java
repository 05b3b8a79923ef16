/*
 * Declares the presenter-side calls of the group invitation screen, plus a nested View2 contract
 * that a screen implements so the presenter can show results and read input back. The outer
 * lifecycle methods are meant to be driven from the screen's own lifecycle callbacks. The factory
 * methods build the recorder option, the picker configuration and the tiles placed on the editing
 * platter. Each tile is tied to a SessionProvider2, which the image tile later asks for its upload
 * session.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.VideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public interface InvitationContract {

    //----------------------------------------------------------------------------------------------------------------//

    /**
     * 界面初始化
     * */
    void initView();

    //----------------------------------------------------------------------------------------------------------------//

    /**
     * OnResume函数
     * */
    void onResume();

    void onPause();

    void onDestroy();

    //----------------------------------------------------------------------------------------------------------------//

    RecorderOption getRecorderOption();

    PickerConfig createPickerConfig(int maxSize, int selectMode);

    /**
     * Returns an InvitationImageTile, the tile type that scales a local image into the image
     * folder before running the base upload.
     */
    InvitationImageTile createFilePlatter(Activity context, String filePath, SessionProvider2 sessionProvider);

    VideoTile createImagePlatter(Activity context, String filePath, SessionProvider2 sessionProvider);

    VideoTile createVideoPlatter(Activity context, VideoInfo videoInfo, SessionProvider2 sessionProvider);

    //----------------------------------------------------------------------------------------------------------------//

    /**
     * 对界面显示的约定
     * */
    interface View2 {

        Context getContext();

        void onGroupInfo(Group group, Map<String, Object> result);

        void onInvitationLoaded(Invitation invitation);

        void onGroupCreated(long gid);

        void addMembers(long gid, List<String> ids, RoleInfo role);

        void showLoading();

        void dismiss();

        void showError(Throwable e);

        /**
         * These accessors are what the presenter reads back from the screen; getTileView exposes
         * the IPlatter that serves as the parent container of the attached tiles.
         */
        int getType();

        String getUrl();

        String getTitle();

        IPlatter getTileView();
    }
    //----------------------------------------------------------------------------------------------------------------//
}
