/*
 * Supplies the cloud album's sensitive-word check settings through one lazily created
 * DefaultCensorActionDelegate, held by a lazily created singleton. The delegate reads its scope
 * code from the com.nd.social.cloudalbum service configuration and keeps it after the first
 * non-empty read. The other settings are fixed values or a string resource.
 */
package com.nd.module_cloudalbum.sdk.censor;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorActionDelegate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 敏感词检查管理类
 */
public class CensorManager {
    private static CensorManager instance;
    private DefaultCensorActionDelegate censorActionDelegate;

    private CensorManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static final CensorManager getInstance() {
        if (instance == null) {
            instance = new CensorManager();
        }
        return instance;
    }

    public DefaultCensorActionDelegate getCensorActionDelegate() {
        // The delegate is built once per manager, so its cached scope code lives as long as the
        // singleton.
        if (censorActionDelegate == null) {
            censorActionDelegate = new DefaultCensorActionDelegate() {

                //缓存场景码
                String cachedScopeCode = "";

                /**
                 * @description 获取场景码，用于敏感词检查场景标识，
                 * 从模块配置中读取并缓存
                 *
                 * @return 场景码
                 */
                @Override
                public String getScopeCode() {
                    //优先读取缓存的场景码
                    if (TextUtils.isEmpty(cachedScopeCode)) {
                        // Config is consulted only while the cache is empty. A missing manager,
                        // bean or property falls through to return the empty cache, so the lookup
                        // is tried again on the next call until a value is found.
                        IConfigManager configM = AppFactory.instance().getConfigManager();
                        if (configM != null) {
                            IConfigBean configBean = configM.getServiceBean("com.nd.social.cloudalbum");
                            if (configBean != null) {
                                String scopeCode = configBean.getProperty("KEY_SENSITIVE_SCOPE_CODE", null);
                                if (!TextUtils.isEmpty(scopeCode)) {
                                    //拿到场景码直接缓存起来，后面不每次取了
                                    cachedScopeCode = scopeCode;
                                    return scopeCode;
                                }
                            }
                        }
                    }

                    // Reached on a cache hit, or when no code was found, in which case the empty
                    // string is returned.
                    return cachedScopeCode;
                }

                /**
                 * @description 获取敏感词高亮的特殊标记Tag，默认是HL。
                 *
                 * @return 高亮标记Tag
                 */
                @Override
                public String getHighlightTag() {
                    return "HL";
                }

                /**
                 * @description 检查出敏感词时是否自动显示错误Toast
                 *
                 * @return true：自动显示
                 */
                @Override
                public boolean isAutoShowErrorToast() {
                    return true;
                }

                /**
                 * @description 检查出敏感词时，需要显示的Toast提示
                 *
                 * @return 提示内容
                 */
                @Override
                public String getErrorToastMessage() {
                    // Resolved on every call from the application context rather than stored, so
                    // each toast uses the context's current resources.
                    return AppContextUtils.getContext().getString(R.string.cloudalbum_censor_check_error);
                }

                /**
                 * @description 敏感词检查的替换策略
                 *
                 * @return 替换策略标志位
                 */
                @Override
                public int getReplaceStrategy() {

                    // Fixed flag value handed to the censor plugin on every call.
                    return 18;
                }
            };
        }
        return censorActionDelegate;
    }

}
