/*
 * Uploads one local file for a source id and reports start, progress, a resulting entry id, or
 * failure through TransmitListener. It can optionally convert the uploaded audio to MP3 first.
 * start() runs a background thread that tries the blocking quick upload; on a DaoException it
 * falls back to the listener-driven normal upload, with this object as the listener. Results from
 * the thread reach the caller through a main-looper Handler, and the conversion result is
 * delivered on the main thread. close() cancels the conversion, interrupts the thread and drops
 * queued messages.
 */
package com.nd.richeditor.sdk.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.nd.richeditor.sdk.converter.FileConveter;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Subscriber;
import rx.Subscription;

/**
 * 上传文件
 *
 */
public class UploadPhotoHelper  implements IUploadProcessListener {

    private final static String TAG = "UploadPhotoHelper";

	/**
	 * onException may receive null, either when the uploaded or converted id is empty or when a
	 * conversion error is not an Exception.
	 */
	public interface TransmitListener {

		public void onTransmitStart();
		public void onTransmitProgress(long uploadBytes, long totalBytess);
		public void onTransmitCompleted(String dentryId);
		public void onException(Exception exception);
	}
	
	private Context mContext;

	private String mSourceId;

	private String mImagePath;

	private TransmitUploadThread mThread;

	private TransmitListener mTransmitListener;

	/**
	 * Message codes used to pass results from the upload thread to the main-thread handler.
	 */
	private final static int EXCEPTION_FAILD = 111111;
	private final static int QUICK_UPLOAD_SUCCESS = 222222;

	protected Handler mHander ;

	/**
	 * When true, each successful upload id is passed to convertMP3, and the listener receives the
	 * converted id instead of the original.
	 */
	private boolean mNeedConvertMP3 = false;

	private Subscription mConvertSubscription;

	public UploadPhotoHelper(Context context, String strSourceId, String imagePath, boolean bNeedConvertMP3) {
		mContext = context;
		mSourceId = strSourceId;
		mImagePath = imagePath;
		mNeedConvertMP3 = bNeedConvertMP3;

		// The handler is bound to the context's main looper, so listener calls posted from the
		// upload thread run on the UI thread. An empty id from the quick upload is reported as
		// onException(null).
		mHander = new Handler(mContext.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case EXCEPTION_FAILD:
					Exception exception = (Exception) msg.obj;
					if (mTransmitListener != null) {
						mTransmitListener.onException(exception);
					}
					break;
				case QUICK_UPLOAD_SUCCESS:
					String strMp3Dentry = (String)msg.obj;
					if (mTransmitListener != null) {
						if(TextUtils.isEmpty(strMp3Dentry)) {
							mTransmitListener.onException(null);
						} else {
							if (mNeedConvertMP3)
							{
								convertMP3(strMp3Dentry);
							}
							else
							{
								mTransmitListener.onTransmitCompleted(strMp3Dentry);
							}
						}
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	public void setTransmitListener(TransmitListener l)
	{
		mTransmitListener = l;
	}

	public boolean start() {
        // Only the first call creates and starts the thread; later calls do nothing until close()
        // clears it, yet still return true. onTransmitStart fires before the thread runs, so the
        // listener must be set beforehand to receive it.
        if (mThread == null) {
            mThread = new TransmitUploadThread();

            if (mTransmitListener != null) {
                mTransmitListener.onTransmitStart();
            }

        	mThread.start();
        }
        return true;
    }
	
	public void close()
	{
		// Each resource is released only if present, so calling close more than once is harmless.
		if (mConvertSubscription != null)
		{
			mConvertSubscription.unsubscribe();
			mConvertSubscription = null;
		}
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}

		if (mHander != null) {
			// Passing null removes every queued message, so results already posted by the upload
			// thread are not delivered after close.
			mHander.removeCallbacksAndMessages(null);
	    }
	}

	@Override
	public void onNotifyProgress(String taskId, long uploadBytes, long totalBytess, float speed) {
		if (mTransmitListener != null) {
			mTransmitListener.onTransmitProgress(uploadBytes, totalBytess);
		}
	}

	@Override
	public void onNotifySuccess(String taskId, Dentry dentry) {
		if (mNeedConvertMP3)	{
			// This is the success path of the normal upload: the dentry id goes either to MP3
			// conversion or straight to the listener.
			convertMP3(dentry.getDentryId().toString());
		} else {
			if (mTransmitListener != null) {
				mTransmitListener.onTransmitCompleted(dentry.getDentryId().toString());
			}
		}

	}

	@Override
	public void onNotifyFail(String taskId, Exception exception) {
		// A null exception is dropped, and in that case the listener gets no callback.
		if (exception != null && mTransmitListener != null) {
			mTransmitListener.onException(exception);
		}
	}

	/**
	 * 封装录音上传线程
	 */
	private class TransmitUploadThread extends Thread {

		@Override
		public void run() {
			// Takes the last '/'-separated segment, so "/sdcard/a/rec.amr" gives "rec.amr", and
			// passes it as the path argument.
			String[] arrayStr  = mImagePath.split("/");
			String path = arrayStr[arrayStr.length-1];
			try {
				Dentry dentry = TransmitDaoManager.quickUpload(mSourceId, mImagePath, path);
				// A null dentry, returned when no CsObjectConfig is registered, sends no message,
				// so the listener hears nothing more.
				if (dentry != null) {
					Message msg = mHander.obtainMessage();
					msg.what = QUICK_UPLOAD_SUCCESS;
					msg.obj = dentry.getDentryId().toString();
					mHander.sendMessage(msg);
				}
			} catch (Exception e) {
				// A DaoException from the quick upload triggers the normal upload. A
				// ResourceException or DaoException from that fallback is posted as a failure.
				// Other exception types from either step are not reported.
				if (e instanceof DaoException) {
					try {
						TransmitDaoManager.normalUpload(mContext, mSourceId, mImagePath, path, UploadPhotoHelper.this);
					} catch (Exception e1) {
						if (e1 instanceof ResourceException) {
							Log.e(TAG, "TransmitUploadThread:normalUpload ", e1);
							Message msg = mHander.obtainMessage();
							msg.what = EXCEPTION_FAILD;
							msg.obj = e1;
							mHander.sendMessage(msg);
						} else if (e1 instanceof DaoException) {
							Log.e(TAG, "TransmitUploadThread:normalUpload ", e1);
							Message msg = mHander.obtainMessage();
							msg.what = EXCEPTION_FAILD;
							msg.obj = e1;
							mHander.sendMessage(msg);
						}
					}
				} else if (e instanceof ResourceException) {
					Log.e(TAG, "TransmitUploadThread: ", e);
					Message msg = mHander.obtainMessage();
					msg.what = EXCEPTION_FAILD;
					msg.obj = e;
					mHander.sendMessage(msg);
				}
			}
		}
	}
	
	private void convertMP3(String strMp3DentryId) {
		
		// Keeps the subscription so close() can cancel the conversion; a second call replaces the
		// stored subscription.
		mConvertSubscription = FileConveter.convertMp3(mSourceId, strMp3DentryId).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "Convert MP3", e);
				if (mTransmitListener != null) {
					// Throwables that are not Exceptions, such as Errors, are passed on as null.
					mTransmitListener.onException((e != null && e instanceof Exception) ? (Exception)e : null);
				}
			}

			@Override
			public void onNext(String s) {

				if (mTransmitListener != null) {
					if (TextUtils.isEmpty(s)) {
						mTransmitListener.onException(null);
					} else {
						mTransmitListener.onTransmitCompleted(s);
					}
				}
			}
		});
	}
}
