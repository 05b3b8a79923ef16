/*
 * Loads the current organization's live configuration from /api/configs/{orgId} and copies the
 * response into process-wide static settings. OrgConfig receives the limits, recommendation
 * settings and time slots, and VLC_Config receives the chatroom options. doNet does both the
 * request and the copying, so these statics keep their defaults until it has run and are
 * overwritten on every later run. constructHeadList adds the sdp-biz-type header only when a biz
 * type is configured.
 */
package com.nd.sdp.live.core.config.dao;

import android.text.TextUtils;

import com.torsavio.chatroom.VLC_Config;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.play.entity.SlotTimes;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDao;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GetOrgConfigDao extends MarsBaseDao<OrgConfigResp, MarsNetEntity> {

    public GetOrgConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The org id is read when the URI is built, so each request follows whichever org the
        // manager holds at that moment.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/configs/" + SmartLiveSDPManager.instance.getOrgID();
    }

    @Override
    protected OrgConfigResp doNet(MarsNetEntity request) throws DaoException {
        // The code below dereferences the response and its chatroom object directly, so both must
        // be non-null for the copy to complete.
        OrgConfigResp orgConfigResp = get();
        OrgConfig.LIVE_LIMIT = orgConfigResp.getLive_limit();
        OrgConfig.LIVE_WATCH_LIMIT = orgConfigResp.getLive_watch_limit();
        OrgConfig.DEBUG_WATCH_LIMIT = orgConfigResp.getDebug_watch_limit();
        OrgConfig.IF_RECOMMEND = orgConfigResp.getIf_recommend();
        OrgConfig.SHOW_NUM = orgConfigResp.getShow_num();
        OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE = orgConfigResp.getChatroom().getSync_replay_history_message();
        OrgConfig.VIEW_HISTROY_MESSAGE = orgConfigResp.getChatroom().getView_history_message();
        OrgConfig.PRODUCT_TYPE = orgConfigResp.getProduct_type();
        VLC_Config.CHATROOM_STATUS = orgConfigResp.getChatroom_status();
        VLC_Config.IF_LIMIT_MSG = orgConfigResp.getIf_limit_msg();
        VLC_Config.MSG_FREQUENCY = orgConfigResp.getMsg_frequency();
        VLC_Config.IF_SHOW_VIP = orgConfigResp.getIf_show_vip();
        VLC_Config.IF_SHOW_GRADE = orgConfigResp.getIf_show_grade();

        // Slots are matched by order: 0 sets the whole day, 1 the morning and 2 the afternoon.
        // Other orders are ignored, and if two slots share an order the later one in the list
        // wins.
        List<SlotTimes> list = orgConfigResp.getLive_slot_times();
        // A null slot list leaves the earlier or default hours unchanged.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getOrder() == 0) {
                    // start is narrowed to int to fit the int *_BEGIN fields, while end values
                    // stay long.
                    OrgConfig.ALL_BEGIN = (int) list.get(i).getStart();
                    OrgConfig.ALL_END = list.get(i).getEnd();
                }
                if (list.get(i).getOrder() == 1) {
                    OrgConfig.AM_BEGIN = (int) list.get(i).getStart();
                    OrgConfig.AM_END = list.get(i).getEnd();
                }
                if (list.get(i).getOrder() == 2) {
                    OrgConfig.PM_BEGIN = (int) list.get(i).getStart();
                    OrgConfig.PM_END = list.get(i).getEnd();

                }
            }
        }
        return orgConfigResp;
    }

    @Override
    public List<Header> constructHeadList() {
        // With no biz type set, this returns null rather than an empty list, so the header is sent
        // only for a non-empty value.
        if (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            return null;
        }
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE));
        return headers;
    }

    /**
     * Mutable static settings whose defaults apply until doNet fills them from the server; readers
     * anywhere see the last loaded values. The default morning window of hours 0 to 14 and
     * afternoon window of 10 to 24 overlap between 10 and 14.
     */
    public static class OrgConfig {
        /**
         * 直播场次限制
         */
        public static long LIVE_LIMIT = -1;
        /**
         * 直播观看限制
         */
        public static long LIVE_WATCH_LIMIT = -1;
        /**
         * 开发者观看后台数据限制
         */
        public static long DEBUG_WATCH_LIMIT = -1;
        /**
         * 组织上午时段开始时间,单位：时
         */
        public static int AM_BEGIN = 0;
        /**
         * 组织上午时段结束时间,单位：时
         */
        public static long AM_END = 14;
        /**
         * 组织下午时段开始时间,单位：时
         */
        public static int PM_BEGIN =10;
        /**
         * 组织下午时段结束时间,单位：时
         */
        public static long PM_END =24;
        /**
         * 组织全天时段开始时间,单位：时
         */
        public static int ALL_BEGIN = 0;
        /**
         * 组织全天时段结束时间,单位：时
         */
        public static long ALL_END = 24;

        /**
         * 是否推荐我的直播
         * 默认不推荐
         */
        public static long IF_RECOMMEND = 0;
        /**
         * 展示条数
         */
        public static long SHOW_NUM = 0;

        /**
         * 是否同步回放消息，0表示不同步，1表示同步
         */
        public static long SYNC_REPLAY_HISTROY_MESSAGE = 0L;
        /**
         * 是否允许用户查看历史信息，0表示不允许，1表示允许
         */
        public static long VIEW_HISTROY_MESSAGE = 1L;
        /**
         * 产品类型
         */
        public static long PRODUCT_TYPE = 1L;

        public OrgConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
