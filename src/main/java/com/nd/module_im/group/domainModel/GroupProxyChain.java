/*
 * Composite IGroupModelProxy that holds the proxy implementations found by the service loader and
 * forwards each call to them in list order. For the boolean methods, the first proxy that returns
 * true ends the walk and the chain returns true. If none does, it returns false so the caller runs
 * its default behavior. getChatFragmentClass likewise returns the first non-null class, or null.
 * DepartmentGroupModel consults this chain before its own screens and fragment.
 */
package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class GroupProxyChain implements SingleInstantiatable, IGroupModelProxy {
    /**
     * The list is filled once in the constructor and not changed afterward, so the service
     * loader's order decides which proxy gets the first chance to handle a call.
     */
    private final List<IGroupModelProxy> proxies = new ArrayList<>();
    private GroupProxyChain() {
        proxies.addAll(ServiceLoaderUtils.getFromServiceLoader(IGroupModelProxy.class));
    }

    public static GroupProxyChain getInstance() {
        return Instance.get(GroupProxyChain.class);
    }

    @Override
    public boolean enterChatUI(Context context, Group group) {
        // With an empty list, every method falls through to false or null, and callers use their
        // defaults.
        for (IGroupModelProxy proxy : proxies) {
            if (proxy.enterChatUI(context, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterSettingUI(Context context, Group group) {
        for (IGroupModelProxy proxy : proxies) {
            if (proxy.enterSettingUI(context, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterSettingUIForResult(Activity context, Group group) {
        for (IGroupModelProxy proxy : proxies) {
            if (proxy.enterSettingUIForResult(context, group)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Class<?> getChatFragmentClass(Group group) {
        Class<?> clazz;
        for (IGroupModelProxy proxy : proxies) {
            clazz = proxy.getChatFragmentClass(group);
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    @Override
    public boolean enterAtActivity(Activity activity, long gid, int resultRes) {
        for (IGroupModelProxy proxy : proxies) {
            if (proxy.enterAtActivity(activity, gid, resultRes)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean enterHistoryActivity(Activity activity, String gid, String searchKey, ISDPMessage message) {
        for (IGroupModelProxy proxy : proxies) {
            if (proxy.enterHistoryActivity(activity, gid, searchKey, message)) {
                return true;
            }
        }
        return false;
    }
}
