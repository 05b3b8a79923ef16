/*
 * Search item for a user whose value is the user id. The avatar is drawn as a person entity, and
 * the title is the Observable that the contact cache's user display-name lookup returns for that
 * id.
 */
package com.nd.module_im.search_v2.model;

import android.widget.ImageView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 用户
 */

public class PersonSearchItem extends AbstractSearchItem {

    public PersonSearchItem(String value) {
        super(SearchItem.TYPE_PERSON, value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, value, avatar, true);
    }

    @Override
    public Observable<CharSequence> getTitleObservable() {
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, value);
    }
}
