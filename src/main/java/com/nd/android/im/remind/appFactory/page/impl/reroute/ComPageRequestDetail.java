/*
 * Registers the page name "detail" so that PageProxy forwards navigation to it to the reroute
 * handler with that name.
 */
package com.nd.android.im.remind.appFactory.page.impl.reroute;

import com.nd.sdp.imapp.fix.Hack;

public class ComPageRequestDetail extends PageProxy {
    private static final String Page_Detail = "detail";

    public ComPageRequestDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return Page_Detail;
    }
}
