/*
 * Holds a request type plus either a text and voice message or a uid and forceNet flag, depending
 * on which constructor is used.
 */
package com.nd.android.flower.model;

import com.nd.sdp.imapp.fix.Hack;

public class SendRequest {
	public String type;
	public String textMsg;
	public String voiceMsg;
	public String uid;
	public boolean forceNet;
	
	/**
	 * uid is left null and forceNet false.
	 */
	public SendRequest(String type, String textMsg, String voiceMsg) {
		super();
		this.type = type;
		this.textMsg = textMsg;
		this.voiceMsg = voiceMsg;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public SendRequest(String type, String uid, boolean forceNet) {
		super();
		this.type = type;
		this.uid = uid;
		this.forceNet = forceNet;
	}
	
	/**
	 * Only the type is set. The other fields keep their defaults of null and false.
	 */
	public SendRequest(String type) {
		super();
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public String getVoiceMsg() {
		return voiceMsg;
	}
	
	public String getUid() {
		return uid;
	}

	public boolean getForceNet() {
		return forceNet;
	}
}
