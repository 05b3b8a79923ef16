// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Provides;

/**
 * 应用上下文的统一入口
 */
public enum EntAppContext {
    instance;

    public Context getAppContext() {
        return AppContextUtils.getContext();
    }

    /**
     * 向依赖图提供应用上下文
     */
    @dagger.Module
    public static final class Module {

        @Provides
        Context getAppContext() {
            return EntAppContext.instance.getAppContext();
        }
    }
}
