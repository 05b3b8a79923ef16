/*
 * Supplies one shared censor configuration for the text editor's multiple-censor checks.
 * INSTANCE() lazily creates the single GlobalCensorDelegate, and getDefault() lazily creates and
 * then reuses one DefaultMultipleCensorActionDelegate subclass. That subclass turns off automatic
 * error toasts, takes its error text from a string resource, and returns fixed highlight-tag and
 * replace-strategy values. Its scope code comes from the app configuration under
 * KEY_SENSITIVE_SCOPE_CODE, read on first use and cached once found.
 */
package com.nd.ele.android.note.usecase.censor;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultMultipleCensorActionDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.frame.util.AppContextUtils;

public class GlobalCensorDelegate {

    /**
     * Key looked up in the service-level config bean to get the censor scope code.
     */
    public static final String KEY_SENSITIVE_SCOPE_CODE = "KEY_SENSITIVE_SCOPE_CODE";

    private static GlobalCensorDelegate sInstance;

    private GlobalCensorDelegate(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static final GlobalCensorDelegate INSTANCE() {
        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }
        return sInstance;
    }

    private MultipleCensorActionDelegate mDefault;

    //统一默认配置
    public MultipleCensorActionDelegate getDefault() {

        // The delegate is built once; later calls return this same object, so its cached scope
        // code is shared by all callers.
        if (mDefault == null) {
            mDefault = new DefaultMultipleCensorActionDelegate() {

                // Stays empty until a non-empty code is found in the config; while empty, every
                // getScopeCode() call reads the config again.
                String scopeCode = "";

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    // Returning false leaves it to the caller to show getErrorToastMessage() when
                    // a check fails.
                    return false;
                }

                @Override
                public String getErrorToastMessage() {
                    // Resolved on each call through the application context, so it follows the
                    // current locale.
                    return AppContextUtils.getContext()
                            .getString(R.string.ele_note_censor_check_error);
                }

                @Override
                public String getHighlightTag() {
                    return "HL";
                }

                @Override
                public String getScopeCode() {

                    // Reads the config only while no code has been cached, so a code added later
                    // can still be picked up but is never read again once stored.
                    if (TextUtils.isEmpty(scopeCode)) {
                        IConfigManager configManager = AppFactory.instance()
                                .getConfigManager();
                        if (configManager != null) {
                            IConfigBean configBean = configManager
                                    .getServiceBean("com.nd.sdp.component.ele-note");
                            if (configBean != null) {
                                // A missing key yields null and an empty value is ignored; either
                                // way scopeCode stays empty and an empty string is returned.
                                String code = configBean.getProperty(KEY_SENSITIVE_SCOPE_CODE, null);
                                if (!TextUtils.isEmpty(code)) {
                                    this.scopeCode = code;
                                }
                            }
                        }
                    }

                    return this.scopeCode;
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
