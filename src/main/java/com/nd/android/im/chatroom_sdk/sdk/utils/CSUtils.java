/*
 * Builds CS image URLs under the ServerUrl CS server name. Room covers and the default cover go
 * through ImageUrlFactory with an optional size, while user avatars are plain string joins. Room
 * cover URLs carry one shared version stamp, which stays fixed until resetTimeStamp clears it.
 */
package com.nd.android.im.chatroom_sdk.sdk.utils;

import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class CSUtils {

    /**
     * The value 0 means the stamp is not yet taken. The first cover request after start or after a
     * reset stores the current time, so all rooms share one stamp.
     */
    private static long mRoomAvatarTimeStamp = 0;

    public CSUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回直播间封面图。
     *
     * @param roomId 直播间ID
     * @return 直播间封面图
     */
    public static String getRoomCoverUrl(String roomId, CsManager.CS_FILE_SIZE cs_file_size) {
        String path = String.format(ServerUrl.getCsServerName() + "/room/%s.png", roomId);
        if (mRoomAvatarTimeStamp == 0) {
            mRoomAvatarTimeStamp = System.currentTimeMillis();
        }
        String args = "&version=" + mRoomAvatarTimeStamp;
        // With a null size, no size is set. In both cases the version query is appended after
        // url(), so room "r1" with stamp 1000 ends in "&version=1000".
        return cs_file_size == null ? ImageUrlFactory.staticUrl().path(path).url() + args :
                ImageUrlFactory.staticUrl().path(path).size(cs_file_size.getSize()).url() + args;
    }

    /**
     * 返回直播间封面图。
     *
     * @param cs_file_size 图片的大小
     * @return 直播间封面图
     */
    public static String getDefaultCoverUrl(CsManager.CS_FILE_SIZE cs_file_size) {
        String path = ServerUrl.getCsServerName() + "/room/room1.jpg";
        return cs_file_size == null ? ImageUrlFactory.staticUrl().path(path).url() :
                ImageUrlFactory.staticUrl().path(path).size(cs_file_size.getSize()).url();
    }

    private static String getAvatarPath(String roomId) {
        String avatar = "/%s/%s/avatar/%s.png";
        return String.format(avatar, ServerUrl.getCsServerName(), roomId, roomId);
    }

    /**
     * 返回用户头像图片地址。
     *
     * @param uid 用户ID
     * @return 用户头像图片地址
     */
    public static String getUserAvatarUrl(String uid) {
        // Bypasses ImageUrlFactory, so the result has neither a size nor a version parameter.
        return ServerUrl.getCsServerName() + "/user/" + uid + ".png";
    }

    /**
     * The next getRoomCoverUrl call takes a fresh time, which changes the version for every room
     * at once.
     */
    public static void resetTimeStamp() {
        mRoomAvatarTimeStamp = 0;
    }
}
