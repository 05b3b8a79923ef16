/*
 * Control message of type FORCE_OFF_LINE that takes this client offline. On receipt,
 * processBusiness notifies the MessageDispatcher of the forced offline, stops the IM connection
 * service, and finishes processing. When sent, putValue writes the command, an "android" origin,
 * the current server time and the pointId given through setPointId.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_ForceOffline extends ControlBody {
    private static final long serialVersionUID = -5699312269741403332L;

    public ControlBody_ForceOffline() {
        super();
        mIsNeedFeedback = true;
        mControlType = "FORCE_OFF_LINE";
        mSender = new DefaultMessageSender();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ProcessorResult processBusiness(@NonNull IMMessage message) {
        MessageDispatcher.instance.onForceOffLine();

        //收到该指令后停止消息服务
        CoreSdkImpl.getConnectService().stopIM();

        // FINISH is the only outcome, so nothing further is done with this message after the
        // service stops.
        return ProcessorResult.FINISH;
    }

    @Override
    public void putValue(JSONObject json) throws JSONException {
        json.put("cmd", "FORCE_OFF_LINE");
        json.put("from", "android");
        // The time comes from IMServerTimeUtil's server-corrected clock rather than the device
        // clock.
        json.put("time", IMServerTimeUtil.getInstance().computeServerTime());
        // pointId is 0 if setPointId was never called.
        json.put("point_id", pointId);
    }

    private long pointId;

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public long getPointId() {
        return pointId;
    }

}
