/*
 * Holds messages awaiting a core-layer result in one process-wide enum instance, keyed by local
 * message id. getCacheMessage takes an entry out, so each cached message can be claimed only once.
 */
package com.nd.sdp.im.imcore.operator;

import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportExceptionReporter;

import java.util.concurrent.ConcurrentHashMap;

public enum OperatingMessageCache {
	instance;
	
	private ConcurrentHashMap<String, ISendMessage> cacheMap = new ConcurrentHashMap<String, ISendMessage>();
	
	public void addCache(ISendMessage iSendMessage) {
		try {
			if(iSendMessage != null){
				// A later message with the same local id replaces the earlier one. A null id makes
				// the map throw, which is caught and reported.
				cacheMap.put(iSendMessage.getLocalMsgID(), iSendMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TransportExceptionReporter.reportException("CODE_CACHE_ERROR", iSendMessage != null ? iSendMessage.getClass().getName() : "CODE_CACHE_ERROR", e);
		}
	}
	
	public ISendMessage getCacheMessage(String localMsgId) {
		if(localMsgId == null){
			return null;
		}
		
		ISendMessage sendMessage = null;
		try {
			// This is a removal, not a lookup: a second call with the same id returns null.
			sendMessage = cacheMap.remove(localMsgId);
		} catch (Exception e) {
			e.printStackTrace();
			TransportExceptionReporter.reportException("CODE_CACHE_ERROR", "pid == " + localMsgId, e);
			sendMessage = null;
		}
		return sendMessage;
	}

	public void clear() {
		cacheMap.clear();
	}
	
}
