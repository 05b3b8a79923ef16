/*
 * Stand-in for the lottery UI's settings (com.nd.android.u.tast.lottery.util.LotteryConfig): the properties of the
 * lottery component (com.nd.social.lottery); that component is not in the repository, so the defaults answer.
 */
package com.nd.android.u.tast.lottery.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public final class LotteryConfig {

    private static final LotteryConfig INSTANCE = new LotteryConfig();

    private LotteryConfig() {
    }

    public static LotteryConfig getInstance() {
        return INSTANCE;
    }

    /** The component's property as text ("true" / "false"), or defaultValue. */
    public String getConfigBoolean(String key, String defaultValue) {
        ComponentBase component = AppFactory.instance().getComponent("com.nd.social.lottery");
        return component == null ? defaultValue
                : String.valueOf(component.getPropertyBool(key, Boolean.parseBoolean(defaultValue)));
    }
}
