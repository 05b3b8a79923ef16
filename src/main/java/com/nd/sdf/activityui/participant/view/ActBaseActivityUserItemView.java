/*
 * Abstract base for rows of the full participant list. It extends RelativeLayout with the four
 * standard constructors and declares the hooks a custom row implements: bind a user module, show
 * or update a User, and release its resources. ActParticipantListAdapter creates rows through a
 * factory returning this type, but its binding also casts them to ActNormalActivityUserItemView.
 */
package com.nd.sdf.activityui.participant.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

/**
 * 活动用户View基类，用户可自定义View样式
 *
 */
public abstract class ActBaseActivityUserItemView extends RelativeLayout {

    public ActBaseActivityUserItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor exists only from API level 21, since it calls the four-argument
     * RelativeLayout constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActBaseActivityUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置数据
     */
    public abstract void setData(ActActivityUserModule module);

    /**
     * 用户信息更新
     */
    public abstract void setUser(User pUser);

    public abstract void updateUserData(User pUser);

    public abstract void destroy();
}
