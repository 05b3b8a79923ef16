/*
 * Makes the SkinContext that a wrapped context reads its resources from.
 */
package com.nd.android.skin.loader.context;

import android.content.Context;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinManager;

/**
 * 创建 SkinContext
 */
public class SkinContextFactory {
    private static final SkinContextFactory INSTANCE = new SkinContextFactory();

    public static SkinContextFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 以宿主 context 为资源、当前系统皮肤为 base 的 SkinContext；未换肤时就是宿主自己
     */
    public SkinContext createBySystemSkin(Context hostContext) {
        SkinContext system = SkinManager.getInstance().getSystemSkinContext();
        // While the system skin is absent or original, the host context becomes a new original
        // skin; otherwise the shared system skin is returned and the host context is not used.
        if (system == null || system.isOriginal()) {
            return new SkinContext(hostContext, null, true);
        }
        return system;
    }
}
