/*
 * Exposes the Android View that shows one item of a user's info.
 */
package com.nd.sdp.userinfoview.single;

import android.view.View;

/**
 * 一项用户资料的视图
 */
public interface UserInfoView {

    View getView();
}
