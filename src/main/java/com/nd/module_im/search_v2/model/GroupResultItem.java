/*
 * Search result for a group identified by a gid, carrying its conversation id and name. The gid is
 * the key, the avatar id and the target of a tap, because the item registers itself as the
 * avatar's click listener. The title is the stored name emitted at once, and the subtitle is
 * always hidden.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;

public class GroupResultItem extends BaseResultItem implements View.OnClickListener {

    private final String mGid;
    private final String mConvId;
    private final String mName;

    public String getConvId() {
        return mConvId;
    }

    public String getGid() {
        return mGid;
    }

    public String getName() {
        return mName;
    }

    public static GroupResultItem fromGid(String gid){
        // Builds a result from a gid alone. The conversation id and name are empty, so the title
        // is an empty string, and the match type is COMPLETELY.
        return newInstance(gid, "", "", MatchType.COMPLETELY);
    }

    public static GroupResultItem newInstance(String gid, String convId, String name, MatchType weight) {
        return new GroupResultItem(gid, convId, name, weight);
    }

    private GroupResultItem(String gid, String convId, String name, MatchType weight){
        this.mGid = gid;
        this.mConvId = convId;
        this.mName = name;
        this.mMatchTypes = weight;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, mGid, avatar, true);
        // Replaces any earlier listener on this view, so a tap opens the group bound to it most
        // recently.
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
        return mGid;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, getKey(), v.getContext());
    }
}
