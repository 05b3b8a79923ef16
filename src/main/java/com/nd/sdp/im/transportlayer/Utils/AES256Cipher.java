/*
 * Encrypts and decrypts data with AES in ECB mode with PKCS5 padding, using a key built from a
 * session-key string. The string helpers wrap the byte-level methods: getEncryptResult turns the
 * text into bytes, encrypts them, then Base64-encodes the result without line breaks, and
 * getDecryptResult undoes those steps in reverse order. Each call builds a fresh key and Cipher,
 * so no state is shared between calls.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES256 Ciper
 * 
 */
public class AES256Cipher {
	
    public AES256Cipher() {
        // Boolean.FALSE unboxes to false, so this branch never runs and the constructor only
        // references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	private static SecretKeySpec buildKeySpec(String sessionKey) {

		StringBuffer suppliedKey = new StringBuffer();
        suppliedKey.append(sessionKey);
		
        // Keys shorter than 32 chars are padded with NUL chars, so "abc" becomes 3 + 29 = 32
        // chars. Longer keys are kept whole.
        if (sessionKey.length() < 32) {      //pad to 32, if supplied key is  < 32
        	int padlen = 32-sessionKey.length();
        	for (int i=0; i< padlen; i++) {
        		suppliedKey.append((char) 0);
        	}
        }		
		
        // getBytes uses the platform default charset. An ASCII key of 32 chars gives 32 bytes,
        // which is an AES-256 key. If the byte length is not 16, 24 or 32, Cipher.init throws.
        byte[] baseKey = suppliedKey.toString().getBytes();
		return new SecretKeySpec(baseKey, "AES");
	}
	
	public static byte[] aesEncrypt(byte[] in, String sessionKey) {

		try {
			SecretKeySpec key = buildKeySpec(sessionKey);

			Cipher ecipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

			// ENCRYPT_MODE
			ecipher.init(Cipher.ENCRYPT_MODE, key);

			return ecipher.doFinal(in);

		} catch (Throwable t) {
			// The checked exceptions from Cipher leave unchanged and undeclared through
			// sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	public static byte[] aesDecrypt(byte[] in, int offset, int len, String sessionKey) {
		try {
			SecretKeySpec key = buildKeySpec(sessionKey);
			Cipher ci = Cipher.getInstance("AES/ECB/PKCS5Padding");

			ci.init(Cipher.DECRYPT_MODE, key);

			return ci.doFinal(in, offset, len);

		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * 获得 加密结果(先AES加密再BASE64编码)
	 * @param value 明文
	 * @param sessionKey 密钥，为空时原样返回明文
	 * @return 密文
	 */
	public static String getEncryptResult(String value,String sessionKey) {
		// An empty or null value returns "" before the key is checked.
		String result = "";
		if(TextUtils.isEmpty(value)){
			return result;
		}
		if(TextUtils.isEmpty(sessionKey)){
			return value;
		}
		try {   
			byte[] desVal  = AES256Cipher.aesEncrypt(value.getBytes(), sessionKey);
			result = Base64.encodeToString(desVal, Base64.NO_WRAP); 
		} catch (Exception ex) {
			// Checked cipher exceptions raised through sneakyThrow are wrapped here. A Throwable
			// that is not an Exception passes through unwrapped.
			throw new IllegalStateException(ex);
		}
		return result;
	}
	
	/**
	 * 获得 解密结果(先BASE64解码,再AES解密成明文)
	 * @param value 密文
	 * @param sessionKey 密钥，为空时原样返回密文
	 * @return 明文
	 */
	public static String getDecryptResult(String value,String sessionKey) {
		String result = "";
		if(TextUtils.isEmpty(value)){
			return result;
		}
		if(TextUtils.isEmpty(sessionKey)){
			return value;
		}
		try {
			byte[] originValue = Base64.decode(value, Base64.NO_WRAP);
			byte[] desVal  = AES256Cipher.aesDecrypt(originValue,0, originValue.length,sessionKey);
			// The plaintext bytes are turned back into a String with the platform default charset.
			result = new String(desVal);		
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		return result;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original Throwable is thrown as is. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
