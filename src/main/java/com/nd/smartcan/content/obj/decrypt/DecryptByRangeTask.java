/*
 * Decrypts a byte range of a downloaded encrypted local file and streams the plaintext to an
 * IDecryptListener. run() first checks the range against the file length. It then resolves the
 * encryption name and key, looking them up by the file's MD5 when no name was given. It widens the
 * range to 16-byte block boundaries, skips to the aligned start, and reads up to 100 KB at a time,
 * handing each chunk to the Decryptor from DecryptorFactory. The first and last chunks are trimmed
 * back to the requested range before onNotifyBytes, and each run ends in onNotifySuccess or
 * onNotifyFail.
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
 * 支持Range请求的解密方式<br>
 * 解密数据的起始位置和结束位置必须是加密密钥block size的整数倍(例如,小于16和16的整数倍等情况),否则 javax.crypto.BadPaddingException:
 * Given final block not properly padded.
 * 
 */
public class DecryptByRangeTask implements Runnable {
	private static final String TAG = DecryptByRangeTask.class.getSimpleName();

	String localPath;
	String encryption;
	String secretKey;
	/**
	 * File offsets. The trimming below treats rangeBegin as inclusive and rangeEnd as exclusive,
	 * so the emitted bytes cover [rangeBegin, rangeEnd).
	 */
	long rangeBegin;
	long rangeEnd;

	long mTotalSize;

	/**
	 * 102400 bytes is a multiple of 16, so every full chunk after the aligned start also begins on
	 * a block boundary.
	 */
	int bytesReadMax = 100 * 1024;
	private byte[] mFileIOBuffer = new byte[bytesReadMax];

	IDecryptListener decryptListener;

	public DecryptByRangeTask(String localPath, String encryption, String secretKey, long rangeBegin, long rangeEnd,
			IDecryptListener decryptListener) {
		super();
		this.localPath = localPath;

		this.encryption = encryption;
		this.secretKey = secretKey;

		this.rangeBegin = rangeBegin;
		this.rangeEnd = rangeEnd;

		this.decryptListener = decryptListener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		// 读取文件大小
		File localFile = new File(localPath);
		mTotalSize = localFile.length();
		// A bound equal to the file length passes; only larger values fail.
		if (rangeBegin > mTotalSize || rangeEnd > mTotalSize) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", new Exception("rangeBegin or rangeEnd has to be less than fileLength:"
						+ mTotalSize));
			}
			return;
		}

		if (TextUtils.isEmpty(encryption)) {// 如果为空，表示未知加密方式
			// 根据文件MD5从本地数据库获取encryption和secretkey
			String fileMD5 = Md5.getFileMD5(localFile);

			// On a hit, the looked-up values overwrite the fields given to the constructor.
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

		// The task fails before opening the file when there is no name, or when any name but
		// "none" comes with a blank or whitespace-only key.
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

		// 当通过Range请求加密数据的时候，参与解密的cipherbytes需以Block Size(暂定16bytes)为单位，调用算法解密数据
		// 此时解密数据的起始位置和结束位置必须是Block Size的整数倍(例如,小于16和16的整数倍等情况)
		// rangeBegin往前对齐到BlockSize的整数倍，rangeEnd往后对齐到BlockSize的整数倍(不超过文件大小)
		int toSkipLeft; // 需要跳开头处不二次解密部分的bytes数
		long bytesToBegin; // 本次处理数据的开始位置

		int toSkipRight; // 需要跳结尾处不二次解密部分的bytes数
		long bytesToEnd; // 本次处理数据的结束位置

		// Example: rangeBegin 35 gives toSkipLeft 3 and bytesToBegin 32.
		if (rangeBegin % 16 == 0) {
			toSkipLeft = 0;
			bytesToBegin = rangeBegin;
		} else {
			toSkipLeft = new Long(rangeBegin % 16).intValue();
			bytesToBegin = rangeBegin - rangeBegin % 16;
		}

		// A rangeEnd equal to the file size needs no rounding, because the last block ends there.
		if (rangeEnd >= mTotalSize) {
			toSkipRight = 0;
			bytesToEnd = mTotalSize;
		} else {
			// Example: size 100 and rangeEnd 70 give bytesToEnd 80 and toSkipRight 10.
			if (rangeEnd % 16 == 0) {
				toSkipRight = 0;
				bytesToEnd = rangeEnd;
			} else {// 往rangeEnd之后的整数偏移
				toSkipRight = new Long(16 - rangeEnd % 16).intValue();
				bytesToEnd = rangeEnd + 16 - rangeEnd % 16;
			}
			// Rounding up can pass the file end. Example: with size 75 and rangeEnd 70, 80 is
			// clamped to 75 and toSkipRight becomes 5.
			if (bytesToEnd >= mTotalSize) {// 在结尾处
				bytesToEnd = mTotalSize;
				toSkipRight = new Long(bytesToEnd - rangeEnd).intValue();
			}
		}

		Logger.i(TAG, "文件总大小：" + mTotalSize);
		Logger.i(TAG, "缓冲区大小：" + mFileIOBuffer.length);
		Logger.i(TAG, "rangeBegin：" + rangeBegin);
		Logger.i(TAG, "rangeEnd：" + rangeEnd);
		Logger.i(TAG, "开始位置向左偏移量toSkipLeft：" + toSkipLeft);
		Logger.i(TAG, "结束位置向右偏移量toSkipRight：" + toSkipRight);
		Logger.i(TAG, "解密数据开始位置bytesToBegin：" + bytesToBegin);
		Logger.i(TAG, "解密数据结束位置bytesToEnd：" + bytesToEnd);

		InputStream input = null;
		try {
			input = new FileInputStream(localFile);
			long skipped = 0;
			// skip may move fewer bytes than asked, so it repeats until the aligned start is
			// reached; a non-positive result stops early at end of file.
			while (skipped < bytesToBegin) {
				long n = input.skip(bytesToBegin - skipped);
				if (n <= 0) {
					break;
				}
				skipped += n;
			}
		} catch (Exception e) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", e);
			}
			return;
		}

		byte[] tmpByte;
		int bytesReadCount = 0;// 记录本次写入IO Buffer缓冲区的字节数，及本次需要解密的字节数

		// Starting at the aligned start makes haveTran a file offset; after each chunk it moves
		// past the bytes just handed on.
		long haveTran = bytesToBegin;// 记录总共处理的字节数或索引值

		try {
			while (true) {
				// The read length is capped both by free buffer space and by the bytes left before
				// bytesToEnd, so reading never passes the aligned end. Once nothing is left the
				// length is 0, read returns 0, and the loop ends; an empty aligned range therefore
				// emits nothing and still reports success.
				int bytesRead = input.read(mFileIOBuffer, bytesReadCount,
						(int) Math.min(bytesReadMax - bytesReadCount, bytesToEnd - haveTran - bytesReadCount));
				if (bytesRead <= 0) {
					// 读完文件
					break;
				}
				Logger.e(TAG, "本次读取:" + bytesRead);
				bytesReadCount += bytesRead;
				Logger.e(TAG, "累计读取:" + bytesReadCount);
				Logger.e(TAG, "剩余未读取:" + (bytesToEnd - (bytesReadCount + haveTran)));

				// 每当缓冲区填满(100K)
				// 或者读取到文件尾时(此时需要最后一次解密最后一块数据)
				// 进行下一次解密
				if (bytesReadCount == bytesReadMax || bytesToEnd - (bytesReadCount + haveTran) == 0) {

					// A chunk is decrypted only when the buffer is full or the aligned end is
					// reached. The copy keeps the decrypt input apart from the buffer that the
					// next read refills.
					tmpByte = Arrays.copyOf(mFileIOBuffer, bytesReadCount);

					haveTran += bytesReadCount;

					Logger.e(TAG, "总共读取:" + haveTran);

					if (decryptListener != null) {
						String transformation = "AES/ECB/NoPadding";
						// Padding is expected only on a chunk ending at the file's end. Every
						// other chunk uses NoPadding, which is why the range is widened to block
						// boundaries.
						if (bytesToEnd - haveTran == 0 && bytesToEnd == mTotalSize) {
							// 最后一块使用PKCS5Padding
							transformation = "AES/ECB/PKCS5Padding";
						}
						Logger.e(TAG, "解密开始tmpByte.length：" + tmpByte.length);
						Logger.e(TAG, "解密开始encryption：" + encryption);
						Logger.e(TAG, "解密开始secretKey：" + (TextUtils.isEmpty(secretKey) ? "" : "******"));
						Logger.e(TAG, "解密开始transformation：" + transformation);
						byte[] decryBytes = DecryptorFactory.getInstance().getDecryptor(encryption)
								.decrypt(secretKey, tmpByte, transformation);
						Logger.e(TAG, "解密结束decryBytes.length：" + decryBytes.length);
						// haveTran - bytesReadCount is the chunk's start offset. Only the first
						// chunk starts at or before rangeBegin, since bytesToBegin is at most 15
						// below it and later chunks start 100 KB further on. Example: range 35..70
						// of a 100-byte file decrypts 32..80 as one chunk, drops 3 bytes on the
						// left and 10 on the right, and reports 35 bytes at offset 35.
						if ((haveTran - bytesReadCount) <= rangeBegin && bytesToEnd - haveTran == 0) {
							// 判断是第一块也是最后一块
							byte[] resultdecryBytes = Arrays.copyOfRange(decryBytes, toSkipLeft, decryBytes.length
									- toSkipRight);
							Logger.e(TAG, "判断是第一块也是最后一块，返回resultdecryBytes.length：" + resultdecryBytes.length);
							decryptListener.onNotifyBytes(resultdecryBytes, resultdecryBytes.length, haveTran
									- bytesReadCount + toSkipLeft);
						} else if ((haveTran - bytesReadCount) <= rangeBegin) {
							// 判断是第一块
							byte[] resultdecryBytes = Arrays.copyOfRange(decryBytes, toSkipLeft, decryBytes.length);
							Logger.e(TAG, "判断是第一块，返回resultdecryBytes.length：" + resultdecryBytes.length);
							decryptListener.onNotifyBytes(resultdecryBytes, resultdecryBytes.length, haveTran
									- bytesReadCount + toSkipLeft);
						} else if (bytesToEnd - haveTran == 0) {// 判断是最后一块
							byte[] resultdecryBytes = Arrays.copyOfRange(decryBytes, 0, decryBytes.length - toSkipRight);
							Logger.e(TAG, "判断是最后一块，返回resultdecryBytes.length：" + resultdecryBytes.length);
							decryptListener.onNotifyBytes(resultdecryBytes, resultdecryBytes.length, haveTran
									- bytesReadCount);
						} else {
							byte[] resultdecryBytes = Arrays.copyOfRange(decryBytes, 0, decryBytes.length);
							decryptListener.onNotifyBytes(resultdecryBytes, resultdecryBytes.length, haveTran
									- bytesReadCount);
						}
					}

					// Reset so the next read fills the buffer from index 0.
					bytesReadCount = 0;
				}
			}
		} catch (Exception e) {
			if (decryptListener != null) {
				decryptListener.onNotifyFail("", e);
			}
			// The finally block still closes the stream before this return.
			return;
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
		}
	}
}
