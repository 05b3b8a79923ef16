/*
 * Shows a floating image button over the current activity, picking the first item, in list order,
 * of a fetched button list whose finish state is 0. addFloatView registers a lifecycle observer
 * that refreshes on resume and hides the button on pause. A refresh fetches the list through
 * FloatingBtnCmd, then checkAllTaskState sends one finish-state query per item, and
 * checkToShowButton scans the answers by index to choose the item to show. Asynchronous callbacks
 * coordinate through the shared flags mbIsRefreshing, mbIsActivityShow and mbFoundToShowIndex and
 * the counter mPendingQueries. doRecycleCall schedules a repeat refresh on the main-looper
 * handler.
 */
package com.nd.sdp.android.floatingbtn;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.android.floatingbtn.command.FloatingBtnCmd;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnFinishState;
import com.nd.sdp.android.floatingbtn.entity.FloatingBtnSequences;
import com.nd.sdp.android.floatingbtn.util.FloatingBtnUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FloatingBtnDisplayer {

	private static final String TAG = "FloatingBtnDisplayer";

	/**
	 * Created lazily, once, in addFloatView and kept, so the object that destroyComponent
	 * unregisters is the same one that was registered.
	 */
	private IActivityLifeCycle mFloatViewListener;
	/**
	 * Last resumed activity, held weakly; checkToShowButton reads it to find where to show the
	 * button, and onDestroyed drops it when that activity is destroyed.
	 */
	private WeakReference<Activity> mWeakActivity;
	/**
	 * Item currently chosen for display; it is set to null on pause, which makes later icon
	 * callbacks and clicks do nothing.
	 */
	private FloatingBtnSequences.FloatingBtnParam mCurrentItem;

	private String mstrCmpId;

	private List<FloatingBtnSequences.FloatingBtnParam> mListBtns;
	/**
	 * Maps item index to the check state returned for it; it is cleared before each new list, so
	 * only answers for the current list are seen.
	 */
	private Map<Integer, Integer> mMapState = new HashMap<>();
	/**
	 * True for 777 ms after a handled click; clicks during that window are ignored.
	 */
	private boolean mbDealingClick = false;
	/**
	 * When true, a round that ends without showing a button schedules one more refresh after 30000
	 * ms. That reschedule passes false, so a call with true leads to at most one extra retry.
	 */
	private boolean isRecycleCall;

	/**
	 * True between resume and pause; refreshes and icon reveals only go ahead while it is set.
	 */
	private boolean mbIsActivityShow = false;

	private Map<Activity, ImageView> mFloatViewMap = new WeakHashMap<>();//不持有对activity的引用

	public FloatingBtnDisplayer(String strCmpId) {
		mstrCmpId = strCmpId;
	}
	public void destroyComponent() {
		AppFactory.instance().getIApfSysNativeComponent().unRegisterLifeCycleObserver(mFloatViewListener);
	}

	public void clearCache() {
	}

	/**
	 * 增加float悬浮窗
	 * 
	 * @param ctxOfActivity
	 */
	public void addFloatView(Context ctxOfActivity) {
		// The observer is built only on the first call, so later calls register the same object
		// again rather than a new one.
		if (mFloatViewListener == null) {
			mFloatViewListener = new IActivityLifeCycle() {

				@Override
				public String getName() {
					return mstrCmpId;
				}

				@Override
				public void onCreated(Context context) {
					Logger.i(TAG, "onCreated triggered");
				}

				@Override
				public void onStarted(Context context) {

				}

				@Override
				public void onResumed(Context context) {
					Logger.i(TAG, "onResumed triggered");
					showBtnsWhenResume(context);
				}

				@Override
				public void onPaused(Context context) {
					Logger.i(TAG, "onPaused triggered");
					// Clearing the flag and the current item stops an icon that is still loading
					// from being made visible after the pause.
					mbIsActivityShow = false;
					mCurrentItem = null;
					Activity activity = DisplayUtil.getActivity(context);
					if (activity != null && !activity.isFinishing()) {
						ImageView floatView = getFloatView(activity);
						FloatingBtnUtils.setVisibility(floatView, View.INVISIBLE, null);
					}
				}

				@Override
				public void onStopped(Context context) {

				}

				@Override
				public void onDestroyed(Context context) {
					// The remembered activity is only forgotten when it is the one being
					// destroyed; destroying any other activity leaves it in place.
					if (mWeakActivity != null && mWeakActivity.get() == DisplayUtil.getActivity(context)) {
						mWeakActivity.clear();
						mWeakActivity = null;
					}
					mFloatViewMap.remove(context);
				}

			};
		}
		AppFactory.instance().getIApfSysNativeComponent()
				.registerLifeCycleObserver(mFloatViewListener, true);
		// The already-visible activity is checked right away instead of waiting for its next
		// resume.
		judgeTopActivityAndThenShow(ctxOfActivity);
	}
	
	/**
	 * 判断当前Activity是否需要显示悬浮窗,如果是接口类,则显示
	 * @param context      目标显示Activity
	 */
	private void judgeTopActivityAndThenShow(Context context) {
		// The top activity is read from the application context's ActivityManager, not from the
		// passed context, and the button is shown only if that class implements IContainInterface.
		// A class that cannot be loaded is logged and skipped.
		String strTopActivityName = getTopActivity(AppFactory.instance()
				.getIApfApplication().getApplicationContext());

		if (!TextUtils.isEmpty(strTopActivityName)) {
			try {
				// Activity的弹出有约束,必须实现该接口
				Class<IContainInterface> c = IContainInterface.class;
				// 当前显示的Activity,必须实现IContainInterface,才允许显示悬浮按钮
				Class clsTopActivity = Class.forName(strTopActivityName);
				if (c.isAssignableFrom(clsTopActivity)) {
					Logger.i(
							TAG,
							"strActivityName implements IContainInterface, begin to refresh");
					showBtnsWhenResume(context);
				}
			} catch (ClassNotFoundException e) {
				Logger.e(TAG,
						"strActivityName doesn't implements IContainInterface, do nothing");
			}
		}

	}

	/**
	 * 获取顶层Activity
	 * 
	 * @param context
	 * @return
	 */
	private String getTopActivity(Context context) {
		// Asks for a single running task and returns the class name of its top activity, or null
		// when no task is reported.
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
				.getRunningTasks(1);

		if (runningTaskInfos != null && !runningTaskInfos.isEmpty())
			return (runningTaskInfos.get(0).topActivity).getClassName();
		else
			return null;
	}

	/**
	 * If the context resolves to no activity, the shown flag stays true but no refresh starts.
	 */
	private void showBtnsWhenResume(Context context) {
		mbIsActivityShow = true;
		Activity activity = DisplayUtil.getActivity(context);
		if (activity != null) {
			// The remembered activity is replaced whenever a different activity resumes, so the
			// button goes to the latest one.
			if (mWeakActivity == null) {
				mWeakActivity = new WeakReference<Activity>(activity);
			}
			if (mWeakActivity.get() != activity) {
				Logger.w(TAG, "activity not the same");
				mWeakActivity = new WeakReference<Activity>(activity);
			}
			refreshAllItems();
		}
	}

	/**
	 * 获取悬浮按钮
	 * @param activity
	 * @return
     */
	private ImageView getFloatView(@NonNull Activity activity) {
		// Creates at most one float view per activity and caches it; entries drop out of the weak
		// map once the activity is collected.
		ImageView floatView = mFloatViewMap.get(activity);
		if (floatView == null) {
			floatView = FloatingBtnUtils.getFlowView(activity);
			mFloatViewMap.put(activity, floatView);
		}
		return floatView;
	}

	/**
	 * Set when the list fetch starts, and cleared when the fetch fails or returns nothing, or when
	 * the last finish query answers. Calls made during a round are dropped.
	 */
	private boolean mbIsRefreshing = false;
	private void refreshAllItems() {
		Logger.i(TAG, "call refreshAllItems");
		if (mbIsRefreshing) {
			Logger.i(TAG, "mbIsRefreshing, return");
			return;
		}
		if (mbIsActivityShow) {
			Logger.i(TAG, "begin to refresh");
			mbIsRefreshing = true;
			FloatingBtnCmd.getFloatingBtnParams(mGetFloatingBtnListCallBack);
		}
	}

	private Runnable cycleRefreshRunnable = new Runnable() {

		@Override
		public void run() {
			Logger.i(TAG, "cycleRefreshRunnable");
			refreshAllItems();
		}
	};
	/**
	 * Removing pending callbacks first keeps only one scheduled refresh. For example, calling with
	 * 5000 and then with 1000 leaves a single refresh 1000 ms after the second call.
	 */
	public void doRecycleCall(long intervalMilliSecond, boolean bIsRecycleCall) {
		Logger.i(TAG, "doRecycleCall");
		this.isRecycleCall = bIsRecycleCall;
		handler.removeCallbacks(cycleRefreshRunnable);
		handler.postDelayed(cycleRefreshRunnable, intervalMilliSecond);
	}

	private StarCallBack<FloatingBtnSequences> mGetFloatingBtnListCallBack = new StarCallBack<FloatingBtnSequences>() {

		@Override
		public void onSuccess(FloatingBtnSequences sequences) {
			// The finally block ends the round only when it stops before checkAllTaskState
			// completes, because after that the query callbacks clear mbIsRefreshing.
			boolean end = false;
			try {
				if (sequences == null
						|| sequences.getFloatingBtnParams() == null
						|| sequences.getFloatingBtnParams().length == 0) {
					Logger.w(TAG, "no sequences");
					return;
				}
				mMapState.clear();
				mListBtns = Arrays.asList(sequences.getFloatingBtnParams());
				checkAllTaskState();
				end = true;
			}finally {
				if (!end) {
					mbIsRefreshing = false;
					if (isRecycleCall) {
						doRecycleCall(30000L, false);
					}
				}
			}
		}

		@Override
		public void onFail(Exception e) {
			mbIsRefreshing = false;
			if (isRecycleCall) {
				doRecycleCall(30000L, false);
			}
			Logger.e(TAG, "get floatingBtnList err:" + e);
		}
	};

	private void checkAllTaskState() {
		Logger.i(TAG, "begin to query all item states, of total:" + mListBtns.size());
		// Each answer, success or failure, decrements mPendingQueries, and an item with an empty
		// url is subtracted up front. For example, three items with one empty url give a count of
		// 2.
		mbFoundToShowIndex = false;
		mPendingQueries = mListBtns.size();
		for(int index = 0; index < mListBtns.size(); index++) {
			FloatingBtnSequences.FloatingBtnParam param = mListBtns.get(index);
			Logger.i(TAG, "begin to query item:" + index + ", url:" + param.getFinishQueryUrl());
			if (TextUtils.isEmpty(param.getFinishQueryUrl())) {
				// No query is sent for an empty url, so no answer comes for it.
				mPendingQueries--;
			}
			FloatingBtnCmd.queryTaskFinish(param.getFinishQueryUrl(), index, queryFinishStateCallBack);
		}
	}

	private boolean mbFoundToShowIndex = false;
	private int mPendingQueries = 0;
	private StarCallBack<FloatingBtnFinishState> queryFinishStateCallBack = new StarCallBack<FloatingBtnFinishState>(){

		@Override
		public void onSuccess(FloatingBtnFinishState floatingBtnFinishState) {
			// The refreshing state ends once every query of the round has answered.
			try {
				// Once an item has been shown in this round, later answers are only counted, not
				// recorded.
				if (!mbFoundToShowIndex) {
					mMapState.put(floatingBtnFinishState.getIndex(), floatingBtnFinishState.getCheckState());
					checkToShowButton();
				}else {
					Logger.i(TAG, "showing,index " + floatingBtnFinishState.getIndex() + "ignore");
				}
			}finally {
				// The decrement sits in finally so the count still drops if checkToShowButton
				// throws; when it reaches 0 the next refresh is allowed.
				if (--mPendingQueries <= 0) {
					mbIsRefreshing = false;
				}
			}
		}

		@Override
		public void onFail(Exception e) {
			// A failed query still counts as an answer but records no state, so checkToShowButton
			// stops at that index and never considers later items in this round.
			if (--mPendingQueries <= 0) {
				mbIsRefreshing = false;
			}
			Logger.e(TAG, "query finish state error:" + e);
		}
	};

	/**
	 * Scans indices from 0 and stops at the first index that has no answer yet, so an earlier item
	 * always takes priority. States {0:1, 1:0} show item 1, while {1:0} alone stops at index 0 and
	 * waits.
	 */
	private void checkToShowButton() {
		int iSize = mListBtns.size();
		for (int index = 0; index < iSize; index++) {
			if (mMapState.containsKey(index)) {
				if (mMapState.get(index) == 0) {
					mbFoundToShowIndex = true;
					Logger.i(TAG, "to show " + index);
					mCurrentItem = mListBtns.get(index);
					final Activity activity = mWeakActivity != null ? mWeakActivity.get() : null;
					if (activity != null && !activity.isFinishing()) {
						ImageView floatView = getFloatView(activity);
						setFloatViewStatus(floatView);
					}
					// Once a button is shown, the pending automatic retry is turned off.
					this.isRecycleCall = false;
					return;
				}else {
					Logger.i(TAG, index + "ok, continue to check " + (index + 1));
				}
			}else {
				Logger.i(TAG, "no index of " + index);
				return;
			}
		}
		// Reached only when every item has answered with a non-zero state and nothing was shown;
		// if enabled, one retry is scheduled.
		if (iSize > 0 && iSize == mMapState.size()) {
			if (isRecycleCall) {
				doRecycleCall(30000L, false);
			}
		}
	}

	/**
	 * 设置floatView状态
	 *
	 * @param floatView
	 */
	private void setFloatViewStatus(final ImageView floatView) {
		if (mCurrentItem != null) {
			// The view stays invisible while FloatingBtnUtils adds it. The callback checks
			// mCurrentItem again because a pause may have cleared it in the meantime, then loads
			// the icon at size 240 and attaches the click handler.
			FloatingBtnUtils.setVisibility(floatView, View.INVISIBLE, new FloatingBtnUtils.IAddViewCallBack(){

					@Override
					public void onAddView(boolean bSuccess) {
						Logger.i(TAG, "onAddView");
						if (mCurrentItem == null || floatView == null) {
							return;
						}
						Logger.i(TAG, "display url:" + mCurrentItem.getIcon());
						ImageLoader.getInstance().displayImage(
								ImagePreProcessUtils.preProcessingImageUrl(mCurrentItem.getIcon(), 240), floatView,
								ImageLoaderUtils.getCommonImageOption(), imageLoaderListner);
						floatView.setOnClickListener(mBtnClickListener);
					}
				});
		}
	}

	private ImageLoadingListener imageLoaderListner = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String s, View view) {

		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
			Logger.e(TAG, "load url:" + s + "failed");
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {//需要先显示图标,然后提示信息
			// The icon is revealed only if the activity is still shown, and the button name
			// becomes its content description.
			if (mbIsActivityShow) {
				FloatingBtnUtils.setVisibility(view, View.VISIBLE, null);
				if (mCurrentItem != null) {
					view.setContentDescription(mCurrentItem.getButtonName());
				}
			}else {
				Logger.i(TAG, "load url:" + imageUri + "complete, but activity is not show");
			}
		}

		@Override
		public void onLoadingCancelled(String s, View view) {

		}

		@Override
		public void onLoadingProgress(long totalSize, long downloadSize) {

		}
	};

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The first click schedules the flag reset after 777 ms and opens the item's page
			// through the application context; repeat clicks inside that window return early.
			if (!mbDealingClick) {
				mbDealingClick = true;
				handler.postDelayed(clickRunnable, 777);
			} else {
				return;
			}
			if (mCurrentItem != null) {
				AppFactory.instance().goPage(AppContextUtils.getContext(),
						mCurrentItem.getCmpPage());
			}
		}
	};

	/**
	 * Runs on the main looper, so scheduled refreshes and the click-flag reset run on the main
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable clickRunnable = new Runnable() {
		@Override
		public void run() {
			mbDealingClick = false;
			handler.removeCallbacks(clickRunnable);
		}
	};

}
