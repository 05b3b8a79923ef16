/*
 * Decrypts an entire downloaded local file in 100 KB chunks and passes each plaintext chunk to an
 * IDecryptListener with its file offset. The encryption name and key come from the constructor or,
 * when the name is empty, from the locally stored Secretkey matched by the file's MD5. Chunks are
 * decrypted by the Decryptor that DecryptorFactory returns for that name. The listener gets
 * onNotifyFail on a failure, otherwise onNotifySuccess after the last chunk and the file close.
 */
package com.nd.smartcan.content.obj.decrypt;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.listener.IDecryptListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 本地已下载的加密数据解密
 * 
 */
public class DecryptTask implements Runnable {

	private static final String TAG = DecryptTask.class.getSimpleName();

	// ////////////////////////////////////////////////// member variables
	String localPath;
	String encryption;
	String secretKey;

	long mTotalSize;

	/**
	 * 102400 bytes is a multiple of 16, so each full chunk holds whole AES blocks.
	 */
	int bytesReadMax = 100 * 1024;
	private byte[] mFileIOBuffer = new byte[bytesReadMax];

	IDecryptListener decryptListener;

	public DecryptTask(String localPath, String encryption, String secretKey, IDecryptListener decryptListener) {
		super();
		this.localPath = localPath;

		this.encryption = encryption;
		this.secretKey = secretKey;

		this.decryptListener = decryptListener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		// All the work runs on the thread that calls run().
		startDecrypt();
	}

	private void startDecrypt() {
		// 读取文件大小
		File localFile = new File(localPath);
		mTotalSize = localFile.length();
		if (TextUtils.isEmpty(encryption)) {// 如果为空，表示未知加密方式
			// 根据文件MD5从本地数据库获取encryption和secretkey
			String fileMD5 = Md5.getFileMD5(localFile);

			Secretkey secretkeyBean = TaskOrmDao.getSecretkeyByMd5(fileMD5);
			if (secretkeyBean == null) {
				if (decryptListener != null) {
					decryptListener.onNotifyFail("", new Exception("sdk can not find Secretkey!"));
				}
				return;
			}
			encryption = secretkeyBean.getEncryption();
			secretKey = secretkeyBean.getSecretKey();
		}

		// Fails when no name was given or found, or when a name other than "none" comes with a
		// blank or whitespace-only key.
		if (TextUtils.isEmpty(encryption)) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", new Exception("encryption isEmpty"));
			}
			return;
		} else if (!encryption.equals("none")
				&& (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(secretKey.trim()))) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", new Exception("encryption and secretKey mismatching"));
			}
			return;
		}

		InputStream input = null;
		try {
			input = new FileInputStream(localFile);
		} catch (Exception e) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", e);
			}
			return;
		}

		byte[] tmpByte;
		int bytesReadCount = 0;// 记录本次写入IO Buffer缓冲区的字节数，及本次需要解密的字节数

		long haveTran = 0;// 记录总共处理的字节数或索引值

		try {
			while (true) {
				// Reads fill the buffer from bytesReadCount onward, so short reads accumulate
				// until the buffer is full or the file ends.
				int bytesRead = input.read(mFileIOBuffer, bytesReadCount, bytesReadMax - bytesReadCount);
				if (bytesRead <= 0) {
					// 读完文件
					break;
				}
				Logger.e(TAG, "本次读取:" + bytesRead);
				bytesReadCount += bytesRead;
				Logger.e(TAG, "累计读取:" + bytesReadCount);
				Logger.e(TAG, "剩余未读取:" + (mTotalSize - haveTran - bytesReadCount));

				// 每当缓冲区填满(100K)
				// 或者读取到文件尾时(此时需要最后一次解密最后一块数据)
				// 进行下一次解密
				if (bytesReadCount == bytesReadMax || (mTotalSize - haveTran - bytesReadCount) == 0) {

					// A chunk is handed on when the buffer is full or all mTotalSize bytes are
					// read. Example: a 250000-byte file gives chunks of 102400, 102400 and 45200
					// bytes at offsets 0, 102400 and 204800.
					tmpByte = Arrays.copyOf(mFileIOBuffer, bytesReadCount);

					haveTran += bytesReadCount;

					Logger.e(TAG, "总共读取并返回:" + haveTran);

					if (decryptListener != null) {
						String transformation = "AES/ECB/NoPadding";
						// PKCS5Padding is used only for the final chunk, and only when the file
						// size is not a multiple of 16; every other chunk uses NoPadding.
						if (mTotalSize - haveTran == 0 && (mTotalSize % 16) != 0) {
							// 文件大小不是16的整数倍时，最后一块使用PKCS5Padding
							transformation = "AES/ECB/PKCS5Padding";
						}
						Logger.e(TAG, "解密开始tmpByte.length：" + tmpByte.length);
						Logger.e(TAG, "解密开始encryption：" + encryption);
						Logger.e(TAG, "解密开始secretKey：" + (TextUtils.isEmpty(secretKey) ? "" : "******"));
						Logger.e(TAG, "解密开始transformation：" + transformation);
						byte[] decryBytes = DecryptorFactory.getInstance().getDecryptor(encryption)
								.decrypt(secretKey, tmpByte, transformation);
						Logger.e(TAG, "解密结束decryBytes.length：" + decryBytes.length);
						// haveTran has already moved past this chunk, so subtracting
						// bytesReadCount gives the chunk's start offset in the file.
						decryptListener.onNotifyBytes(decryBytes, decryBytes.length, haveTran - bytesReadCount);
					}

					// Reset so the next read fills the buffer from index 0.
					bytesReadCount = 0;
				}
			}
		} catch (Exception e) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", e);
				return;
			}
		} finally {
			try {
				if (input != null) {
					input.close();
				}

			} catch (IOException e) {
				if (decryptListener != null) {
					decryptListener.onNotifyFail("", e);
				}
				return;
			}
		}

		// Reached only when the loop ended normally and closing succeeded.
		if (decryptListener != null) {
			decryptListener.onNotifySuccess("");
			return;
		}
	}
}
