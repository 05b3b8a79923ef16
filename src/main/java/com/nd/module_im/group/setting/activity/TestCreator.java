/*
 * Registers with the service loader as a group setting block item creator. Each call builds a
 * fresh one-item list holding a GroupSettingBlockItem set up from the given parameters, and
 * reports index 0. @Keep stops the class from being removed or renamed, because it is found by its
 * annotation rather than by direct reference.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingBlockItemsCreator;
import com.nd.android.im.extend.interfaces.view.settingitem.IGroupSettingItem;
import com.nd.sdp.android.serviceloader.annotation.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
@Service(IGroupSettingBlockItemsCreator.class)
public class TestCreator implements IGroupSettingBlockItemsCreator{
    @Override
    @NonNull
    public List<IGroupSettingItem> createItems(@NonNull Activity activity, @NonNull Map<String, Object> params) {
        List<IGroupSettingItem> $params = new ArrayList<>();

        GroupSettingBlockItem item = new GroupSettingBlockItem(activity);
        // The item reads its setup from the same params map the caller passes in, before it is
        // returned.
        item.initItem(params);

        $params.add(item);

        return $params;
    }

    @Override
    public int getIndex() {
        return 0;
    }
}
