/*
 * Group-chat form of the picture grid provider. It adds a group observer after the base setup in
 * init and removes it in release. When the removed group's id equals the conversation's chatter
 * URI read as a long, it closes the grid page.
 */
package com.nd.module_im.im.chatImage;

import android.os.Bundle;

import com.nd.module_im.im.chatImage.grid.ItemChangeListener;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * 群聊图片展示控制类
 *
 */
public class ChatImageGroupProvider extends ChatImageProvider {

    private GroupChangeObserverAdapter groupListener = new GroupChangeObserverAdapter() {
        @Override
        public void onRemoveGroup(long gid) {
            super.onRemoveGroup(gid);
            // conversation stays null when the base init found no conversation, and this check
            // covers that case.
            if (conversation != null && StringUtils.getLong(conversation.getChatterURI()) == gid) {
                gridView.finishPage();//退出群 当前非群会话维持原图片列表不变
            }
        }
    };

    @Override
    public void init(ItemChangeListener<PictureKeyMessage> gridView, Bundle bundle) {
        super.init(gridView, bundle);
        MyGroups.getInstance().addGroupChangedObserver(groupListener);
    }

    @Override
    public void release() {
        super.release();
        MyGroups.getInstance().removeGroupChangedObserver(groupListener);
    }
}
