/*
 * Singleton chain of responsibility over the IGroupModelProxy implementations found by the service
 * loader when the instance is built. Each method walks the loaded proxies in loader order and
 * stops at the first one that handles the request, meaning a true result or a non-null fragment
 * class. If none handles it, or none were loaded, the method returns false or null, so the caller
 * sees the request as unhandled.
 */
package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 用来扩展GroupModel功能，将逻辑插入到核心代码中
 */
public class GroupModelProxy implements SingleInstantiatable, IGroupModelProxy {
    /**
     * Filled once in the constructor and never changed afterwards; its order decides which proxy
     * wins when several could handle the same call.
     */
    private final List<IGroupModelProxy> mModelProxies = new ArrayList<>();

    public static GroupModelProxy getInstance() {
        return Instance.get(GroupModelProxy.class);
    }

    /**
     * Private, so the shared instance comes only from getInstance; a proxy registered twice with
     * the loader would be consulted twice.
     */
    private GroupModelProxy() {
        mModelProxies.addAll(ServiceLoaderUtils.<IGroupModelProxy>getFromServiceLoader(IGroupModelProxy.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean enterChatUI(Context context, Group group) {
        for (IGroupModelProxy modelProxy : mModelProxies) {
            if (modelProxy.enterChatUI(context, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterSettingUI(Context context, Group group) {
        for (IGroupModelProxy modelProxy : mModelProxies) {
            if (modelProxy.enterSettingUI(context, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterSettingUIForResult(Activity activity, Group group) {
        for (IGroupModelProxy modelProxy : mModelProxies) {
            if (modelProxy.enterSettingUIForResult(activity, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Class<?> getChatFragmentClass(Group group) {
        for (IGroupModelProxy modelProxy : mModelProxies) {
            // Unlike the boolean methods, null here means not handled, so a proxy must return null
            // rather than a default class to let later proxies answer.
            Class<?> clazz = modelProxy.getChatFragmentClass(group);
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    @Override
    public boolean enterAtActivity(Activity activity, long group, int requestCode) {
        for (IGroupModelProxy modelProxy : mModelProxies) {
            if (modelProxy.enterAtActivity(activity, group, requestCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterHistoryActivity(Activity activity, String convId, String groupTitle, ISDPMessage pMsg) {
        for (IGroupModelProxy gpfProxy : mModelProxies) {
            if (gpfProxy.enterHistoryActivity(activity, convId, groupTitle, pMsg)) {
                return true;
            }
        }
        return false;
    }
}
