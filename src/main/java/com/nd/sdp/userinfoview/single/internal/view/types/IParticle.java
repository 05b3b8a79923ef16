/*
 * Declares one displayed user-info item: on top of IVision's accessibility text and the
 * UserInfoView contract, it is fed a template item and user data, carries an info key and a
 * numeric id, exposes its View, and reports how the layout should place it, such as whether it
 * fills a row or wraps.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.view.View;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.UserInfoView;

/**
 * 一项资料的具体显示（头像、文本、图标等）
 */
public interface IParticle extends IVision, UserInfoView {

    void setDbUserInfo(DBTemplate dbTemplate, DBUserData dbUserData);

    /**
     * 显示的文本，非文本类为 null
     */
    String getContentText();

    /**
     * 模板中该项的类型（AVATAR、TEXT ...）
     */
    String getDbUserInfoType();

    void setInfoKey(InfoKey infoKey);

    InfoKey getInfoKey();

    void setCreateId(long id);

    long getCreateId();

    View getView();

    void setMaxWidth(float width);

    void reset();

    /**
     * 1 为头像
     */
    int getType();

    /**
     * 是否独占一行
     */
    boolean isMono();

    /**
     * 是否自动折行
     */
    boolean isAuto();
}
