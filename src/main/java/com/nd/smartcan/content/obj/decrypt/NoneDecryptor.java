/*
 * Decryptor for content stored without encryption. decrypt hands back the input array unchanged
 * and ignores the key and transformation, so the tasks' chunking, offsets and range trimming run
 * the same way as for "aes".
 */
package com.nd.smartcan.content.obj.decrypt;

import com.nd.sdp.imapp.fix.Hack;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 无加密方式，直接返回
 * 
 */
public class NoneDecryptor implements Decryptor {

	public NoneDecryptor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The same array object is returned, so callers receive the chunk copy they passed in.
	 */
	@Override
	public byte[] decrypt(String secretKey, byte[] originalBytes, String transformation)
			throws com.nd.smartcan.commons.util.security.SecurityException, NoSuchPaddingException,
			NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		// 直接返回
		return originalBytes;
	}

}
