// Stand-in for the block report request of the maker's block-report client (com.nd.sdp.anrmonitor.dao): the app
// and device header of every APM report plus the block.
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.req.CollectBodyReq;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;

public class BlockMonitorReq extends CollectBodyReq {

    @JsonProperty("block")
    private BlockMonitorBean block;

    public BlockMonitorReq(Context context, PlutoApmConfig config, BlockMonitorBean block) {
        super(context, config);
        this.block = block;
    }

    public BlockMonitorBean getBlock() {
        return block;
    }
}
