/*
 * Requests read cursors for a batch of partners, each described by a PartnerInfo, through the
 * core-layer operator.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.os.RemoteException;

import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.List;

public class GetPartnerReadCursorBatch extends BaseCoreAction {

    private List<PartnerInfo> partnerInfos;

    public GetPartnerReadCursorBatch(Context context, List<PartnerInfo> partnerInfos) {
        super(context);

        // A null or empty list throws IllegalArgumentException, so doAction always passes at least
        // one partner.
        if (partnerInfos == null || partnerInfos.isEmpty())
            throw new IllegalArgumentException("Param partnerInfos can not be empty.");

        this.partnerInfos = partnerInfos;
    }

    @Override
    protected void doAction() {
        try {
            mCoreLayerOperator.getPartnerReadCursorBatch(partnerInfos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
