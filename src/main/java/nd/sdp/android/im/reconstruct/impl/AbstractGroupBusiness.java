/*
 * Base class for business-layer group event handlers: the four lifecycle callbacks (init, login,
 * logout, group sync) are empty, so a subclass overrides only those it cares about.
 */
package nd.sdp.android.im.reconstruct.impl;

import android.content.Context;
import android.support.annotation.Keep;

import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;

/**
 * 业务层事件处理，外层可以直接继承该类，重写所需要处理的方法
 */
@Keep
public abstract class AbstractGroupBusiness implements IGroupBusiness {

    @Override
    public void onInit(Context pContext) {
        //该方法不需要自定义实现
        //do nothing
    }

    @Override
    public void onLogout(Context pContext) {
        //该方法不需要自定义实现
        //do nothing
    }

    @Override
    public void onLogin(Context pContext) {
        //该方法不需要自定义实现
        //do nothing
    }

    /**
     * Unlike the other callbacks, this one receives no Context.
     */
    @Override
    public void onGroupSynchronized() {
        //该方法不需要自定义实现
        //do nothing
    }
}
