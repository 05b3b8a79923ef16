/*
 * Downloads a URL into a local file on a new thread and reports start, progress, success and
 * failure to an IProgressListener. startDownload checks its arguments and calls onStart on the
 * caller's thread, then runs downloadFile on a worker thread. The worker never calls the listener
 * directly; it posts Messages to handler, which dispatches them by their what code. The cancelled
 * flag is read before the download starts and after each read from the connection.
 */
package com.nd.android.backpacksystem.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

/**
 * 下载文件的工具类.
 * 
 */
public class ProgressDownload{

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this object, and listener callbacks run on that thread.
	 */
	private Handler handler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (listener != null) {
				switch (msg.what) {
				// Success and failure carry a String in msg.obj (the file path or the reason);
				// progress carries its two longs in the message Bundle.
				case DOWNLOAD_SUC:
					listener.onSuccess((String) msg.obj);
					break;
				case DOWNLOAD_PROGRESS:
					long curSize = msg.getData().getLong(LISTENER_CUR_SIZE);
					long totalSize = msg.getData().getLong(LISTENER_TOTAL_SIZE);
					listener.onProgress(curSize, totalSize);
					break;
				case DOWNLOAD_FAILURE:
					listener.onFail((String) msg.obj);
				}
			}
		}

	};

	/** 如果下载失败,返回提示信息 */
	private static final int DOWNLOAD_FAILURE = 257;
	/** 下载进度 */
	private static final int DOWNLOAD_PROGRESS = 258;
	/** 当前已下载大小的键 */
	private static final String LISTENER_CUR_SIZE = "CUR_SIZE";
	/** 文件总大小的键 */
	private static final String LISTENER_TOTAL_SIZE = "TOTAL_SIZE";
	/** 下载文件成功 */
	private static final int DOWNLOAD_SUC = 256;
	
	private IProgressListener listener;
	/**
	 * 是否取消.
	 */
	private boolean cancelled = false;

	/**
	 * 构造函数。
	 *
	 * @param listener {@link ProgressDownload.IProgressListener}监听器
	 */
	public ProgressDownload(IProgressListener listener) {
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * 发送一条失败的message给handler
	 * 
	 * @param reason 失败原因
	 */
	private void sendFailMessage(String reason) {
		Message msg = handler.obtainMessage();
		msg.obj = reason;
		msg.what = DOWNLOAD_FAILURE;
		handler.sendMessage(msg);
	}

	/**
	 * 下载文件.
	 * 
	 * @param url
	 * @param localFile
	 */
	private void downloadFile(String url, File localFile) {

		if (localFile == null || cancelled) {
			return;
		}
		StringBuilder failReason = new StringBuilder();
		HttpURLConnection connection = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		try {
			// Any existing file is deleted and recreated empty, so the download always starts from
			// zero bytes.
			if (localFile.exists()) {
				localFile.delete();
			}
			localFile.createNewFile();
			URL murl = new URL(url);
			long totalSize = 0;
			connection = (HttpURLConnection) murl.openConnection();
			bis = new BufferedInputStream(connection.getInputStream(), 8192);
			// getContentLength returns -1 when the server sends no length; FileUtils is then
			// tried, and if the size is still not positive no progress messages are sent at all.
			totalSize = connection.getContentLength();
			if (totalSize <= 0) {
				totalSize = FileUtils.getContentLength(connection);
			}
			long curSize = 0;
			long lastPT = 0;
			fos = new FileOutputStream(localFile.getPath());
			// tryLock returns null when another process holds the lock; a lock held within this
			// process raises an exception instead, which the generic catch reports as a failure.
			FileLock fLock = fos.getChannel().tryLock();
			// If the lock is held elsewhere, nothing is written and a failure message is sent.
			if (fLock != null && fLock.isValid()) {
				int bufferSize = 4096;
				int bytes;
				byte[] buffer = new byte[bufferSize];
				// read returns -1 at end of stream, which ends the loop.
				while ((bytes = bis.read(buffer)) > 0) {
					if (cancelled) {
						fos.close();
						sendFailMessage("network disconnected");
						break;
					}
					fos.write(buffer, 0, bytes);
					if (totalSize > 0) {
						curSize += bytes;
						// 每下载约 1/16 的总大小通知一次进度
						if (((curSize - lastPT) << 4) > totalSize) {
							Bundle data = new Bundle();
							data.putLong(LISTENER_CUR_SIZE, curSize);
							data.putLong(LISTENER_TOTAL_SIZE, totalSize);
							Message msg = handler.obtainMessage();
							msg.what = DOWNLOAD_PROGRESS;
							msg.setData(data);
							handler.sendMessage(msg);
							lastPT = curSize;
						}
					}
				}
				fLock.release();
				fos.close();
			} else {
				fos.close();
				sendFailMessage("file locked:" + localFile.getAbsolutePath());
				return;
			}
			// The success message carries the absolute path of the written file.
			Message msg = handler.obtainMessage();
			msg.obj = localFile.getAbsolutePath();
			msg.what = DOWNLOAD_SUC;
			handler.sendMessage(msg);
		} catch (FileNotFoundException e) {
			// HttpURLConnection raises FileNotFoundException for a missing server resource; the
			// partial local file is removed before the failure is reported.
			failReason.append("server file not found:").append(url);
			if (localFile.exists()) {
				localFile.delete();
			}
			sendFailMessage(failReason.toString());
		} catch (Exception e) {
			failReason.append("Exception:").append(e.getMessage());
			if (localFile.exists()) {
				localFile.delete();
			}
			sendFailMessage(failReason.toString());
		} finally {
			// Runs on every path. A failure to close the input stream sends one more failure
			// message, using the failReason text so far.
			if (connection != null) {
				connection.disconnect();
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					debug(e.getMessage());
					sendFailMessage(failReason.toString());
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					debug(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Empty hook that receives close-error messages; subclasses may override it.
	 */
	protected void debug(String msg){
		
	}
	/**
	 * 开始下载文件.
	 *
	 * @param url 下载的路径.
	 * @param localFile 本地的路径.
	 */
	public void startDownload(final String url, final File localFile) {
		// Invalid arguments are reported through onFail synchronously on the caller's thread, and
		// no worker thread is started.
		if (TextUtils.isEmpty(url) || localFile == null) {
			listener.onFail("null url or file");
			return;
		}
		listener.onStart();
		// Each call starts its own thread.
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				downloadFile(url, localFile);
			}
		}).start();
	}

	/**
	 * 进度监听器
	 */
	public interface IProgressListener {
		/**
		 * 进度变化通知
		 * 
		 * @param curSize 当前已完成数量
		 * @param totalSize 总共大小
		 */
		void onProgress(long curSize, long totalSize);

		
		/**
		 * 下载开始,调用startDownload后,在线程执行前回调
		 */
		void onStart();
		/**
		 * 下载成功
		 * 
		 * @param filePath 文件路径
		 */
		void onSuccess(String filePath);

		/**
		 * 下载失败
		 * 
		 * @param reason 失败原因
		 */
		void onFail(String reason);
	}

}
