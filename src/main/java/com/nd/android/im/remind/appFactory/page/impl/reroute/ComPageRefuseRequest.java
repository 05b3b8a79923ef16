/*
 * Registers the page name "refuse" so that PageProxy forwards navigation to it to the reroute
 * handler with that name.
 */
package com.nd.android.im.remind.appFactory.page.impl.reroute;

import com.nd.sdp.imapp.fix.Hack;

public class ComPageRefuseRequest extends PageProxy {
    private static final String Page_Refuse = "refuse";

    public ComPageRefuseRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return Page_Refuse;
    }
}
