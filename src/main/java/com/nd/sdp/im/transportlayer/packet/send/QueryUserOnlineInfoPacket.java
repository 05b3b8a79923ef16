/*
 * Asks the server for the online state of a list of user ids and reports each returned entry to
 * mNotification one at a time. getBody addresses the request to a user resource built from the
 * transport manager's current URI. It returns null while that URI is empty. onServerResponse
 * parses QueryOnlineInfoResponse and converts each OnlineInfo into an IMOnlineInfo through
 * toIMOnlineInfo and toPlatformArray. A failed send is not reported.
 */
package com.nd.sdp.im.transportlayer.packet.send;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Package.Body;
import com.nd.sdp.im.protobuf.rpc.Package.RequestMsg;
import com.nd.sdp.im.protobuf.rpc.Package.Uri;
import com.nd.sdp.im.protobuf.rpc.Sync.OnlineInfo;
import com.nd.sdp.im.protobuf.rpc.Sync.QueryOnlineInfoRequest;
import com.nd.sdp.im.protobuf.rpc.Sync.QueryOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;
import com.nd.sdp.im.transportlayer.codec.CreateCommonRes;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 业务侧显示用户在线状态
 * 
 */
public class QueryUserOnlineInfoPacket extends SDPBaseSendPacket {
	
	/**
	 * The list is kept by reference, so copies made by genNewPacketCopy share the same list
	 * object.
	 */
	private List<String> uids;

	public QueryUserOnlineInfoPacket(List<String> uids) {
		super(MessagePriority.HIGH, 60, 1);

		// A null or empty list throws, so every request names at least one uid.
		if (uids == null || uids.isEmpty()) {
			throw new IllegalArgumentException("Uid list can not be empty.");
		}

		this.uids = uids;
		// The query is not reserved for the next connection; mNeedAck is not set here.
		mNeedReserveToNextConnection = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public byte[] getBody() {
		
		printPacketInfo();
		
		byte[] data = null;

		// The target is read on each getBody call, so a retried copy picks up whatever URI is
		// current at that moment.
		String currentURI = TransportLayerFactory.getInstance().getTransportManager().getCurrentURI();

		if (!TextUtils.isEmpty(currentURI)) {
			
			Uri toUri = CreateCommonRes.createUriResourceUser(currentURI);

			QueryOnlineInfoRequest onlineInfoRequest = QueryOnlineInfoRequest.newBuilder()
					.addAllUids(uids)
					.build();

			RequestMsg.Builder req = RequestMsg.newBuilder();
			req.setMethodId(20503)
					.setSeq(mSeq)
					.setData(onlineInfoRequest.toByteString());

			Body b = Body.newBuilder().addTargets(toUri).addMsgs(req.build().toByteString()).build();

			data = PacketHelper.genTransportByteStream(b.toByteArray());
		}

		return data;
	}

	@Override
	public SDPBaseSendPacket genNewPacketCopy() {
		QueryUserOnlineInfoPacket packet = new QueryUserOnlineInfoPacket(uids);
		packet.copyRetryTime(this);
		return packet;
	}

	@Override
	public void onSendFailed() {}

	@Override
	public void onServerResponse(MsgData msgData) {
		if (null == msgData) {
			return;
		}

		printResponseInfo(msgData);

		try {
			QueryOnlineInfoResponse onlineInfoResponse = QueryOnlineInfoResponse.parseFrom(msgData.getData());
			List<OnlineInfo> onlineInfos = onlineInfoResponse.getOnlineInfosList();
			// An empty reply produces no callback at all.
			if (null == onlineInfos || onlineInfos.isEmpty()) {
				return;
			}

			for (OnlineInfo info : onlineInfos) {
				if (info == null) {
					continue;
				}
				
				IMOnlineInfo imOnlineInfo = toIMOnlineInfo(info);
				if (null != imOnlineInfo) {
					// There is one callback per user: a reply with three entries calls the upper
					// layer three times, not once with a list.
					mNotification.onQueryUserOnlineInfoResponse(imOnlineInfo);
				}
			}

		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	private IMOnlineInfo toIMOnlineInfo(OnlineInfo info) {
		if (info == null) {
			return null;
		}
		
		IMOnlineInfo imOnlineInfo = new IMOnlineInfo();
		imOnlineInfo.uid = info.getUid();
		imOnlineInfo.isIOsPushing = info.getIospushing();
		// platforms is null, not an empty array, when the user has no online platform types.
		imOnlineInfo.platforms = toPlatformArray(info.getOnlinePlatformTypeList());
		
		return imOnlineInfo;
	}
	
	private int[] toPlatformArray(List<Integer> platforms) {
		if (platforms == null || platforms.isEmpty()) {
			return null;
		}
		
		// Each Integer is unboxed, so a list [1, 2] becomes int[]{1, 2}.
		int[] result = new int[platforms.size()];
		for (int i = 0; i < platforms.size(); i++) {
			result[i] = platforms.get(i);
		}
		
		return result;
	}
}
