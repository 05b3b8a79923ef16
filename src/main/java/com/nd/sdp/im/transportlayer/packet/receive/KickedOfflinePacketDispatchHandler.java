/*
 * Reacts to a server notice that this client has been kicked offline. The notice is ignored when
 * the kicking device's info equals this client's unique ID, or when the packet's session is not
 * the current one. Otherwise it tells the inner transport observer, reports a TKickOffException
 * carrying session info, and then calls onKickOffByServer on the notification listener.
 */
package com.nd.sdp.im.transportlayer.packet.receive;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.businessException.TKickOffException;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.innnerManager.IPacketTransportObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.imapp.fix.Hack;

public class KickedOfflinePacketDispatchHandler  extends BaseDispatchPacketHandler{

	private static final String TAG = KickedOfflinePacketDispatchHandler.class.getSimpleName();

	public KickedOfflinePacketDispatchHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onReceived(MsgData data) {
		if(data!=null) {
			UserAccess.KickedOfflineNotify notify;
			try {
				notify = UserAccess.KickedOfflineNotify.parseFrom(data.getData());
				if(null == notify) {
					return;
				}
				
				String kickerDeviceInfo = notify.getKickerDeviceInfo();
				Log.d(TAG, "kickerDeviceInfo: " + kickerDeviceInfo);
				// The comparison is on the unique ID string, so a match ends handling before any
				// session check or notification.
				if(ClientInfo.getUniqueId().equals(kickerDeviceInfo)) {
					Log.d(TAG, "kicked by current device");
					return;
				}
			} catch (InvalidProtocolBufferException e) {
				// If the payload cannot be parsed, the device check is skipped and handling
				// continues as an ordinary kick.
				ThrowableExtension.printStackTrace(e);
			}

			// The session text for the exception comes from the session object when present, and
			// otherwise only from the session ID.
			String strSessionInfo = "";
			if(data.getSession() != null) {
				TransportLogUtils.UploadLogE(TAG, data.getSession().getSessionInfo());
				strSessionInfo = "Session Info:" + data.getSession().getSessionInfo();
			} else {
				strSessionInfo = "Session Info:" + data.getSessionID();
			}

			// A kick aimed at a session other than the current one is dropped, so only the live
			// session is torn down.
			if(! PacketHelper.isCurrentSession(data.getSessionID())) {
				return;
			}

			// The transport observer is told first; the notification listener then gets the
			// exception, and the kick-off callback comes last.
			IPacketTransportObserver observer = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
			if(observer != null) {
				observer.onKickOffByServer();
			}

			TKickOffException e = new TKickOffException(strSessionInfo);

			mNotification.onExceptionHappened(e);

			printServerDispatchBriefInfo(data);

			mNotification.onKickOffByServer();

		}

	}

}
