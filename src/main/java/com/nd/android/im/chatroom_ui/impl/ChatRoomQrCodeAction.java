/*
 * Turns a scanned chat-room QR code URL into a launch of the chat room screen. It strips the fixed
 * prefix, splits what is left on "&" into room id, conversation id and room type, removes each key
 * name, and passes the three values to ChatRoomLauncher.start.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.qrcode.action.IQrCodeAction;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomQrCodeAction implements IQrCodeAction {

    private static final String PREFIX = "http://im.chatroom.example/s/chatRoom/";

    public ChatRoomQrCodeAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String url) {
        String qrString = url.replace(PREFIX, "");
        String[] strs = qrString.split("&");
        // Values are taken by position, not by key name, so the order must be room id,
        // conversation id, room type; for example "roomId=r1&convId=c2&roomType=3" gives r1, c2
        // and 3. With fewer than three segments nothing happens, and any segments past the third
        // are ignored.
        if (strs.length > 2) {
            String roomId = strs[0];
            String convId = strs[1];
            String roomType = strs[2];
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(convId) && !TextUtils.isEmpty(roomType)) {
                roomId = roomId.replace("roomId=", "");
                convId = convId.replace("convId=", "");
                roomType = roomType.replace("roomType=", "");
                // A room type that is not a number falls back to 0, and the room is still
                // launched.
                int nRoomType = 0;
                try {
                    nRoomType = Integer.parseInt(roomType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ChatRoomLauncher.start(context, convId, roomId, nRoomType);
            }
        }
    }
}
