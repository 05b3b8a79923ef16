/*
 * Supplies one shared, lazily built censor-action delegate for the text editor's sensitive-word
 * checks in this QA component. Callers go through INSTANCE() and then getDefault(). Each of these
 * creates its object on the first call and returns that same object afterwards. The delegate turns
 * off the library's automatic error toast and supplies its own message string and highlight tag.
 * It reads the scope code from the component's service config and caches it once a non-empty value
 * is found.
 */
package com.nd.hy.android.sdp.qa.censor;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultMultipleCensorActionDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 敏感词全局委托
 */
public class GlobalCensorDelegate {

    /**
     * Property name looked up in the service bean registered under BundleKey.COMPONENT_ID to
     * obtain the censor scope code.
     */
    public final static String KEY_SENSITIVE_SCOPE_CODE = "KEY_SENSITIVE_SCOPE_CODE";

    private static GlobalCensorDelegate sInstance;

    private GlobalCensorDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static final GlobalCensorDelegate INSTANCE() {

        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }

        return sInstance;
    }

    /**
     * Built by getDefault on first use and reused after that, so every caller shares one delegate
     * and its cached scope code.
     */
    private MultipleCensorActionDelegate mDefault;

    public MultipleCensorActionDelegate getDefault() {

        if (mDefault == null) {
            mDefault = new DefaultMultipleCensorActionDelegate() {

                // Stays empty until getScopeCode finds a non-empty config value, so the lookup
                // repeats on each call while the config lacks the key.
                String scopeCode = "";

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    // Returning false opts out of the automatic error toast, while
                    // getErrorToastMessage still provides the localized text.
                    return false;
                }

                @Override
                public String getErrorToastMessage() {
                    return AppContextUtils.getContext().getString(R.string.ele_qa_censor_check_error);
                }

                @Override
                public String getHighlightTag() {
                    return "HL";
                }

                @Override
                public String getScopeCode() {

                    // If the first call finds the property set to "X", it stores "X", and later
                    // calls return it without touching the config. If the config manager, the bean
                    // or the property is missing, it returns "" and tries again on the next call.
                    if (TextUtils.isEmpty(scopeCode)) {
                        IConfigManager configManager = AppFactory.instance().getConfigManager();
                        if (configManager != null) {
                            IConfigBean serviceBean = configManager.getServiceBean(BundleKey.COMPONENT_ID);
                            if (serviceBean != null) {
                                String scodeCpde = serviceBean.getProperty(KEY_SENSITIVE_SCOPE_CODE, null);
                                if (!TextUtils.isEmpty(scodeCpde)) {
                                    scopeCode = scodeCpde;
                                }
                            }
                        }
                    }

                    return scopeCode;
                }

                @Override
                public int getReplaceStrategy() {
                    return 18;
                }
            };
        }

        return mDefault;
    }
}
