/*
 * Component page "select_room_member" that opens the member picker for a chat room.
 * goPageForResult reads the page URI's parameters and requires a non-empty roomId. It also takes
 * an optional count limit, a title and a comma-separated list of preselected member ids. It then
 * starts ChooseChatroomMemberActivity with the listener's request code. A missing parameter map or
 * an empty roomId logs a warning and opens nothing.
 */
package com.nd.android.im.chatroom_ui.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChooseChatroomMemberActivity;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Base;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

public class SelectRoomMemberPage extends CompPage_Base {

    public SelectRoomMemberPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "select_room_member";
    }

    @Override
    public void goPageForResult(PageUri pPageUri, ICallBackListener pCallBackListener) {
        Map<String, String> values = pPageUri.getParam();
        if (values == null) {
            Logger.w("select_room_member", "param is null");
            return;
        }

        String roomId = values.get("roomId");
        if(TextUtils.isEmpty(roomId)) {
            Logger.w("select_room_member", "roomId is null");
            return;
        }

        // Stays 0 when the count key is absent; a value that is present is converted by
        // StringUtils.getInt.
        int selectMax = 0;
        if (values.containsKey("count")) {
            String count = values.get("count");
            selectMax = StringUtils.getInt(count);
        }

        String title = values.get("title");
        String adminUIds = values.get("selectedUids");
        String availableUids = values.get("selectedUids");
        // comma separated member ids
        List<String> adminUIdList = null;
        if (!TextUtils.isEmpty(availableUids)) {
            // Splits on commas with no trimming, so "u1,u2" gives [u1, u2]. Copying into a new
            // ArrayList lets the cast to ArrayList below succeed, since Arrays.asList returns a
            // different List type. With no ids the list stays null.
            adminUIdList = new ArrayList<>(Arrays.asList(availableUids.split(",")));
        }
        Context context = pCallBackListener.getActivityContext();
        // The listener's context is cast to Activity, so this page must be opened from an Activity
        // context. Null is passed for the two arguments this page does not fill.
        ChooseChatroomMemberActivity.start((Activity) context, pCallBackListener.getRequestCode(), roomId, null,
                (ArrayList<String>) adminUIdList, title, selectMax, null);
    }
}
