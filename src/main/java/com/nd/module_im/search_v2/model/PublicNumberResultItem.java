/*
 * Search result for a public number identified by its URI, with its name, conversation id and a
 * type string fixed at creation. The URI is the key for equality and hashing, the avatar id and
 * the target of a tap, because the item sets itself as the avatar's click listener. The title is
 * the stored name emitted at once, and the subtitle is always hidden.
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

public class PublicNumberResultItem extends BaseResultItem implements View.OnClickListener {
    private final String mUri;
    private final String mName;
    private final String mConvId;
    /**
     * Only returned by getType; nothing in this class reads it for display.
     */
    private final String mType;

    public String getUri() {
        return mUri;
    }

    public String getName() {
        return mName;
    }

    public String getConvId() {
        return mConvId;
    }

    public String getType() {
        return mType;
    }

    private PublicNumberResultItem(String uri, String name, String convId, String type, MatchType weight) {
        this.mUri = uri;
        this.mName = name;
        this.mConvId = convId;
        this.mType = type;
        mMatchTypes = weight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The argument order differs from the group and entity factories: uri and name come before
     * convId.
     */
    public static PublicNumberResultItem newInstance(String uri, String name, String convId, String type, MatchType weight) {
        return new PublicNumberResultItem(uri, name, convId, type, weight);
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, mUri, avatar, true);
        avatar.setOnClickListener(this);
    }

    @Override
    public void setSubTitle(TextView subTitle) {
        subTitle.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(Context context) {
        return Observable.just(mName);
    }


    @Override
    public String getKey() {
        return mUri;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PUBLIC_NUMBER, getKey(), v.getContext());
    }
}
