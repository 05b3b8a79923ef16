/*
 * Mutable holder for the query options of an activity list request. Every field is public and is
 * set directly by callers.
 */
package com.nd.sdp.entiprise.activity.sdk.base;

import com.nd.sdp.imapp.fix.Hack;

public class ActParamGetActs {
    public String scope_type;
    public String scope_id;
    public String name;
    /*
       *  0 新建；
       *  1 可报名(开始时间到截止时间);
       *  2 开始清点（由系统定时器控制）；
       *  3 结束（由系统定时器控制）；
       *  300表示删除。
       */
    public String status;
    public String creator;
    /**
     * -1 matches neither ActivityConst.ACT_JOIN value, which are 0 for joined and 1 for not
     * joined.
     */
    public int join = -1;
    public String uid;
    public String filter;
    public String limit;
    public String offset;
    public String tag_ids;
    public String beginDate;
    public String endDate;
    /**
     * -1 matches neither ActivityConst.ACT_MODE value, which are 0 for offline and 1 for online.
     */
    public int mode = -1;
    /**
     * Defaults to 0, which equals ActivityConst.ACT_STRATEGY.NONE.
     */
    public int strategy;
    public String geoLocation;
    public String lastUpdater;
    public boolean count;
    public String requireApprove;

    public ActParamGetActs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
