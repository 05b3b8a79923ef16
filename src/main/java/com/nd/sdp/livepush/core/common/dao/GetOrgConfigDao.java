/*
 * Fetches the organization's configuration from the live server and copies its values into static
 * settings that other classes read. getResourceUri builds the address from the live host and the
 * current org id. doNet performs the GET and writes OrgConfig and VLC_Config before returning the
 * response. constructHeadList adds an sdp-biz-type header only when a biz type value is set.
 */
package com.nd.sdp.livepush.core.common.dao;

import android.text.TextUtils;

import com.torsavio.chatroom.VLC_Config;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsBaseDao;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 获取机构信息DAO
 */
public class GetOrgConfigDao extends MarsBaseDao<OrgConfigResp, MarsNetEntity> {
    public GetOrgConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        //直播host
        String http = SmartLivePushEnvironment.getLiveServerHost();

        // The org id is appended as the last path segment; for example, org id 123 gives the live
        // host followed by /api/configs/123.
        return http + "/api/configs/" + SmartLiveSDPManager.instance.getOrgID();
    }

    @Override
    protected OrgConfigResp doNet(MarsNetEntity netEntity) throws DaoException {
        // The static settings are assigned only after get() returns, so if it throws DaoException
        // they all keep their previous values.
        OrgConfigResp body = get();
        OrgConfig.SHOW_NUM = body.getShow_num();
        OrgConfig.PRODUCT_TYPE = body.getProduct_type();

        VLC_Config.CHATROOM_STATUS = body.getChatroom_status();
        VLC_Config.IF_LIMIT_MSG = body.getIf_limit_msg();
        VLC_Config.MSG_FREQUENCY = body.getMsg_frequency();
        VLC_Config.IF_SHOW_VIP = body.getIf_show_vip();
        VLC_Config.IF_SHOW_GRADE = body.getIf_show_grade();

        return body;
    }

    @Override
    public List<Header> constructHeadList() {
        // A null or empty biz type makes this return null rather than an empty list.
        if (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) return null;
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("sdp-biz-type",
                SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));
        return headers;
    }


    /**
     * 机构Config
     */
    public static class OrgConfig {
        /**
         * These are the defaults, 0 and 1, until doNet copies in the server values; as statics,
         * one fetch changes them for every reader in the process.
         */
        public static int SHOW_NUM = 0;
        public static int PRODUCT_TYPE = 1;

        public OrgConfig() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
