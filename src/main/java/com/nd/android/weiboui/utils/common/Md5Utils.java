/*
 * MD5 hex digests of strings and files. md5 reuses one lazily created static MessageDigest and is
 * synchronized because that digest is shared; digest() resets it between calls. md5OfFile maps the
 * whole file read-only and hashes it in one pass, and md5OfPath wraps it, returning "" when the
 * file is missing.
 */
package com.nd.android.weiboui.utils.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static MessageDigest md5Digest = null;

	public static synchronized String md5(String url) {
		// Null is treated as the empty string, so md5(null) equals md5("").
		if (url == null) {
			url = "";
		}
		if (md5Digest == null) {
			try {
				md5Digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("No MD5 algorithm.");
			}
		}
		md5Digest.update(url.getBytes());
		return toHexString(md5Digest);
	}

	private static String toHexString(MessageDigest md) {
		final StringBuilder hexString = new StringBuilder();
		for (final byte b : md.digest()) {
			// Each byte becomes two lowercase hex digits, high nibble first, e.g. 0x0A gives "0a",
			// for 32 characters in all.
			hexString.append(Integer.toHexString((b >> 4) & 0x0F));
			hexString.append(Integer.toHexString(b & 0x0F));
		}
		return hexString.toString();
	}

	public static String md5OfPath(String filepath) {
		File file = new File(filepath);
		String md5Value = "";
		try {
			md5Value = Md5Utils.md5OfFile(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return md5Value;
	}
	
	public static String md5OfFile(File file) throws FileNotFoundException {
		String value = null;
		FileInputStream in = new FileInputStream(file);
		try {
			MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			// Signum 1 makes the digest read as a positive number so no minus sign appears.
			BigInteger bi = new BigInteger(1, md5.digest());
			// Padded to 32 hex characters so leading zeros are kept, matching md5(String) in format.
			value = String.format("%032x", bi);
		} catch (Exception e) {
			// On failure value stays null, and md5OfPath passes that null on.
			Log.i("MD5ArithmeticUtils", e.getMessage());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.i("MD5ArithmeticUtils", e.getMessage());
			}
		}
		return value;
	}
}
