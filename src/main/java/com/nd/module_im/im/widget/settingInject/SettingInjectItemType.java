/*
 * Defines three int codes, 0 to 2, for the kinds of injected setting rows: one label, two labels
 * or a switch.
 */
package com.nd.module_im.im.widget.settingInject;

import com.nd.sdp.imapp.fix.Hack;

public class SettingInjectItemType {
    public static final int ONE_LABEL = 0;
    public static final int TWO_LABEL = 1;
    public static final int SWITCH_COMPAT = 2;

    public SettingInjectItemType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
