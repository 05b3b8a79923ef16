/*
 * Uploads a device log file to a log-collector service in three asynchronous steps: get signing
 * token info (reused from CacheUtils.tokenInfo or fetched by getAsks), create a log record session
 * carrying device and user details, then pass the file to SettingCsUtil with mUploadListener. Once
 * the transfer ends, responseResultNew reports SUCCESS or FAIL against that session and, on
 * success, deletes the local log. The entry points checkUpLoad, upLoadingFileFromPush and the
 * public upLoadingFile each store the caller's callback and record id through resetParam, then run
 * the private upLoadingFile. The fields mIsRunning, mReponseIsRunning, mCsSession, mUserOld and
 * mFreshToken carry state across the asynchronous callbacks, and the busy checks read them to
 * refuse overlapping uploads.
 */
package com.nd.setting.module.log.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.cache.CacheUtils;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.setting.module.log.model.cs.command.CsChangeLogStatusCommand;
import com.nd.setting.module.log.model.cs.command.CsNewLogRecordCommand;
import com.nd.setting.module.log.model.cs.command.CsParamToCreateTokenCommand;
import com.nd.setting.utils.CsTokenUtil;
import com.nd.setting.utils.PreferenceUtil2;
import com.nd.setting.utils.SettingCsUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

public class UploadLogService {

	private static final String TAG = "UpLoadLogService";

	/**
	 * Sent as the record type: INITIATIVE when a caller callback is present, PASSIVE when it is
	 * null.
	 */
	private static final String UPLOAD_PASSIVE = "PASSIVE";
	private static final String UPLOAD_INITIATIVE = "INITIATIVE";

	private Context mContext;

	/**
	 * 是否正在上传
	 */
	private boolean mIsRunning;
	/**
	 * 是否正在向服务器返回消息
	 */
	private boolean mReponseIsRunning;

	private IUploadCallback mCallback;
	
	/**
	 * Error code from the record-creation call that triggers a single token refetch in
	 * upLoadLogAfterAsks.
	 */
	private String ASKS_ERROR_CODE = "LOGCOLLECTOR/AK_SK_NOT_EXIT";

	/**
	 * Session returned by record creation; its id is signed into the status report sent by
	 * responseResultNew.
	 */
	private CsNewLogRecordResult mCsSession;

	/**
	 * True when the token in use was just fetched, so a second key-pair error is not retried
	 * again.
	 */
	private boolean mFreshToken;
	
	/**
	 * 是否上传旧日志
	 */
	private boolean mUserOld;
	
	private static final String USER_CONFIG = "user_config";
	private static final int USER_CONFIG_OPEN = 1;
	
	/**
	 * Optional id copied into the new record only when it is non-empty.
	 */
	private String mCollectRecordId;

	private static UploadLogService instance;

	/**
	 * Lazily creates one shared instance on first call, with no locking.
	 */
	public static UploadLogService getInstance() {
		if (instance == null) {
			instance = new UploadLogService();
		}

		return instance;
	}

	public UploadLogService() {
		mContext = AppFactory.instance().getApplicationContext();
	}

	/**
	 * Both outcomes go through responseResultNew before mIsRunning is cleared. A failure reaches
	 * the callback once, after the FAIL status is reported.
	 */
	private IUploadProcessListener mUploadListener = new IUploadProcessListener() {
		@Override
		public void onNotifySuccess(String id, final Dentry mDentry) {
			responseResultNew(true);
			mIsRunning = false;
		}

		@Override
		public void onNotifyProgress(String taskId, long writedLen,
				long totalLen, float speed) {

		}

		@Override
		public void onNotifyFail(String id, Exception exception) {
			String error = exception.getMessage();
			Logger.e(TAG, "ContentService onFail:" + error);
			responseResultNew(false);
			mIsRunning = false;
		}
	};

	/**
	 * Reads CacheUtils.tokenInfo and mCsSession, both set earlier in the chain, so it must only
	 * run after a session exists. While the status command is pending, mReponseIsRunning makes the
	 * busy checks refuse new uploads.
	 */
	private void responseResultNew(final boolean success) {
		mReponseIsRunning = true;
		String status = success ? "SUCCESS" : "FAIL";
		// Signs a PUT over the session id, unlike the POST with an empty id used to create the
		// record.
		Map upLoadTokenMap = CsTokenUtil.buildAuthHeaders(
				CacheUtils.tokenInfo, "PUT", mCsSession.getId());
		String date = (String) upLoadTokenMap.get("date");
		String token = (String) upLoadTokenMap.get("token");
		String appId = CacheUtils.tokenInfo.getAppId();
		String sessionId = mCsSession.getId();
		CsChangeLogStatusCommand changeLogStatusCom = new CsChangeLogStatusCommand(
				status, date, token, appId, sessionId);

		changeLogStatusCom.post(new CommandCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Logger.d(TAG, "responseResult onSuccess");
				mReponseIsRunning = false;
				// A successful transfer still ends in onFail if this status report fails, because
				// the onFail branch below ignores success.
				if (success) {
					if(mUserOld){
						UploadLogFileUtil.removeLogFile();
					}else{
						UploadLogFileUtil.removeUploadLogFile();
					}
					if (mCallback != null) {
						mCallback.onSuccess();
					}
				} else if (mCallback != null) {
					mCallback.onFail(null);
				}
			}

			@Override
			public void onFail(Exception exception) {
				Logger.e(TAG, "responseResult onFail");
				mReponseIsRunning = false;
				if (mCallback != null) {
					mCallback.onFail(exception);
				}

			}

		});
	}

	/**
	 * 由 push 通知触发的上传：仅在用户配置开启且当前没有上传任务时才上传新日志
	 */
	public void upLoadingFileFromPush(IUploadCallback callback,
			String collectRecordId) {
		// The preference key is the current uid followed by "user_config". It defaults to 1
		// (open), so push uploads run unless a user has stored another value.
		if (PreferenceUtil2.getInt(AppFactory.instance().getApplicationContext(),
				UserAdapterHelper.getCurrentUserUid() + USER_CONFIG, USER_CONFIG_OPEN) == USER_CONFIG_OPEN) {
			File file = UploadLogFileUtil.getUploadFilePath();

			// The service counts as idle when no flag is set, no status report is pending, and the
			// upload file is either absent or not being uploaded by ContentService.
			if (!mIsRunning && (file == null || !file.exists() || !ContentService.instance.isUploading(file
							.getAbsolutePath()))
					&& !mReponseIsRunning) {// 当前无任务

				resetParam(callback, collectRecordId);

				// Push uploads always send the new log, so mUserOld ends up false.
				upLoadingFile(UploadLogFileUtil.getUpLoadLogFile(true), false);
			} else {
				Logger.d("xxxxx", "UpLoading now");
			}
		}
	}

	/**
	 * 检测是否要上传log
	 * 
	 * 判断是否有老的日志(UploadLogFileUtil.isExistOldFile())，有则回调 onExistOldLog 交由用户处理，
	 * 否则删除老的log并上传新日志
	 */
	public void checkUpLoad(IUploadCallback callback, String collectRecordId) {
		
		resetParam(callback, collectRecordId);

		Logger.d("xxxxx", "checkUpLoad");
		File file = UploadLogFileUtil.getUploadFilePath();
		if (!mIsRunning
				&& (file == null
						|| !file.exists() || !ContentService.instance
							.isUploading(file.getAbsolutePath()))
				&& !mReponseIsRunning) {// 当前无任务;
			// With an old log present, no upload starts here. The caller decides, and can then
			// call the public upLoadingFile with useOld.
			if (UploadLogFileUtil.isExistOldFile()) {
				mReponseIsRunning = false;
				if (mCallback != null) {
					mCallback.onExistOldLog();
				}
			} else {
				// With no old log to keep, any leftover log is deleted before the new one is
				// uploaded.
				UploadLogFileUtil.removeLogFile();
				upLoadingFile(UploadLogFileUtil.getUpLoadLogFile(true), false);
			}
		} else {
			Logger.d("xxxxx", "UpLoading now");
			if (mCallback != null) {
				mCallback.onUploading();
			}
		}
	}

	/**
	 * Overwrites the callback and record id on every entry, so a later call replaces the listener
	 * of an upload still in flight.
	 */
	private void resetParam(IUploadCallback callback,
			String collectRecordId) {
		mCallback = callback;
		mCollectRecordId = collectRecordId;
		
	}

	public void upLoadingFile(boolean useOld, IUploadCallback callback,
			String collectRecordId) {

		resetParam(callback, collectRecordId);

		// This entry does not run the idle check. onStart is sent only from here.
		mIsRunning = true;// 避免重复点击
		if (mCallback != null) {
			mCallback.onStart();
		}
		Logger.d("xxxxx", "mIsRunning is true");
		File file;
		// useOld true asks getUpLoadLogFile(false) for the old file; false asks
		// getUpLoadLogFile(true) for the new one.
		if(useOld){
			file = UploadLogFileUtil.getUpLoadLogFile(false);
			upLoadingFile(file,true);
		}else{
			file = UploadLogFileUtil.getUpLoadLogFile(true);
			upLoadingFile(file,false);
		}
		
	}

	private void upLoadingFile(File file,boolean useOld) {
		Logger.d("xxxxx", "UpLoad Log");
		mIsRunning = true;// 避免重复点击
		if (mCallback != null) {
			mCallback.onUploading();
		}
		Logger.d("xxxxx", "begin UpLoad Log");
		// A missing file fails at once with extra error code SETTING/FILE_NOT_EXIST and clears
		// mIsRunning, so no network call is made.
		if (file != null && file.exists()) {
			// Kept so that responseResultNew later deletes the matching file: removeLogFile for
			// old, removeUploadLogFile for new.
			mUserOld = useOld;
			newLogRecord(file);
		} else {
			Logger.d("xxxxx", "file is no exist");
			mIsRunning = false;
			if (mCallback != null) {
				DaoException exception = new DaoException(0,
						"file is no exist");
				ExtraErrorInfo extraErrorInfo = new ExtraErrorInfo(
						"SETTING/FILE_NOT_EXIST", null, null, null, null, null);
				exception.setExtraErrorInfo(extraErrorInfo);
				mCallback.onFail(exception);
			}
		}
	}

	

	private void newLogRecord(final File file) {
		CsMakeTokenInfo tokenInfo = CacheUtils.tokenInfo;
		if (tokenInfo == null) {
			getAsks(file);
		} else {
			// A cached token may be stale. Marking it not fresh allows one refetch if record
			// creation reports the key-pair error.
			mFreshToken = false;
			upLoadLogAfterAsks(tokenInfo, file);
		}
	}

	/**
	 * 第一步，获取tokenInfo
	 * 
	 * @param file
	 *            上传日志文件
	 */
	private void getAsks(final File file) {
		CsParamToCreateTokenCommand paramToCreateTokenCommand = new CsParamToCreateTokenCommand();
		paramToCreateTokenCommand
				.post(new CommandCallback<CsMakeTokenInfo>() {

					@Override
					public void onSuccess(CsMakeTokenInfo csMakeTokenInfo) {
						Logger.d("xxxxx", "getMakenTokenInfoSuccess");
						CacheUtils.tokenInfo = csMakeTokenInfo;
						// Marks the token fresh before retrying. Example: cached token, key-pair
						// error, getAsks, second key-pair error, which then goes to onFail.
						mFreshToken = true;
						upLoadLogAfterAsks(csMakeTokenInfo, file);
					}

					@Override
					public void onFail(Exception e) {
						Log.e(TAG, "getAsks onFail:" + e.getMessage());
						if (mCallback != null) {
							mCallback.onFail(null);
						}
						mIsRunning = false;
					}
				});
	}

	/***
	 * 第二步，获取到tokenInfo之后，通过tokenInfo先新建日志记录 返回一个日志session
	 * 
	 * @param csMakeTokenInfo
	 *            TokenInfo
	 * @param file
	 *            上传日志文件
	 */
	private void upLoadLogAfterAsks(CsMakeTokenInfo csMakeTokenInfo,
			final File file) {
		Map upLoadTokenMap = CsTokenUtil.buildAuthHeaders(csMakeTokenInfo,
				"POST", "");
		String date = (String) upLoadTokenMap.get("date");
		String token = (String) upLoadTokenMap.get("token");
		String appId = csMakeTokenInfo.getAppId();
		CsNewLogRecordInfo csInfo = null;
		// Push uploads that pass a null callback are therefore recorded as PASSIVE.
		if (mCallback != null) {
			csInfo = genCsInfoNew(UPLOAD_INITIATIVE);
		} else {
			csInfo = genCsInfoNew(UPLOAD_PASSIVE);
		}
		CsNewLogRecordCommand csNewLogRecordCommand = new CsNewLogRecordCommand(
				csInfo, date, token, appId);
		csNewLogRecordCommand.post(new CommandCallback<CsNewLogRecordResult>() {

			@Override
			public void onSuccess(CsNewLogRecordResult session) {
				Logger.d("xxxxx", "getSessionSuccess");
				// mIsRunning is cleared once the session arrives. During the transfer, the busy
				// checks rely on ContentService.isUploading and mReponseIsRunning.
				mIsRunning = false;
				if (session == null) {
					if (mCallback != null) {
						mCallback.onFail(null);
					}
				} else {
					// Stored before the transfer starts, because mUploadListener's handlers call
					// responseResultNew, which needs the session id.
					mCsSession = session;
					SettingCsUtil.uploadLogWithDefaultTag(file.getAbsolutePath(),
							mUploadListener, session);// 3.上传日志

				}
			}

			@Override
			public void onFail(Exception exception) {

				// Only an expired or missing key pair (ASKS_ERROR_CODE) on a cached token is retried,
				// by fetching a new token and creating the record again; any other DAO error code,
				// or the same code with a fresh token, ends the upload with onFail.
				if (exception instanceof DaoException) {
					// LOGCOLLECTOR/AK_SK_NOT_EXIT
					DaoException de = (DaoException) exception;

					String code = de.getExtraErrorInfo().getCode();
					if (code.equals(ASKS_ERROR_CODE) && !mFreshToken) {
						getAsks(file);
					} else {
						if (mCallback != null) {
							mCallback.onFail(exception);
						}
						mIsRunning = false;
					}
				} else {
					if (mCallback != null) {
						mCallback.onFail(exception);
					}
					mIsRunning = false;
				}
			}

		});
	}

	/**
	 * Builds the record metadata from the device, the network, the app package, the logged-in user
	 * and the environment app id.
	 */
	private CsNewLogRecordInfo genCsInfoNew(String loadUpType) {
		CsNewLogRecordInfo csInfo = new CsNewLogRecordInfo();
		csInfo.model = Build.MODEL;
		TelephonyManager mTelephonyMgr = (TelephonyManager) AppFactory
				.instance().getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without phone-state permission getDeviceId throws SecurityException, and the IMEI is
			// sent empty.
			csInfo.imei = mTelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			csInfo.imei = "";
		}

		ConnectivityManager connectivitymanager = (ConnectivityManager) AppFactory
				.instance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, network_type stays unset.
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		if (networkinfo != null) {
			csInfo.network_type = networkinfo.getTypeName();
		}

		try {
			String pkgname = AppFactory.instance().getApplicationContext()
					.getPackageName();
			PackageInfo pinfo = AppFactory
					.instance()
					.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(pkgname,
							PackageManager.GET_CONFIGURATIONS);
			// os_ver holds the app package's versionName, not the Android release.
			csInfo.os_ver = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, e.getMessage());
		}

		csInfo.type = loadUpType;
		csInfo.platform_type = "ANDROID";

		// Guests are sent with uid "0" and name "guest". For other users, the uid string is parsed
		// back to a long to look up the cached display name.
		if (UCManager.getInstance().isGuest()) {
			csInfo.uid = String.valueOf(0);
			csInfo.name = "guest";
		} else {
			csInfo.uid = String.valueOf(UserAdapterHelper.getCurrentUserUid());
			csInfo.name = UserAdapterHelper.getDisplayName(UserAdapterHelper.getUserInfoFromCache(Long
					.parseLong(csInfo.uid)));
		}
		if(!TextUtils.isEmpty(mCollectRecordId)){
			csInfo.collectRecordId = mCollectRecordId;
		}
		csInfo.appId = AppFactory.instance().getEnvironment("appid", "");
		csInfo.appName = SystemInfoUtil.getAppName(mContext);

		return csInfo;
	}
}
