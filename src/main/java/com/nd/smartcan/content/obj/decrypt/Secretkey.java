/*
 * Bean holding an encryption name and its key, which Jackson maps from the JSON keys "encryption"
 * and "secret_key". The decrypt tasks read it back through the getters after looking it up by file
 * MD5 in TaskOrmDao.
 */
package com.nd.smartcan.content.obj.decrypt;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 加密方式和密钥
 * 
 */
public class Secretkey {

	// ////////////////////////////////////////////////// JsonKeys
	/**
	 * 解密密钥
	 */
	private static final String KEY_SECRETKEY = "secret_key";

	/**
	 * 解密方式
	 */
	private static final String KEY_ENCRYPTION = "encryption";

	// ////////////////////////////////////////////////// member variables
	@JsonProperty(KEY_ENCRYPTION)
	String encryption;
	/**
	 * The tasks reject a blank or whitespace-only value unless the encryption is "none".
	 */
	@JsonProperty(KEY_SECRETKEY)
	String secretKey;

	public Secretkey() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
}
