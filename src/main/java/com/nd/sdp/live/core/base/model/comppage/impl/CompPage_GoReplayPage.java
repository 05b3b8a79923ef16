/*
 * Page entry replay_detail that starts SmartLivePlayActivity in replay mode for the recording id
 * carried in the page URI's rid parameter. executeGoPage checks the URI and its parameter map
 * before launching. getFullCmp builds the matching cmp URI, so other code can link back to this
 * page with the same key.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * 跳转到回播
 */

public final class CompPage_GoReplayPage extends CompPage_Base {

    /**
     * Query key read by executeGoPage and written by getFullCmp; both must use the same key for a
     * built link to open the right replay.
     */
    private static final String PAGE_PARM_RID = "rid";

    private static final String PAGE_INDEX = "replay_detail";
    /**
     * Base cmp URI for the replay page; getFullCmp appends the rid query to it.
     */
    private static final String PAGE_CHAT_ID = "cmp://com.nd.sdp.component.videolive/" + PAGE_INDEX;

    public CompPage_GoReplayPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void executeGoPage(Context context, PageUri param) {
        // A null URI or parameter map leaves nothing to replay, so the call returns quietly
        // without starting any screen.
        if (param == null || param.getParam() == null) {
            return;
        }
        // Without a rid key the launch is skipped entirely rather than starting the player with an
        // empty id.
        if (!param.getParam().containsKey(PAGE_PARM_RID)) {
            return;
        }

        // The empty default only survives if the lookup below throws; a key mapped to null still
        // yields a null rid.
        String rid = "";
        try {
            rid = param.getParam().get(PAGE_PARM_RID);

        } catch (NumberFormatException e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }

        // rid is passed on as the raw string; no numeric parsing or format check happens here.
        SmartLivePlayActivity.startLiveReplay(context, rid);
    }

    @Override
    public String getPageName() {
        return PAGE_INDEX;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        return new PageWrapper("com.nd.sdp.live.impl.play.SmartLivePlayActivity");
    }

    @Override
    public String getRbacCode() {


        return "close_watch_replay";
    }

    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {

    }

    @Contract(pure = true)
    @NotNull
    public static String getFullCmp(String rid) {
        return PAGE_CHAT_ID + "?" + PAGE_PARM_RID + "=" + rid;
    }
}
