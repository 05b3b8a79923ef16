/*
 * Search item for a group whose value is the group id. The avatar is drawn as a group entity, and
 * the title is the Observable that the contact cache's group display-name lookup returns for that
 * id.
 */
package com.nd.module_im.search_v2.model;

import android.widget.ImageView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

/**
 * 群组
 */

public class GroupSearchItem extends AbstractSearchItem {

    public GroupSearchItem(String value) {
        super(SearchItem.TYPE_GROUP, value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, value, avatar, true);
    }

    @Override
    public Observable<CharSequence> getTitleObservable() {
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.GROUP, value);
    }
}
