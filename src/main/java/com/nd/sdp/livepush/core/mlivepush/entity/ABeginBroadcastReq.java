/*
 * Request body for starting a broadcast, carrying plat, force_open and display with a getter and
 * setter for each. plat defaults to 2 and force_open comes from the constructor. display is
 * decided by an instance initializer from the org's product type at construction time, and later
 * changes to the product type do not affect an existing request.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;

/**
 * 开始直播
 */
public class ABeginBroadcastReq extends MarsNetEntity {

    // 1: 表示上传视频数据。
    // 2: 表示上传音频数据。默认为2
    private long plat = 2;

    /**
     * 默认是不强制开启直播直接播放视频,0：正常上行直播流， 1：强制开启声音，2：强制关闭声音,默认0
     */
    private long force_open;

    /**
     * 是否为老师投票直播（投票状态显示）1：不显示，0：显示，默认0
     */
    private long display = 0;

    {
        // Runs after the field initializer has set display to 0 and before the constructor body. A
        // product type of 2 gives 1 and any other value gives 0, and setDisplay can still override
        // the result later.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
            display = 1;
        } else {
            display = 0;
        }
    }

    /**
     * @param support_live_open  是否支持视频直播
     * @param force_open         是否强制开启直播,0：正常上行直播流， 1：强制开启声音，2：强制关闭声音,默认0
     */
    public ABeginBroadcastReq(boolean support_live_open, long force_open) {
        this.force_open = force_open;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPlat() {
        return plat;
    }

    public void setPlat(long plat) {
        this.plat = plat;
    }

    public long getForce_open() {
        return force_open;
    }

    public void setForce_open(long force_open) {
        this.force_open = force_open;
    }

    public long getDisplay() {
        return display;
    }

    public void setDisplay(long display) {
        this.display = display;
    }
}
