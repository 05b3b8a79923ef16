/*
 * Search result for a messaging entity identified by an aid, with its entity kind, conversation id
 * and display name fixed at creation. The avatar is drawn for that entity kind and aid. The title
 * is the stored name emitted at once, and no subtitle is shown. The aid is also the key for
 * equality and hashing, so two entity results with the same aid count as one in sets and maps.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

public class EntityResultItem extends BaseResultItem {
    private final MessageEntity mMessageEntity;
    private final String mAid;
    private final String mConvId;
    private final String mName;

    public MessageEntity getMessageEntity() {
        return mMessageEntity;
    }

    public String getName() {
        return mName;
    }

    public String getAid() {
        return mAid;
    }

    public String getConvId() {
        return mConvId;
    }

    /**
     * The only way to create an instance; weight becomes the match type that BaseResultItem sorts
     * on.
     */
    public static EntityResultItem newInstance(MessageEntity messageEntity, String aid, String convId, String name, MatchType weight) {
        return new EntityResultItem(messageEntity, aid, convId, name, weight);
    }

    private EntityResultItem(MessageEntity messageEntity, String aid, String convId, String name, MatchType weight) {
        this.mMessageEntity = messageEntity;
        this.mAid = aid;
        this.mConvId = convId;
        this.mName = name;
        this.mMatchTypes = weight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(mMessageEntity, mAid, avatar, true);
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(Context context) {
        return Observable.just(mName);
    }

    @Override
    public void setSubTitle(TextView subTitle) {
        subTitle.setVisibility(View.GONE);
    }

    @Override
    public String getKey() {
        return mAid;
    }
}
