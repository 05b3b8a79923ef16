/*
 * Base BaseAdapter holding a package-visible uid-to-User cache that subclasses fill and read when
 * binding. It also declares the hook that pushes newly loaded users into the rows on screen.
 */
package com.nd.sdf.activityui.participant.adapter;

import android.widget.BaseAdapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseAdapter基类，扩展更新用户信息方法
 */
public abstract class ActUserBaseAdapter extends BaseAdapter {
    /**
     * Keyed by numeric uid; created empty in the constructor.
     */
    Map<Long, User> mUserMap;

    public ActUserBaseAdapter() {
        mUserMap = new HashMap<Long, User>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void updateUserNickName(Map<Long, User> mUserMap);
}
