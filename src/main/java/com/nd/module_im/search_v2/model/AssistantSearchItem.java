/*
 * Search item for the file assistant. Its type and value are fixed, so every instance is alike.
 * Its avatar is drawn for the file-assistant entity, and its title is one localized string emitted
 * at once.
 */
package com.nd.module_im.search_v2.model;

import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 文件助手
 */

public class AssistantSearchItem extends AbstractSearchItem {

    public AssistantSearchItem() {
        super(SearchItem.TYPE_ASSISTANT, "281474976720003");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        // Uses the same id string as the constructor's value, so the two must change together.
        AvatarManger.instance.displayAvatar(MessageEntity.FILE_ASSISTANT, "281474976720003", avatar, true);
    }

    @Override
    public Observable<CharSequence> getTitleObservable() {
        return Observable.just(IMGlobalVariable.getContext().getString(R.string.im_chat_file_assistant));
    }
}
