/*
 * Extends the public single-item view with what the manager uses internally: the database template
 * and data to show, a key and a creation id, a width limit, type and mode flags, and a reset.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.UserInfoView;

/**
 * 单项资料视图的内部接口
 */
public interface IUserInfoViewInternal extends UserInfoView {

    /**
     * The template may be null, as its annotation allows; the data parameter carries no such
     * annotation.
     */
    void setDbUserInfo(@Nullable DBTemplate dbTemplate, DBUserData dbUserData);

    void setInfoKey(InfoKey infoKey);

    InfoKey getInfoKey();

    void setCreateId(long createId);

    long getCreateId();

    void setMaxWidth(float maxWidth);

    int getType();

    boolean isMono();

    boolean isAuto();

    void reset();
}
