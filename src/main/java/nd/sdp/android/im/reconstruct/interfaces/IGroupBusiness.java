package nd.sdp.android.im.reconstruct.interfaces;

import android.content.Context;

/**
 * 群影响 Listener
 */

public interface IGroupBusiness {

    /**
     * 模块代码
     */
    String getBizCode();

    /**
     * 初始化
     */
    void onInit(Context pContext);

    /**
     * 登录
     */
    void onLogin(Context pContext);

    /**
     * 登出
     */
    void onLogout(Context pContext);

    /**
     * 群同步完成后回调
     */
    void onGroupSynchronized();
}
