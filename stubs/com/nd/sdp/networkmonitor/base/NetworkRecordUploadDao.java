// Stand-in for the network-record report call of the maker's Pluto APM SDK (com.nd.sdp.networkmonitor.base):
// posts a batch of cached network records to the APM server.
package com.nd.sdp.networkmonitor.base;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.BaseCollectDao;
import com.nd.apm.collect.req.CollectBodyReq;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;
import com.torsavio.smartbaseutils.net.MarsNetException;

import java.util.List;

public class NetworkRecordUploadDao extends BaseCollectDao<CollectionResp, NetworkRecordUploadDao.Req> {

    public NetworkRecordUploadDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getPath() {
        return "/v0.1/apm/networks";
    }

    @Override
    protected CollectionResp doNet(Req request) throws MarsNetException {
        return post(request);
    }

    public static class Req extends CollectBodyReq {
        @JsonProperty("records")
        private final List<NetworkMonitorCell> records;

        public Req(Context context, PlutoApmConfig config, List<NetworkMonitorCell> records) {
            super(context, config);
            this.records = records;
        }

        public List<NetworkMonitorCell> getRecords() {
            return records;
        }
    }
}
