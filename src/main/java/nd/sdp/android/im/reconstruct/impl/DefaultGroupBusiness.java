/*
 * Default business-layer handler, registered through @Service as an IGroupBusiness implementation;
 * of its callbacks only onLogout does work, tearing down group state held in shared singletons.
 */
package nd.sdp.android.im.reconstruct.impl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupManager;

/**
 * 业务层事件处理类
 */
@Keep
@Service(IGroupBusiness.class)
public class DefaultGroupBusiness implements IGroupBusiness {

    @Override
    public void onInit(Context pContext) {
        //该方法不需要自定义实现
        //do nothing
    }

    @Override
    public void onLogout(Context pContext) {
        // Logs the group manager out first, then empties the group cache, destroys the group
        // database helper and closes GroupInnerUtil, each reached through its singleton accessor.
        GroupManager.getInstance().logout();
        GroupCacheManager.getInstance().clear();
        GroupDbUtils.getInstance().destroy();
        GroupInnerUtil.INSTANCE.close();
    }

    @Override
    public void onLogin(Context pContext) {
        //该方法不需要自定义实现
        //do nothing
    }

    @Override
    public void onGroupSynchronized() {
        //该方法不需要自定义实现
        //do nothing
    }

    @Override
    public String getBizCode() {
        // No business code is given; callers of getBizCode must cope with null.
        return null;
    }
}
