/*
 * Client MAC token whose secret fields can be stored encrypted and are decrypted lazily. Setters
 * store values exactly as given. The first call to a getter for a secret field runs checkEncrypt,
 * which decrypts in place according to the mode passed to setMacKey and then marks the token
 * plain. Expiry and service time are never encrypted, so their getters skip that step.
 * Serialization writes the fields and the mode as they are at that moment.
 */
package com.nd.uc.account.internal.bean.entity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.MacToken;
import com.nd.uc.account.internal.util.DataEntryptionUtil;

import java.io.Serializable;

/**
 * 客户端MAC token信息
 */
public class MacTokenInternal implements MacToken, Serializable {

	private static final long serialVersionUID = -7536578001020150468L;

	private String mStrAccessToken;

	private long mExpireAt;

	private String mStrRefreshToken;

	private String mStrMacKey;

	private String mStrMacAlgorithm;

	private long mServiceTime;

	// 0: plain, 1: only the mac key is encrypted, 2: all token fields are encrypted
	private int mEncryptType = 0;

	public MacTokenInternal() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAccessToken() {
		checkEncrypt();
		return mStrAccessToken;
	}

	public void setAccessToken(final String accessToken) {
		this.mStrAccessToken = accessToken;
	}

	@Override
	public long getExpireAt() {
		return mExpireAt;
	}

	public void setExpireAt(final long expireAt) {
		this.mExpireAt = expireAt;
	}

	@Override
	public String getRefreshToken() {
		checkEncrypt();
		return mStrRefreshToken;
	}

	public void setRefreshToken(final String refreshToken) {
		this.mStrRefreshToken = refreshToken;
	}

	@Override
	public String getMacKey() {
		checkEncrypt();
		return mStrMacKey;
	}

	/**
	 * Mode 1 decrypts only the MAC key, and mode 2 decrypts the key, access token, refresh token
	 * and algorithm. Both then set the mode to 0, so later calls return at the first test. The
	 * inner test repeats under the lock so that only one thread decrypts. A second pass would run
	 * decryption over plain text. Any other nonzero mode leaves the fields untouched and is
	 * checked again on each call.
	 */
	private void checkEncrypt() {
		if (mEncryptType != 0) {
			synchronized (this) {
				if (mEncryptType == 1) {
					mStrMacKey = DataEntryptionUtil.decryptStr(mStrMacKey);
					mEncryptType = 0;
				} else if (mEncryptType == 2) {
					mStrMacKey = DataEntryptionUtil.decryptStr(mStrMacKey);
					mStrAccessToken = DataEntryptionUtil.decryptStr(mStrAccessToken);
					mStrRefreshToken = DataEntryptionUtil.decryptStr(mStrRefreshToken);
					mStrMacAlgorithm = DataEntryptionUtil.decryptStr(mStrMacAlgorithm);
					mEncryptType = 0;
				}
			}
		}
	}

	/**
	 * Also sets the decryption mode. Under mode 2, every secret field must already hold ciphertext
	 * before the first getter call, because decryption happens only once.
	 */
	public void setMacKey(final String macKey, final int isEncrypt) {
		this.mStrMacKey = macKey;
		this.mEncryptType = isEncrypt;
	}

	@Override
	public String getMacAlgorithm() {
		checkEncrypt();
		return mStrMacAlgorithm;
	}

	public void setMacAlgorithm(final String macAlgorithm) {
		this.mStrMacAlgorithm = macAlgorithm;
	}

	public void setServiceTime(final long currentTime) {
		this.mServiceTime = currentTime;
	}

	@Override
	public long getServiceTime() {
		return mServiceTime;
	}
}
