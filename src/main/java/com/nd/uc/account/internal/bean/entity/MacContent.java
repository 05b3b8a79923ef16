/*
 * Carries an access token with a MAC value and a nonce, bound to the keys access_token, mac and
 * nonce. Unknown keys are ignored. Because accessor auto-detection is off, Jackson reads and
 * writes the annotated fields, so the plain getters and setters serve Java callers and do not
 * change the JSON names.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MacContent {
	@JsonProperty("access_token")
	private String mAccessToken;

	@JsonProperty("mac")
	private String mMac;

	@JsonProperty("nonce")
	private String mNonce;

	public MacContent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		this.mMac = mac;
	}

	public String getNonce() {
		return mNonce;
	}

	public void setNonce(String nonce) {
		this.mNonce = nonce;
	}
}
