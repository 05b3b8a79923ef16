/*
 * Registered through the @Service annotation as an ICommonSettingItemCreator, this creator returns
 * a new list holding one FriendSettingItem on each create call, and it does not read the context
 * argument.
 */
package com.nd.im.friend.ui.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItem;
import com.nd.android.im.extend.interfaces.view.settingitem.ICommonSettingItemCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(ICommonSettingItemCreator.class)
public class CommonSettingItemCreator_FriendSetting implements ICommonSettingItemCreator {

    public CommonSettingItemCreator_FriendSetting() {
        // Boolean.FALSE unboxes to false, so this branch never runs and only leaves a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public List<ICommonSettingItem> create(@NonNull Context context) {
        List<ICommonSettingItem> items = new ArrayList<>();
        items.add(new FriendSettingItem());
        return items;
    }
}
