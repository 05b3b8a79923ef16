/*
 * Lazily created shared factory that maps an encryption name to a new Decryptor: "none" to
 * NoneDecryptor, "aes" to AESDecryptor, and anything else to null.
 */
package com.nd.smartcan.content.obj.decrypt;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 单例
 * 
 */
public class DecryptorFactory {

	// ////////////////////////////////////////////////// member variables
	private static volatile DecryptorFactory instance;

	public DecryptorFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 单例
	 */
	public static DecryptorFactory getInstance() {

		// Every call takes the class lock, so concurrent first calls still create only one shared
		// instance.
		synchronized (DecryptorFactory.class) {
			if (instance == null) {
				instance = new DecryptorFactory();
			}
		}

		return instance;
	}

	/**
	 * 获取解密方式
	 * 
	 * @return none ： 无加密 aes ： AES加密
	 */
	public String getEncryptions() {

		return "none,aes";
	}

	/**
	 * 根据加密方式获取解密器
	 * 
	 * @param encryption
	 *            解密方法
	 * @return 不支持的加密方式返回null
	 */
	public Decryptor getDecryptor(String encryption) {

		// Matching is exact and case-sensitive, and a null name throws NullPointerException here.
		if (encryption.equals("none")) {
			return new NoneDecryptor();
		} else if (encryption.equals("aes")) {
			return new AESDecryptor();
		}

		return null;
	}
}
