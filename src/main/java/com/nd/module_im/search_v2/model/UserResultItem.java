/*
 * Search result for a user identified by a uid, built through Builder2 from the uid and optional
 * display fields and match type. The uid is the key, the avatar id and the target of a tap,
 * because the item becomes the avatar's click listener. The title is the nickname plus an org
 * label in a secondary colour. When no nickname is stored, the title is fetched from the contact
 * cache and may be kept for later calls. The subtitle shows the node name when there is one.
 */
package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.INodeItem;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.FriendCacheManager;
import com.nd.im.friend.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;

public class UserResultItem extends BaseResultItem implements View.OnClickListener {

    private final String mUid;
    private String mNickname;
    private String mOrgCode;
    private String mNodeName;
    private final String mConvId;
    private String mOrgName;

    public String getConvId() {
        return mConvId;
    }

    public String getUid(){
        return mUid;
    }

    public String getNickname() {
        return mNickname;
    }

    private UserResultItem(Builder2 builder2){
        this.mUid = builder2.uid;
        this.mNickname = builder2.nickname;
        this.mOrgCode = builder2.orgCode;
        this.mNodeName = builder2.nodeName;
        this.mConvId = builder2.convId;
        this.mMatchTypes = builder2.matchTypes;
        this.mOrgName = builder2.orgName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A result for a user found by uid alone (e.g. by the remark search), without match details.
     */
    public static UserResultItem fromUid(String uid) {
        return new Builder2(uid).build();
    }

    /**
     * Gathers fields for the private constructor. Only uid is required; every other field stays
     * null unless its setter is called. Each build call gives a new item that reads the builder's
     * current values.
     */
    public static final class Builder2 {
        private String uid;
        private String nickname;
        private String orgCode;
        private String nodeName;
        private MatchType matchTypes;
        private String convId;
        private String orgName;

        public Builder2(String uid) {
            this.uid = uid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder2 setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder2 setOrgCode(String orgCode) {
            this.orgCode = orgCode;
            return this;
        }

        public Builder2 setNodeName(String sub) {
            this.nodeName = sub;
            return this;
        }

        public Builder2 setConvId(String convId) {
            this.convId = convId;
            return this;
        }

        public Builder2 setMatchTypes(MatchType matchTypes){
            this.matchTypes = matchTypes;
            return this;
        }

        public Builder2 setOrgName(String orgName){
            this.orgName = orgName;
            return this;
        }

        public UserResultItem build() {
            return new UserResultItem(this);
        }
    }

    @Override
    public void setAvatar(ImageView avatar) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, mUid, avatar, true);
        avatar.setOnClickListener(this);
    }

    private CharSequence buildTitle(Context context, String nickname) {
        CharSequence result;
        // Whole-org search labels the user with the full org name whenever it is non-empty.
        // Otherwise the org code is used, but only when it is non-empty and org codes are set
        // visible.
        if (CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
            result = formatTitle(context, nickname, mOrgName, !TextUtils.isEmpty(mOrgName));
        }
        else {
            result = formatTitle(context, nickname, mOrgCode, !TextUtils.isEmpty(mOrgCode) && CompPage_OrgTree.isOrgCodeVisable());
        }
        return result;
    }

    private CharSequence formatTitle(Context context, String name, String orgCode, boolean hasOrgCode) {
        CharSequence result = name;
        if (hasOrgCode) {
            // Drops the alpha byte so the colour fits six hex digits; e.g. 0xFF757575 becomes
            // 0x757575, formatted as "#757575".
            int color = context.getResources().getColor(R.color.common_text_color_secondary) & 0xFFFFFF;
            String colorHex = String.format("#%06X", color);
            // In right-to-left layouts the label comes first, giving "(ABC) Alice" instead of
            // "Alice (ABC)"; only the bracketed part is coloured.
            if (OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                result = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", colorHex, orgCode, name));
            }
            else {
                result = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", name, colorHex, orgCode));
            }

        }
        return result;
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(final Context context) {
        // A stored nickname, including one kept by an earlier lookup below, gives the title at
        // once without asking the contact cache.
        if (!TextUtils.isEmpty(mNickname)) {
            return Observable.just(buildTitle(context, mNickname));
        }
        else {
            return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, mUid)
                    .map(new Func1<NameValue, CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public CharSequence call(NameValue value) {
                            // The name is stored only when first is true, so later calls take the
                            // direct path. Otherwise the name is shown this time and the cache is
                            // asked again next time.
                            if (value.first) {
                                mNickname = value.second.toString();
                            }
                            return buildTitle(context, value.second.toString());
                        }
                    });
        }
    }

    @Override
    public void setSubTitle(TextView subTitle) {
        // Hidden for null or empty node names, as in items made by either fromUid.
        if (TextUtils.isEmpty(mNodeName)) {
            subTitle.setVisibility(View.GONE);
        }
        else {
            subTitle.setText(mNodeName);
            subTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return mUid;
    }

    @Override
    public void onClick(View v) {
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, getKey(), v.getContext());
    }

    /**
     * Uses empty strings where the other fromUid leaves nulls, but the title behaves the same way:
     * the empty nickname sends it to the contact cache. No match type is set.
     */
    public static UserResultItem fromUid(long uid) {
        return new Builder2(String.valueOf(uid))
                .setNickname("")
                .setOrgCode("")
                .setNodeName("")
                .build();
    }

    public static UserResultItem fromUser(IUser user, MatchType weight){
        String orgCode = user.getOrgCode();
        Map<String, Object> exInfo = user.getExInfo();
        List<? extends INodeItem> nodeItems = user.getNodeItems();
        String nodeName = null;
        // Only the first node item supplies the subtitle; a null or empty list leaves it null, so
        // the subtitle stays hidden.
        if (nodeItems != null && !nodeItems.isEmpty()) {
            nodeName = nodeItems.get(0).getNodeName();
        }
        String orgName = null;
        if (exInfo != null) {
            // Taken from the extra info under org_full_name; if the info or the key is missing,
            // orgName stays null and whole-org titles show the bare name.
            orgName = (String) exInfo.get("org_full_name");
        }
        String remarkName = null;
        Friend friendCache = FriendCacheManager.getInstance().getFriend(user.getUid() + "");
        if (friendCache != null) {
            remarkName = friendCache.getRemarkName();
        }
        // A friend's remark name wins over the adapter's display name. E.g. the remark "Boss"
        // gives the nickname "Boss", while a non-friend or a friend with an empty remark gets the
        // adapter's name.
        String nickname = TextUtils.isEmpty(remarkName) ? OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user) : remarkName;

        return new Builder2(String.valueOf(user.getUid()))
                .setNickname(nickname)
                .setOrgCode(orgCode)
                .setNodeName(nodeName)
                .setMatchTypes(weight)
                .setOrgName(orgName)
                .build();
    }

    /**
     * This and the three methods below replace the field rather than concatenating, and take
     * effect the next time the title or subtitle is built.
     */
    public void appendOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }
    public void appendNickname (String nickname) {
        mNickname = nickname;
    }

    public void appendNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    public void appendOrgName (String orgName) {
        mOrgName = orgName;
    }
}
