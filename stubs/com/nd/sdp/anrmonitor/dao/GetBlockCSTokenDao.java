// Stand-in for the block attachment token call of the maker's block-report client (com.nd.sdp.anrmonitor.dao).
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.cs.GetCSTokenDao;

public class GetBlockCSTokenDao extends GetCSTokenDao {

    public GetBlockCSTokenDao(Context ctx, PlutoApmConfig config) {
        super(ctx, config);
    }

    @Override
    protected String getScene() {
        return "block";
    }
}
