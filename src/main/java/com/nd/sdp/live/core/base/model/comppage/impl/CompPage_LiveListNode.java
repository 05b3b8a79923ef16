/*
 * Page entry node_live_list that opens SmartLiveListNodeActivity, starting it in a nested mode
 * when the page URI carries a pagelevel parameter. goPage is overridden to do the launch itself
 * and never calls executeGoPage, which this class leaves empty.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.impl.list.SmartLiveListNodeActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public final class CompPage_LiveListNode extends CompPage_Base {


    /**
     * Only the presence of this key matters; its value is never read.
     */
    final private String PAGE_LEVEL = "pagelevel";

    final private String PAGE_NAME = "node_live_list";
    final private String PAGE_CHAT_ID = "cmp://com.nd.sdp.component.videolive/" + PAGE_NAME;

    public CompPage_LiveListNode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void executeGoPage(Context context, PageUri param) {
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }


    @Override
    public void goPage(Context context, PageUri param) {
        boolean isDeeper = false;
        // Example: a URI with ?pagelevel=0 still sets isDeeper to true, while a null param, a null
        // map or a map without the key keeps it false.
        if (param != null && param.getParam() != null && param.getParam().containsKey(PAGE_LEVEL)) {
            isDeeper = true;

        }


        // The flag is the only thing passed on; other URI parameters are dropped.
        SmartLiveListNodeActivity.start(context, isDeeper);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        return new PageWrapper("com.nd.sdp.live.impl.list.SmartLiveListNodeActivity");
    }



    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {

    }
}
