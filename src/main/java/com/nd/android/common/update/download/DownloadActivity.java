/*
 * Shows a dialog-style activity that offers the update described by a version-info intent extra.
 * From it the user can install an already downloaded package, start a download, postpone the
 * reminder, or exit the app. The activity registers as a download observer, so status callbacks
 * and progress switch which button group, progress bar or failure tip is visible, and callbacks
 * from other threads are reposted to the UI thread. A connectivity receiver keeps the paid-network
 * tip in step with Wi-Fi state. onDestroy unregisters the observer and receiver and nulls the
 * views, so the status and progress code checks views for null before touching them.
 */
package com.nd.android.common.update.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.interceptor.ChainState.DownStatus;
import com.nd.android.common.update.interceptor.DownloadsInterceptor;
import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.util.Map;

@SuppressLint("NewApi")
public class DownloadActivity extends Activity implements OnClickListener,
		IDownProgressObserver {
	

	public static final String ACTION_DOWNLOAD_EXIT = "com.nd.android.common.update.intent.action.ACTION_DOWNLOAD_EXIT";
	/**
	 * Converted to pixels in onCreate and applied as the window width, independent of screen
	 * width.
	 */
	private static final int UPDATE_DIALOG_WIDTH_DP = 280; // 更新dialog实际宽度，单位dp
	/**
	 * The progress bar's maximum; updateProgress caps the percentage text at this value.
	 */
	public static final int PROGRESS_MAX_COUNT = 100;

	private static String TAG = DownloadActivity.class.getSimpleName();

	/**
	 * Intent extra key for the serialized version info; the same key is passed on in the
	 * forced-update broadcast.
	 */
	public final static String EXTRA_VERSION_INFO = ".EXTRA_VERSION_INFO";

	/**
	 * When true, onResume skips the automatic background download for optional updates.
	 */
	public final static String IS_MULTI_CHECK = ".IS_MULTI_CHECK";

	private View mRetryLayout;
	private View mUnforceUpdateLayout;
	private View mProgressLayout;
	private Button mBtnRetry;
	private Button mBtnUpdate;
	private Button mBtnCancel;
	private Button mBtnForceCancel;
	private DownloadProgressBar mProgressBar;
	private TextView mTVTitle;
	private TextView mTV3GTip;
	private TextView mTVDownloadFailedTip;
	private View mTipDevider;
	private IVersionInfo mVersionInfo;
	private TextView mTVProgress;
	private TextView mTVContent;// 升级内容;
	private LinearLayout mLlBg;
	private BroadcastReceiver mReceiver;
	private Skin mSkin;
	/**
	 * Last status handed to updateDownloadStatusOnUi, recorded even when the views are already
	 * gone.
	 */
	private DownStatus mStatus;

	private boolean mIsMultiCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only schedules teardown, so the rest of onCreate still runs and initializes the
		// views.
		if(!AppUpdate.instance().getIsChainWorking()){
			finish();
		}
		mSkin = Skin.create(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setFinishOnTouchOutside(false);
		// The layout must be set before initView looks up views and before setCustomUI styles
		// them.
		this.setContentView(R.layout.common_update_download_dialog);
		initView();
		// Registers this activity for download callbacks and connectivity changes; onDestroy
		// reverses both.
		initBroadCast();
		AppUpdate.instance().registerFinishActivityWhenLogout(this);

		/**
		 * 获取屏幕宽度
		 */
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		display.getWidth();
		/**
		 * 设置对话框宽度
		 */
		LayoutParams layoutParams = this.getWindow().getAttributes();
		// The dp value is scaled by screen density, e.g. at density 2.0 the 280 dp width becomes
		// 560 px.
		layoutParams.width = Tools.dipToPx(this, UPDATE_DIALOG_WIDTH_DP);
		this.getWindow().setAttributes(layoutParams);
		
		// A missing extra leaves mVersionInfo null; the activity then closes before any status or
		// title is applied.
		mVersionInfo = (IVersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION_INFO);
		mIsMultiCheck = getIntent().getBooleanExtra(IS_MULTI_CHECK, false);
		if(mVersionInfo == null){
			this.finish();
			LogHandler.d(TAG, "version info error， finish activity");
			return;
		}

		// Falls back to the title without a version name when the name is empty.
		String title = this.getString(R.string.common_update_download_content_without_name);
		if(mVersionInfo != null && ! TextUtils.isEmpty(mVersionInfo.getVersionName())){
			title = this.getString(R.string.common_update_download_content, mVersionInfo.getVersionName());
		}
		String content = "";
		if(mVersionInfo != null && ! TextUtils.isEmpty(mVersionInfo.getVersionDescribe())){
			content = mVersionInfo.getVersionDescribe();
		}
		// Must run after mVersionInfo is set, because the tip text is built from the version info.
		update3GTip();
		this.setTitle(title);
		this.setContent(content);
		// Chooses the initial button group: forced updates show the retry layout labelled as
		// "update now", optional ones show the update/cancel pair.
		if (mVersionInfo.isForceUpdate()) {
			updateDownloadStatus(DownStatus.FORCE_UPDATE);
		} else {
			updateDownloadStatus(DownStatus.UNFORCE_UPDATE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVersionInfo == null) {
			this.finish();
			LogHandler.d(TAG, "version info is null， finish activity");
		} else {
			// Runs on every return to the foreground, so the automatic download check repeats each
			// time.
			int ret = NetWorkMonitor.instance().getCurrentType();
			// Auto-downloads only when the monitor reports type 1, the dialog is not a multi-check
			// and the update is optional.
			if(1 == ret && !mIsMultiCheck && !mVersionInfo.isForceUpdate()){
				
			 	String saveFileLocal = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);	
			 	if (!ToolsUtil.isUpdateFileExist(saveFileLocal, mVersionInfo, false)) {
			 		// Background mode starts the download service and closes this dialog; if a
			 		// valid file already exists nothing happens here.
			 		defaultUpdate(true);
			 	}
			} 
		}
	}

	@Override
	protected void onDestroy() {
		if(mReceiver != null){
			// Paired with registerReceiver in initBroadCast; nulling the field keeps a second pass
			// from unregistering again.
			unregisterReceiver(mReceiver);
			mReceiver = null;
		 }
		// Same key used in initBroadCast, so status and progress callbacks stop reaching this
		// activity.
		DownloadObsManager.getInstance().removeObserver(TAG);
		if(mTVContent != null){
			mTVContent.setMovementMethod(null);
			mTVContent = null;
		}
		AppUpdate.instance().unregisterFinishActivityWhenLogout(this);
		// After these are nulled, updateDownloadStatusOnUi and updateProgress return or skip work
		// through their null checks.
		mUnforceUpdateLayout = null;
		mProgressLayout = null;
		mRetryLayout = null;
		mBtnRetry = null;
		mProgressBar = null;
		mTVTitle = null;
		mTVDownloadFailedTip = null;
		mTV3GTip = null;
		mTipDevider = null;
		mTVProgress = null;
		mVersionInfo = null;
		mStatus = null;
		mLlBg = null;
		mBtnUpdate = null;
		mBtnCancel = null;
		mBtnForceCancel = null;
		// Releases the skin created at the start of onCreate; it must come before super.onDestroy.
		mSkin.destory();
		super.onDestroy();
	}

	private void initView() {
		mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
		mUnforceUpdateLayout = findViewById(R.id.unforce_func_layout);
		mProgressLayout = findViewById(R.id.progress_layout);
		mRetryLayout = findViewById(R.id.retry_layout);
		mProgressBar = (DownloadProgressBar) findViewById(R.id.update_progress);
		// With a maximum of 100, a percentage can be passed straight to the bar.
		mProgressBar.setMaxCount(PROGRESS_MAX_COUNT);
		mTVTitle = (TextView) findViewById(R.id.txt_title);

		mTVContent = (TextView) findViewById(R.id.txt_content);
		// Lets a long update description scroll inside the fixed-size dialog.
		mTVContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		mTVProgress = (TextView) findViewById(R.id.txt_progress);
		mTV3GTip = (TextView) findViewById(R.id.txt_3g_network_tip);
		mTipDevider = findViewById(R.id.tip_devider);
		mTVDownloadFailedTip = (TextView) findViewById(R.id.txt_download_failed_tip);
		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mBtnForceCancel = (Button) findViewById(R.id.btn_force_cancel);
		// Styling runs after every view is looked up, because the helpers skip null views
		// silently.
		setCustomUI();
		mBtnUpdate.setOnClickListener(this);
		mBtnRetry.setOnClickListener(this);
		mBtnForceCancel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	private void initBroadCast() {
		// The TAG key ties this registration to the removeObserver call in onDestroy.
		DownloadObsManager.getInstance().addObserver(TAG, this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// 注册广播接收者
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Every connectivity change re-evaluates whether the paid-network tip is shown.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					update3GTip();
				}
			}
		};
		this.registerReceiver(mReceiver, intentFilter);
	}

	private void setCustomUI(){
		// With no custom builder the layout's own styling stays; otherwise each value passes
		// through a helper that ignores its "not set" value.
		final IUpdateDlgCustomBuilt customBuild = DownSelfViewManager.INSTANCE.getUpdateDlgCustomBuilt();
		if(customBuild != null){
			setBg(mLlBg, customBuild.getDlgBgDrawableResId());
			setBg(mBtnCancel, customBuild.getBtnCancleBg());
			setTextColor(mBtnCancel, customBuild.getBtnCancleTextColor());
			setTextSize(mBtnCancel, customBuild.getBtnCancleTextSize());
			
			setBg(mBtnForceCancel, customBuild.getBtnExitBg());
			setTextColor(mBtnForceCancel, customBuild.getBtnExitTextColor());
			setTextSize(mBtnForceCancel, customBuild.getBtnExitTextSize());
			
			setBg(mBtnRetry, customBuild.getBtnRetryBgDrawableResId());
			// The retry button takes the retry text color and the update button takes the update
			// text color.
			setTextColor(mBtnRetry, customBuild.getBtnRetryTextColor());
			setTextSize(mBtnRetry, customBuild.getBtnRetryTextSize());
			
			setBg(mBtnUpdate, customBuild.getBtnUpdateBgDrawableResId());
			setTextColor(mBtnUpdate, customBuild.getBtnUpdateTextColor());
			setTextSize(mBtnUpdate, customBuild.getBtnUpdateTextSize());
			
			setText(mTVContent, customBuild.getContentText());
			setTextColor(mTVContent, customBuild.getContentTextColor());
			setTextSize(mTVContent, customBuild.getContentTextSize());
			
			setText(mTVDownloadFailedTip, customBuild.getDownFailTipText());
			setTextColor(mTVDownloadFailedTip, customBuild.getDownFailTextColor());
			setTextSize(mTVDownloadFailedTip, customBuild.getDownFailTextSize());
			
			setText(mTV3GTip, customBuild.getPaidNetworkTipText());
			setTextSize(mTV3GTip, customBuild.getPaidNetworkTipTextSize());
			setTextColor(mTV3GTip, customBuild.getPaidNetworkTipTextColor());
			
			setText(mTVTitle, customBuild.getTitleText());
			setTextColor(mTVTitle, customBuild.getTitleTextColor());
			setTextSize(mTVTitle, customBuild.getTitleTextSize());
		}
	}
	
	private void setTextSize(TextView tv, float textSize){
		// A size of zero or less means "not set" and leaves the layout size.
		if(tv != null && textSize > 0){
			tv.setTextSize(textSize);
		}
	}
	
	private void setText(TextView tv, CharSequence cs){
		// A null text leaves the layout or earlier text in place.
		if(tv != null && cs != null){
			tv.setText(cs);
		}
	}
	
	private void setTextColor(TextView tv, int textColor){
		// Integer.MAX_VALUE marks "not set"; any other value, including negative ARGB colors such
		// as 0xFF000000, is applied.
		if(tv != null && textColor < Integer.MAX_VALUE){
			tv.setTextColor(textColor);
		}
	}
	
	private void setBg(View v, int resId){
		// A resource id of zero or less is treated as "not set".
		if(v != null && resId > 0){
			v.setBackgroundResource(resId);
		}
	}
	
	private void update3GTip() {
		// Off Wi-Fi the tip is shown, and its text is replaced only when a message is available,
		// so custom tip text otherwise survives.
		if (!ToolsUtil.isWifiConnected(this)) {
			mTV3GTip.setVisibility(View.VISIBLE);
			String toastMsg = ToolsUtil.getToastMessage(mVersionInfo, AppUpdate.instance().getContext());
			if(!TextUtils.isEmpty(toastMsg)){
				setText(mTV3GTip, toastMsg);
			}
		} else {
			mTV3GTip.setVisibility(View.GONE);
		}
		// The divider depends on tip visibility, so it is refreshed after every change.
		tipDeviderUpdate();
	}

	private void setTitle(String title){
		mTVTitle.setText(title);
	}
	
	private void setContent(String content) {
		// An empty description hides the text view instead of leaving an empty scroll area.
		if (TextUtils.isEmpty(content)) {
			mTVContent.setVisibility(View.GONE);
		} else {
			mTVContent.setVisibility(View.VISIBLE);
			mTVContent.setText(content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A first back press returns false without reaching super, so default back handling is
			// not started; repeated events from a held key go to super.
			if (event.getRepeatCount() == 0) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The retry button is labelled "update now" in forced mode and "retry" after a failure;
		// both labels lead to forceUpdate.
		if (id == R.id.btn_update) {// 普通更新
			defaultUpdate(false);
		} else if (id == R.id.btn_retry) {// 强制更新
			forceUpdate();
		} else if (id == R.id.btn_cancel) {
			cancelUpdate();
		} else if (id == R.id.btn_force_cancel) {
			exitApplication();
		}
	}

	/**
	 * 选择取消
	 */
	private void cancelUpdate(){
		// 如果是补丁修复，禁止取消更新
		if(AppUpdate.instance().isFixingCrash()){
			// While a crash fix is in progress, cancelling is refused with a toast and the dialog
			// stays.
			Toast.makeText(this, R.string.common_update_tip_on_cancel, Toast.LENGTH_SHORT).show();
			return;
		}
		// Captured on the UI thread, so the delay counts from the click, not from when the
		// executor runs.
		final long currentTimeMillis = System.currentTimeMillis();
        AppUpdate.instance().getExecutor().execute(new Runnable() {
        	@Override
            public void run() {
        		int days = 0;
        		ComponentBase mainComponent = AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
				if(mainComponent != null){
					// Defaults to 0 days, which makes the next check time equal to the click time.
					days = mainComponent.getPropertyInt("dont_remind_update_interval",0);
				}
                // The 24L forces long arithmetic, e.g. 30 days gives 2,592,000,000 ms, which would
                // overflow an int.
                long nextCheckUpdateTimeMillis = currentTimeMillis + days * 24L * 60 * 60 * 1000;
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUpdate.instance().getContext());
                sharedPreferencesUtil.putLong("next_update_timeMillis", nextCheckUpdateTimeMillis);
            }
        });
		// The dialog closes without waiting for the preference write on the executor.
		this.finish();
	}

	/**
	 * isBgDownload is true from onResume and false from the update button; it decides whether an
	 * existing file is installed now and is passed to the service.
	 */
	private void defaultUpdate(boolean isBgDownload) {
		// 1.检查SD卡是否可用,如不可用提示并返回
		if (!ToolsUtil.isSdCanWrite()) {
			Toast.makeText(this,this.getString(R.string.common_update_SDCard_unavailable), Toast.LENGTH_SHORT).show();
			// Without writable storage the dialog closes, because nothing can be saved.
			this.finish();
		} else {
			String saveFileLocal = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);

			// A valid local package is installed right away only for a button press; the
			// background path only logs.
			if (ToolsUtil.isFileExist(saveFileLocal, mVersionInfo)) {
				if(isBgDownload){
					Logger.d(TAG, "后台下载完成，需弹出窗口安装");
				} else {
					Logger.d(TAG, "弹出窗口，直接安装");
					forceUpdateApplication(saveFileLocal, mVersionInfo);
				}
			} else {
				Logger.d(TAG, "本地已有的apk文件不存在或者MD5不匹配");
				// A stale or mismatched file is deleted so the service downloads a fresh copy.
				File file = new File(saveFileLocal);
				if (file.isFile()) {
					if (file.exists()) {
						file.delete();
					}
				}
				if (!ToolsUtil.checkNetwork(this)) {//网络可用性
					// No network: the dialog closes and no download is started.
					this.finish();
				} else {
					Intent intent = new Intent(this, DownloadService.class);
					// These literal keys match the service extras; the first equals
					// EXTRA_VERSION_INFO.
					intent.putExtra(".EXTRA_VERSION_INFO", mVersionInfo);
					intent.putExtra(".IS_BACKGROUND_DOWNLOAD", isBgDownload);
					startService(intent);
					this.finish();
				}
			}
		} 
	}

	private void forceUpdate() {
		// Unlike defaultUpdate, this path never closes the dialog, so progress and failure states
		// can be shown here.
		if (!ToolsUtil.isSdCanWrite()) {
			Toast.makeText(this,this.getString(R.string.common_update_SDCard_unavailable), Toast.LENGTH_SHORT).show();
		} else {
			// Without a download URL the button does nothing.
			if (mVersionInfo == null || TextUtils.isEmpty(mVersionInfo.getDownloadUrl())) {
				return;
			}
			String saveFileLocal = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);

			if (ToolsUtil.isFileExist(saveFileLocal, mVersionInfo)) {
				Logger.d(TAG, "弹出窗口，直接安装");
				forceUpdateApplication(saveFileLocal, mVersionInfo);
			} else {
				File file = new File(saveFileLocal);
				if (file.isFile()) {
					if (file.exists()) {
						file.delete();
					}
				}
				if (ToolsUtil.checkNetwork(this)) {
					Intent intent = new Intent("com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE");
					intent.putExtra("ui_click_event", "forceUpdate");
					intent.putExtra(EXTRA_VERSION_INFO, mVersionInfo);
					// Sent as a local in-process broadcast; the dialog stays open and follows the
					// download through the observer callbacks.
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				}
			}
		}
	}

	private void forceUpdateApplication(String saveFileLocal, IVersionInfo versionInfo) {
		// With no version info or no path, nothing is installed.
		if (versionInfo == null || TextUtils.isEmpty(saveFileLocal)) {
			return;
		}
		if (versionInfo.isForceUpdate()) {
			// On Android 7.0 and later the dialog is reset to the forced state and stays open
			// after launching the installer; earlier versions fire the exit event and close.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
				updateDownloadStatus(DownStatus.FORCE_UPDATE);
				Tools.installApk(saveFileLocal, this);
				Logger.d(TAG, "android 7.0 及以上升级，不退应用，不关弹窗");
			} else {
				Tools.installApk(saveFileLocal, this);
				AppUpdate.instance().triggerEvent(this, "event_exit_application", new MapScriptable<String, Object>());
				this.finish();
			}
		} else {
			Logger.d(TAG, "默认更新 弹出窗口，直接安装");
			// Optional updates just launch the installer and close the dialog.
			Tools.installApk(saveFileLocal, this);
			this.finish();
		}
		
	}

	private void exitApplication() {
		AppUpdate.instance().triggerEvent(this, "event_exit_application",
				new MapScriptable<String, Object>());
		// On API 16 and later finishAffinity closes every activity in the task; earlier versions
		// finish and then end the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			this.finish();
			System.exit(0);
		}
	}

	@Override
	public void updateDownloadStatus(final DownStatus status, final Map<String, Object> extras) {
		// Download callbacks may come from worker threads, so view updates always run on the UI
		// thread.
		if (ApfUiThreadUtil.isOnUiThread()) {
			updateDownloadStatusOnUi(status,extras);
		} else {
			ApfUiThreadUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDownloadStatusOnUi(status,extras);
				}
			});
		}
	}

	private void updateDownloadStatusOnUi(DownStatus status, Map<String, Object> extras){
		// Recorded before the null checks, so it is kept even after teardown.
		mStatus = status;
		if (mRetryLayout == null || mProgressBar == null
				|| mTVProgress == null || mVersionInfo == null) {
			return;
		}
		// For optional updates the dialog closes as soon as a download begins; the download goes
		// on elsewhere.
		if (!mVersionInfo.isForceUpdate() && status == DownStatus.DOWNLOAD_BEGIN) {
			// 非强制更新时下载流程已开启，关闭弹窗
			Logger.d(TAG, "DownStatus -- DOWNLOADING ,default update , should finish DownloadActivity");
			this.finish();
			return;
		}
		switch (status) {
		case FORCE_UPDATE:
			resetView();
			mRetryLayout.setVisibility(View.VISIBLE);
			mBtnRetry.setText(this.getString(R.string.common_update_update_now));
			break;
		case UNFORCE_UPDATE:
			resetView();
			mUnforceUpdateLayout.setVisibility(View.VISIBLE);
			break;
		case DOWNLOAD_BEGIN:
			if (mVersionInfo.isForceUpdate()) {// 强制更新时显示更新进度
				resetView();
				mTVProgress.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.VISIBLE);
			}
			break;
		case DOWNLOAD_DESTROY:
			this.finish();
			break;
		case DOWNLOAD_FINISH:
			// A finished patch download picks the patch path. Installation happens here only when
			// remoteUrl equals the full package URL and that file passes validation; patches are
			// handled in PATCH_SUCCESS.
			if (extras != null) {
				Object oRemoteUrl = extras.get("remoteUrl");
				if (oRemoteUrl instanceof String) {
					String remoteurl = (String) oRemoteUrl;
					String path = ToolsUtil.getLocalFilePath(this,mVersionInfo,TextUtils.equals(remoteurl, mVersionInfo.getPatchDownloadUrl()));
					if(TextUtils.equals(remoteurl, mVersionInfo.getDownloadUrl()) && ToolsUtil.isUpdateFileExist(path, mVersionInfo, false)){
						String saveFileLocal = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);
						forceUpdateApplication(saveFileLocal, mVersionInfo);
					}
				}
			}
			break;
		case DOWNLOAD_FAILED:
		// Failed and paused downloads share the retry view, and both upload an error report with
		// the extras attached.
		case DOWNLOAD_PAUSE:
			resetView();
			mRetryLayout.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setText(this.getString(R.string.common_update_download_file_failed));
			mBtnRetry.setText(this.getString(R.string.common_update_retry));
			ExceptionUtils.uploadException("maincomponentgradle", 1012, 
					new Exception(this.getString(R.string.common_update_download_file_failed)), 
					ExcLevel.ERROR, null, extras);
			break;
		case PATCH_FAIL:
			Logger.d(TAG, "合并增量包失败");
			break;
		case PATCH_SUCCESS:
			Logger.d(TAG, "合并增量包成功 ， 开始安装");
			// Validity is checked on the merged file named in extras, while the installer is given
			// the full-package local path.
			if(extras != null){
				Object oPath = extras.get("newApkPath");
				if(oPath instanceof String){
					String path = (String) oPath;
					if(ToolsUtil.isUpdateFileExist(path, mVersionInfo, false)){
						String saveFileLocal = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);
						forceUpdateApplication(saveFileLocal, mVersionInfo);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void updateDownloadStatus(DownStatus status){
		// Convenience form for callers with no extras.
		updateDownloadStatus(status, null);
	}
	
	private void resetView(){
		if(mRetryLayout == null  ||  mProgressBar == null 
				|| mTVProgress == null){
			return;
		}
		// Hides every state group so each case in the switch shows only its own views.
		mRetryLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mTVProgress.setVisibility(View.GONE);
		mUnforceUpdateLayout.setVisibility(View.GONE);
		mTVDownloadFailedTip.setVisibility(View.GONE);
		tipDeviderUpdate();
	}
	
	/*
	 * 设置分割线的显示
	 */
	private void tipDeviderUpdate(){
		// The divider is shown when either the paid-network tip or the failure tip is visible.
		if(mTV3GTip.getVisibility() == View.VISIBLE || mTVDownloadFailedTip.getVisibility() == View.VISIBLE ){
			mTipDevider.setVisibility(View.VISIBLE);
		} else {
			mTipDevider.setVisibility(View.GONE);
		}
	}
	
	@SuppressWarnings("unused")
	private boolean isReUpdatePrePared(){
		// Returns true when any registered observer is a DownloadsInterceptor.
		for(IDownProgressObserver obs : DownloadObsManager.getInstance().getAllObservers()){
			if(obs instanceof DownloadsInterceptor){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void updateProgress(int progress) {
		// The bar gets the raw value, while the text is capped, e.g. 120 gives "100%"; values
		// below zero are not clamped.
		if(mProgressBar != null){
			mProgressBar.setCurrentCount(progress);
		}
		if(mTVProgress != null){
			if(progress > PROGRESS_MAX_COUNT){
				progress = PROGRESS_MAX_COUNT;
			}
			mTVProgress.setText(String.valueOf(progress) + "%");
		}
	}

}
