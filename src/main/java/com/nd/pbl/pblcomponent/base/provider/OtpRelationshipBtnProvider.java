/*
 * Shows a non-clickable "friend" label on another user's home page. It appears when
 * PROPERTY_OTHER_HOME_SHOW_RELATIONSHIP is true (default false) and isFriend reports the user as a
 * friend. isFriend is also used by OtpAddFriendBtnProvider, so with the property on, exactly one
 * of the two shows for another user: "add friend" or "friend".
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.List;

/**
 * 他人主页的关系（show_relationship，缺省关）：已是好友时显示“好友”（只作显示）
 */
public class OtpRelationshipBtnProvider extends OtpBtnBaseProvider {

    private static OtpRelationshipBtnProvider sInstance;

    public static synchronized OtpRelationshipBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OtpRelationshipBtnProvider();
        }
        sInstance.setWeakReferenceContext(context);
        return sInstance;
    }

    /** uid 是不是当前用户的 IM 好友（IM 不可用时为否） */
    static boolean isFriend(String uid) {
        // A RuntimeException from the IM friend check is logged and counted as "not a friend".
        try {
            return MyFriendsImpl.getInstance().isMyFriend(uid);
        } catch (RuntimeException e) {
            Logger.w("OtpRelationshipBtnProvider", "friend check failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT");
    }

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:relation";
    }

    @Override
    protected boolean visible() {
        // Short-circuit order means the IM friend check runs only for another user's page with the
        // property enabled.
        return !isSelf() && LifeComponent.instance().getPropertyBool(LifeConstant.PROPERTY_OTHER_HOME_SHOW_RELATIONSHIP, false) && isFriend(userId);
    }

    @Override
    protected String getButtonPropertyName() {
        return null;
    }

    @Override
    protected String getButtonText() {
        return getContext().getString(R.string.starapp_life_other_home_is_friend);
    }

    @Override
    protected String getButtonStyle() {
        // Styled as a disabled label. The base class still forwards clicks because mButtonEnabled
        // stays true, and onButtonClick ignores them.
        return LifeConstant.OTHER_HOME_BUTTON_STYLE_DISABLE_DARK_GRAY;
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
    }
}
