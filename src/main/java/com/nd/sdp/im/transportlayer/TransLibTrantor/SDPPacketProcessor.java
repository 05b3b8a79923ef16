/*
 * Turns framed socket bytes into message objects and passes each received message on for
 * processing. generatePacketFromRawData needs a header made by generatePacketHeader, because it
 * casts that header to SDPPacketHeader to read the operation. onNewPacketReceived tags each
 * message with its session. It then handles the message on the calling thread while the manager
 * reports no connection, and on a shared pool once connected.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.trantor.core.packet.PacketHeader;
import com.nd.sdp.trantor.core.packet.PacketProcessor;
import com.nd.sdp.trantor.core.packet.ParsedPacket;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.transportlayer.ITransportLayerManager;
import com.nd.sdp.im.transportlayer.Utils.PacketHelper;
import com.nd.sdp.im.transportlayer.codec.MsgData;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatAckPacket;
import com.nd.sdp.im.transportlayer.heartbeat.HeartBeatRequestPacket;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.session.Session2;

import java.util.concurrent.ExecutorService;

public class SDPPacketProcessor implements PacketProcessor{
	public static String TAG = "SDPPacketProcessor";
	
	/**
	 * Used only once the manager reports a connection; before that, messages are handled inline.
	 */
	private ExecutorService executor = ThreadPools.getInstance().getDefaultExecutor();
	private ITransportLayerManager transportLayerManager = null;
	
	public SDPPacketProcessor(ITransportLayerManager transportLayerManager){
		this.transportLayerManager = transportLayerManager;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public ParsedPacket generatePacketFromRawData(final PacketHeader header, byte[] rawData){
		MsgData ret;
        // Any header that is not an SDPPacketHeader causes a ClassCastException here.
        int operation = ((SDPPacketHeader)header).getOperation();
        // operations 4 and 3 carry no body
        if(operation == 4 || operation == 3){
        	ret = new MsgData();
			ret.setOp(operation);
			ret.setContentLength(0);
			ret.setHeader(header);
        }
        else{
	        // The whole rawData array is taken as the body; if createMsgData yields null, null is
	        // returned with no header attached.
	        ret = PacketHelper.createMsgData((byte)operation, rawData, rawData.length);
			if(ret == null){
	        	ret = null;
	        }
	        else{
	        	ret.setHeader(header);
	        }
        }
		return ret;
	}
	@Override
	public PacketHeader generatePacketHeader(byte[] dataBuffer, int bytesRead){
		return new SDPPacketHeader(dataBuffer,bytesRead);
	}

	@Override
	public Packet generateHeartbeatRequestPacket() {
		return new HeartBeatRequestPacket();
	}
	@Override
	public Packet generatrHeartbeatAckPacket() {
		return new HeartBeatAckPacket();
	}

	@Override
	public void onNewPacketReceived(Session2 session, ParsedPacket parsedPacket) {
		final MsgData data = (MsgData) parsedPacket;
		// Attaching both the ID and the session lets later handling tell which session a message
		// arrived on.
		data.setSessionID(session.getSessionId());
		data.setSession(session);
		
		// Until connected, such as while a login reply is awaited, messages are handled at once on
		// the receiving thread in arrival order; afterwards they are queued to the pool.
		if(!transportLayerManager.isConnected()){
			PacketHelper.procNewPacketArrived(data);
		}
		else{
			executor.execute(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					PacketHelper.procNewPacketArrived(data);
				}
			});
		}

	}

}
