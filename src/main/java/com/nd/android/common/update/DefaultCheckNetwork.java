/*
 * Reports the network as available when ToolsUtil can reach the update URL built from the
 * AppUpdate singleton's context.
 */
package com.nd.android.common.update;

import com.nd.android.common.update.interfaces.ICheckNetwork;
import com.nd.android.common.update.utils.ToolsUtil;

/**
 * 以能否访问升级服务判断网络是否可用
 */
public class DefaultCheckNetwork implements ICheckNetwork {
    @Override
    public boolean checkNetwork() {
        return ToolsUtil.checkNetwork(ToolsUtil.getUpdateUrl(AppUpdate.instance().getContext()));
    }
}
