/*
 * Builds the profile page's HTTP reads against the pblHost service. Each one runs through
 * StarCommandHelper.doHttpCommand, which calls execute and hands the parsed result or the failure
 * to the given StarCallBack. Each request is a GET whose JSON response is mapped onto the named
 * class. The uid and flags are captured as finals so the anonymous request can use them when it
 * runs. The badge request differs: it uses a full address supplied by the caller instead of one
 * built from the host.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.pbl.pblcomponent.home.domain.MeHeadCacheInfo;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

import java.util.HashMap;

/**
 * 个人主页的数据（pblHost）：功能列表、动态、吉祥物消息、名片头部；功能的红点地址
 */
public final class CardCmd {

    private CardCmd() {
    }

    /**
     * 用户 uid 的功能；isOther 为 true 时是他人主页上的功能
     */
    public static void loadFuncData(StarCallBack<FunctionInfo> callBack, final long uid, final boolean isOther) {
        StarCommandHelper.doHttpCommand(new StarRequest<FunctionInfo>() {
            @Override
            public FunctionInfo execute() throws Exception {
                // The boolean is appended as text, so the query reads is_other=true or
                // is_other=false.
                return getDao().doGet(PblEnv.getInstance().getPblHost() + "/v0.1/users/" + uid
                        + "/functions?is_other=" + isOther, null, FunctionInfo.class);
            }
        }, callBack);
    }

    public static void loadDynamicData(StarCallBack<DynamicInfo> callBack, final long uid) {
        StarCommandHelper.doHttpCommand(new StarRequest<DynamicInfo>() {
            @Override
            public DynamicInfo execute() throws Exception {
                return getDao().doGet(PblEnv.getInstance().getPblHost() + "/v0.1/users/" + uid + "/dynamic",
                        null, DynamicInfo.class);
            }
        }, callBack);
    }

    public static void getMascot(StarCallBack<MascotInfo> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<MascotInfo>() {
            @Override
            public MascotInfo execute() throws Exception {
                return getDao().doGet(PblEnv.getInstance().getPblHost() + "/v0.1/mascots", null, MascotInfo.class);
            }
        }, callBack);
    }

    /**
     * 名片头部：昵称、等级、经验、签到天数
     */
    public static void loadHeadData(StarCallBack<MeHeadCacheInfo> callBack, final long uid) {
        StarCommandHelper.doHttpCommand(new StarRequest<MeHeadCacheInfo>() {
            @Override
            public MeHeadCacheInfo execute() throws Exception {
                // The response parses into MeHeadCacheInfo, the same type LifeHomeHeadFragment
                // shows and stores as JSON for the current user.
                return getDao().doGet(PblEnv.getInstance().getPblHost() + "/v0.1/users/" + uid + "/card",
                        null, MeHeadCacheInfo.class);
            }
        }, callBack);
    }

    /**
     * 功能的红点地址：回答 badge_type、badge_message
     */
    public static void requestHttpBadge(StarCallBack<HashMap> callBack, final String url) {
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // The url is used exactly as given, with no host prefix. The response is a generic
                // map, so callers read the badge keys by name.
                return getDao().doGet(url, null, HashMap.class);
            }
        }, callBack);
    }
}
