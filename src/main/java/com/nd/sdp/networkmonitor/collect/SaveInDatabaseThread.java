/*
 * A Runnable that turns one NetworkRecord into a NetworkMonitorCell and saves it through
 * NetMonitorCache. It stops early when no Context is available or when WhiteAccess.pass rejects
 * the record's URL and status code. Device and app versions, the user id, request details and
 * operator info are copied over. Each NetworkRecordIndex becomes a CostDetail and is also added
 * into one CostTotal. Any Throwable is logged and reported instead of being thrown out of run().
 */
package com.nd.sdp.networkmonitor.collect;

import android.content.Context;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.utils.AppUtils;
import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.WhiteAccess;
import com.nd.sdp.networkmonitor.greendao.CostDetail;
import com.nd.sdp.networkmonitor.greendao.CostTotal;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储数据到本地数据库（后台线程）
 */
public class SaveInDatabaseThread implements Runnable {

    /**
     * Read only when run() executes, so the record's values are taken at save time rather than
     * when the task is created.
     */
    NetworkRecord record;

    public SaveInDatabaseThread(NetworkRecord record) {
        this.record = record;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        try {
            Context context = ApmHttpNetworkMonitorPlugin.getContext();
            String uid = "";
            if (context == null) {
                MafLog.error("saveInDatabase occur context is null");
                return;
            }

            PlutoApmConfig config = ApmHttpNetworkMonitorPlugin.getConfig();
            if (config == null) {
                MafLog.error("saveInDatabase occur config is null");
                // A missing config does not stop the save: the row gets uid "-1", and the null
                // config is still passed to WhiteAccess.pass.
                uid = "-1";
            } else {
                uid = config.getUid();
            }
            boolean canSave = WhiteAccess.pass(context, config, this.record.getUrl(),
                    this.record.getStatus_code());
            if (!canSave) {
                MafLog.log("saveInDatabase ignore save");
                return;
            }
            NetworkMonitorCell data = new NetworkMonitorCell();
            data.setSystem_version(AppUtils.getSystemVersion());
            data.setApp_version(AppUtils.getAppVersionName(context));
            data.setBuild_version(AppUtils.getAppVersion(context));
            data.setOpen_ip(this.record.getOpenIP());
            data.setUid(uid);
            data.setMethod(this.record.getMethod());
            data.setHeaders(this.record.getHeaders());
            // Total traffic is received plus sent bytes; for example, 2048 received plus a zero
            // send size stored as 1 gives 2049.
            data.setSize(this.record.getRcvSize() + this.record.getSendSize());
            data.setHostname(this.record.getHostname());
            data.setNetwork_type(this.record.getNetwork_type());
            data.setTimestamp(this.record.getTimestamp());
            // getElapsed() sums the same five per-index costs that are added into CostTotal below.
            data.setElapsed(this.record.getElapsed());
            data.setStatus_code(this.record.getStatus_code());
            data.setUrl(this.record.getUrl());
            data.setStack(this.record.getStack());
            data.setNetwork_info(Utils.getOperators(context));
            CostTotal costTotal = new CostTotal();
            List<CostDetail> costDetails = new ArrayList<CostDetail>();
            if (!ListUtils.isEmpty(this.record.getIndexList())) {
                // Each index is read once for its CostDetail and again for the totals; the cost
                // methods recompute from the stored times, so both reads agree.
                for (NetworkRecordIndex index : this.record.getIndexList()) {
                    if (index != null) {
                        CostDetail cd = new CostDetail();
                        cd.setClient_block(index.clientBlock());
                        cd.setDns(index.dnsCost());
                        cd.setTssl(index.tsslCost());
                        cd.setUrl(index.getUrl());
                        cd.setFirst(index.firstCost());
                        cd.setEnd(index.endCost());
                        costDetails.add(cd);
                        costTotal.addBlock(index.clientBlock());
                        costTotal.addDns(index.dnsCost());
                        costTotal.addTssl(index.tsslCost());
                        costTotal.addFirst(index.firstCost());
                        costTotal.addEnd(index.endCost());
                    }
                }
            }
            // When CostTotal reports itself empty it is stored as null, and an empty detail list
            // is stored as null too.
            if (costTotal.isEmpty()) {
                costTotal = null;
            }
            data.setCost_total(costTotal);
            if (costDetails.size() == 0) {
                costDetails = null;
            }
            data.setCost_detail(costDetails);
            NetMonitorCache.save(context, data);
        } catch (Throwable e) {
            MafLog.error(e);
            ExceptionSenderManager.send("apm-network", 0, "apm network save error", e, 1,
                    "");
        }
    }
}
