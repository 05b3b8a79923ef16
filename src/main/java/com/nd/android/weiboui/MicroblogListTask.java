package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.skin.log.Logger;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.MicroblogTextFormatter;
import com.nd.android.weiboui.utils.weibo.WeiboEventLogger;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MicroblogListTask extends ProgressAsyncTask implements IntegerCallback {

	public interface ListTaskCallback {
		void onTimelineLoaded(MicroblogInfoExtList timeline,boolean pullRefresh);
		void onStatusChanged(int status);
		void onTaskReady(IntegerCallback task);
		void onItemsReady(List<MicroblogInfoExt> items);
		void onTaskFinished(boolean flag, MicroblogListTask task);
		void onTaskError(boolean flag, DaoException e);
		
		Map<String, Object> getCacheParams();
		void onStatusTask( int status, MicroblogListTask task);
	}
	
	private WeakReference<Activity> activityRef ;
	
	private long startTime;
	
	private boolean isPullRefresh;
	private boolean forceNet;
	
	private MicroblogTaskParam listParam;
	private MicroblogScope scope;
	private boolean multiScopeId;
	
	private ViewConfig viewConfig;
	
	private ListTaskCallback callback;
	
	private List<MicroblogInfoExt> microblogList = null;
	private MicroblogInfoExtList timelineList = null;
	private MicroblogInfoExtList partitionList = null;
	
	private long anchorMid = 0;

	@Override
	protected Object doInBackground(Object[] os) {
		return loadInBackground((Void[]) os);
	}

	@Override
	protected void onProgressUpdate(Object[] os) {
		handleProgress((Integer[]) os);
	}

	/**
	 * Null param, callback or scope throws at once, so later code reads them without checks.
	 */
	public MicroblogListTask(Activity activity, ListTaskCallback callback,
			MicroblogTaskParam param, long startTime, long anchorMid,
			boolean force,boolean multiScopeId) {
		super(activity);
		this.activityRef = new WeakReference<Activity>(activity);
		this.startTime = startTime;
		this.listParam = param;
		this.forceNet = force;
		this.multiScopeId = multiScopeId;
		if (this.listParam == null) {
			throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
		}
		this.callback = callback;
		if (this.callback == null) {
			throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
		}
		this.isPullRefresh = listParam.flag;
		this.scope = listParam.scope;
		if (scope == null) {
			throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
		}
		this.anchorMid = anchorMid;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setViewConfig(ViewConfig viewConfig) {
		this.viewConfig = viewConfig;
	}
	
	private boolean isActivityAlive() {
		Activity activity = activityRef.get();
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Order matters: the pull-refresh cache fills first, then the database page is published as
	 * status 1, then the network result as 2 or 3, post tasks run, and -2 always ends the run even
	 * if the activity died.
	 */
	protected Void loadInBackground(Void... ignore) {
		
		if (isPullRefresh) {
			loadLocalCache();
		}
		
		MicroblogListOption extOption = MicroblogListOption.createDefaultOption();
		// viewConfig is dereferenced without a check, so setViewConfig must be called before the
		// task executes.
		extOption.setBizContextId(viewConfig.bizContextId);
		
		if (isActivityAlive()) {
			if (listParam.enabled) {
				int itemOffset = 0;
				// The callback can supply a starting offset under "cache_list_item_offset"; the
				// value must be an Integer or the cast throws.
				Map<String, Object> cacheItemParam = callback.getCacheParams();
				if (cacheItemParam != null && cacheItemParam.containsKey("cache_list_item_offset")) {
					itemOffset = (Integer) cacheItemParam.get("cache_list_item_offset");
				}
				microblogList = (new MicroblogInfoDao()).queryWeiboPage(
						com.nd.weibo.WeiboConfig.getCurrentUid(), listParam.getUid(), scope,
						viewConfig.bizContextId, multiScopeId, itemOffset);
				
				MicroblogTextFormatter.formatMicroblogList(microblogList, true,FontSizeUtil.getFontSize(activityRef.get()), viewConfig);
				
				// An anchor of 0 means none was passed in; take the mid of the first valid item
				// that is not a partition item, leaving 0 if none qualifies.
				if (anchorMid == 0) {
					// queryWeiboPage is assumed to return non-null here; the null check below
					// comes after this loop.
					for (int i = 0 ; i < microblogList.size() ; i++) {
						MicroblogInfoExt microblog = microblogList.get(i);
						if (WeiboUiUtils.isInvalidMicroblog(microblog)) {
							continue;
						}
						if(!microblog.isUsePartition()){
							anchorMid = microblog.getMid();
							break;						
						}
					}
				}
				
				if (microblogList != null) {
					for (MicroblogInfoExt infoExt : microblogList) {
						extOption.getExcludeTopicIds().add(infoExt.getId());
					}
					SecretUnlockManager.updateUnlockState(microblogList);
					
					MicroblogListUtils.fillVoteInfos(microblogList, extOption);
				}
				
				publishProgress(new Integer[]{1});
			}
		}
		// The network is queried when forced, or when the local page produced nothing; the exclude
		// list is cleared first so ids gathered from cached items do not filter the fresh
		// timeline.
		if (isActivityAlive() && (forceNet || microblogList == null || microblogList.size() == 0)) {
			extOption.getExcludeTopicIds().clear();
			loadFromNetwork(extOption);
		}
		
		if (isActivityAlive()) {
			if (timelineList != null) {
				runPostTasks(extOption);
			} else if (microblogList != null) {
				extOption.setNeedMicroCountInfo(true);
				runPostTasks(extOption);
			}
		}
		
		if (isActivityAlive()) {
			callback.onTaskReady(this);
		}

		publishProgress(new Integer[]{-2});
		return null;
	}
	
	
	public boolean initProgressDialog() {
		return forceNet;
	}

	protected void loadFromNetwork(MicroblogListOption extOption) {
		
		try {
			long organizationId = WeiboConfig.getOrgId(); 
			long virtualOrganizationId = WeiboConfig.getVOrgId() ;
			timelineList = MicroblogManager.INSTANCE.getMBTimeLineService().getTimeline(scope, listParam, startTime, extOption, organizationId, virtualOrganizationId);
			if( timelineList!=null ){
				if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())){
					try { com.nd.weibo.WeiboConfig.uid=VORGManager.getInstance().getVOrganizationId(); } catch (com.nd.smartcan.core.restful.ResourceException e) { throw new DaoException(e); }
				}
				try{
					// On pull refresh, partition items are put in front of the main timeline
					if(timelineList.isUsePartition()&&isPullRefresh&&scope!=null&&scope.isSameBranch(ScopeFactory.getDefaultScope(context))){
						partitionList = MicroblogManager.INSTANCE.getMBTimeLineService().getPartitionTimeline( extOption);
						if( partitionList!=null&&partitionList.getItems()!=null&&partitionList.getItems().size()>0){
							List<MicroblogInfoExt> list=partitionList.getItems();
							for( MicroblogInfoExt microblog:list ){
								microblog.setUsePartition(true);
							}
							// The partition list becomes the backing list, so partition items come
							// first; e.g. 2 partition items and 20 timeline items give 22 items
							// with the 2 flagged ones at the front.
							list.addAll(timelineList.getItems());
							timelineList.setItems(list);
						}
					}

				}catch( DaoException e ){
					Logger.e(MicroblogListTask.class, e.getMessage());
				}
				MicroblogTextFormatter.formatMicroblogList(timelineList.getItems(),true, FontSizeUtil.getFontSize(activityRef.get()), viewConfig);

				applyPermissionConfig(context, scope.branch, timelineList);
				insertFoldItems(timelineList, scope);
				
				SecretUnlockManager.updateUnlockState(timelineList.getItems());
				publishProgress(new Integer[]{2});
			} else {
				publishProgress(new Integer[]{3});
			}
		} catch (DaoException e) {
			e.printStackTrace();
			lastException = e;
			publishProgress(new Integer[]{3});
		}
	}
	
	/**
	 * Runs on the UI thread; statuses are dropped once the activity is gone or finishing, so no
	 * callback reaches a dead screen. Every live status, known or not, is also forwarded to
	 * onStatusTask.
	 */
	protected void handleProgress(Integer... values) {
		super.onProgressUpdate(values);
		if (!isActivityAlive()) {
			return;
		}
		final int statue = values[0];
		switch (statue) {
			case 1:
				callback.onItemsReady(microblogList);
				break;
			case 2:
				callback.onTimelineLoaded(timelineList, isPullRefresh);
				break;
			case 3:
				callback.onTaskError(isPullRefresh, lastException);
				break;
			case -2:
				notifyFinished(isPullRefresh, this);
				break;
			// -1 is never published by this class itself; it can arrive through onResult from a
			// post task.
			case -1:
				ToastUtils3.show(context, R.string.weibo_net_warn_no_network);
				notifyFinished(isPullRefresh, this);
				break;
		}
		callback.onStatusTask(statue, this);
	}
	
	private static void applyPermissionConfig(Context context, int branch, MicroblogInfoExtList list) {
		// Branches 6, 7, 8, 11 and 12 leave the saved permission config untouched; any other
		// branch overwrites it with this list's flags.
		switch (branch) {
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				break;
			default:
				if(list!=null){

					PermissionConfigInfo permissionConfigInfo = new PermissionConfigInfo();
					permissionConfigInfo.useOfficial=list.isUseOfficial();
					permissionConfigInfo.operRight=list.getOperRight();
					PermissionConfigInfo.saveToSharedPreference(context,permissionConfigInfo);
				}
		}
	}

	private static void insertFoldItems(MicroblogInfoExtList resultExt, MicroblogScope mScope) {
		boolean enableFold = WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE;
		if (!enableFold) {
			return;
		}

		// Nothing is inserted when the fold feature is off or the server sent no folds.
		if (resultExt.getFolds() == null || resultExt.getFolds().size() <= 0) {
			return;
		}

		List<MicroblogFoldInfo> foldList = resultExt.getFolds();
		List<MicroblogInfoExt> weiboList = resultExt.getItems();

		Iterator<MicroblogFoldInfo> foldIterator = foldList.iterator();
		while (foldIterator.hasNext()) {
			MicroblogFoldInfo foldInfo = foldIterator.next();
			long maxMid = foldInfo.getMaxMid();
			// Inserting at index + 1 shifts later items, but the loop re-reads size each pass, so
			// the new fold entry is visited and skipped because its mid is the fold's min mid;
			// each matching max mid gets one fold entry right after it.
			for (int index = 0; index < weiboList.size(); index++) {
				MicroblogInfoExt info = weiboList.get(index);
				if (info.getMid() == maxMid) {
					MicroblogInfoExt foldWeibo = new MicroblogInfoExt();
					foldWeibo.setCurrentScope(mScope);
					foldWeibo.setScopeType(mScope.scopeType);
					foldWeibo.setScopeId(mScope.scopeId);
					foldWeibo.setFold(foldInfo);
					foldWeibo.setMid(foldInfo.getMinMid());
					foldWeibo.setRootStatus(4);
					weiboList.add(index + 1, foldWeibo);
				}
			}
		}
	}

	private void runPostTasks(MicroblogListOption extOption) {
		//开始执行其它数据加载
		ActionToken token = new ActionToken();
		token.refreshTime = listParam.refreshTime;
		token.isRefresh = isPullRefresh;
		token.isForceNet = forceNet;
		int postTaskCount = MicroblogContentBuilder.executePostTasks(listParam.handler, token, extOption);
		callback.onStatusChanged(postTaskCount);
	}
	
	private void notifyFinished(boolean flag, MicroblogListTask task) {
		callback.onTaskFinished(flag, task);
		String tile = getScopeTitle();
		WeiboEventLogger.logDuration(tile, startTimeMillis);
	}
	
	private String getScopeTitle() {
		String title = "";
		if (scope.isCircleScope()) {
			title = "广场微博列表";
		} else {
			switch (scope.branch) {
				case 1:
					title = "广场微博列表";
					break;
				case 2:
					title = "关注人的微博列表";
					break;
				case 3:
					title = "个人微博列表";
					break;
				case 4:
					title = "话题微博列表";
					break;
			}
		}
		return title;
	}
	
	/**
	 * The progress dialog is dismissed only after a network timeline was received.
	 */
	public boolean dismissProgress() {
		return timelineList != null;
	}
	
	public MicroblogInfoExtList getTimelineList() {
		return timelineList;
	}
	
	public DaoException getException() {
		return lastException;
	}
	
	public long getAnchorMid() {
		return anchorMid;
	}

	@Override
	public void onResult(Integer status) {
		publishProgress(new Integer[]{status});
	}
	
	/**
	 * Memory cache is preferred; only when it is empty are scope items read from the database,
	 * plus square scope items for public scopes other than branch 17, and the result is put back
	 * in memory.
	 */
	private void loadLocalCache() {
		
		List<MicroblogInfoExt> microblogList = 
				LocalMicroblogManager.getMicroblogList(scope, viewConfig.bizContextId);
		
		if (microblogList == null || microblogList.isEmpty()) {
			List<MicroblogInfoExt> weiboList
			= (new MicroblogInfoDao()).queryByScope(com.nd.weibo.WeiboConfig.getCurrentUid(),
					listParam.getUid(), scope, viewConfig.bizContextId);
			
			MicroblogScope ss = ScopeFactory.getSquareScope(SquareMenuManager.INSTANCE.getSquareItemList());
			if (ss != null && scope.branch != 17 && scope.isPublicScope()) {
				List<MicroblogInfoExt> list = new MicroblogInfoDao().queryByScope(com.nd.weibo.WeiboConfig.getCurrentUid(),
						listParam.getUid(), ss, viewConfig.bizContextId);
				if (list != null) {
					// weiboList is dereferenced here before its own null check below.
					weiboList.addAll(list);
				}
			}
			
			if (weiboList != null && !weiboList.isEmpty()) {
				microblogList = new ArrayList<MicroblogInfoExt>();
				microblogList.addAll(weiboList);
			}
		}
		// Runs on memory-cached items too, so attachments whose files vanished are dropped before
		// display.
		clearMissingAttachments(microblogList);
		
		if (microblogList != null && !microblogList.isEmpty()) {
			LocalMicroblogManager.putMicroblogList(scope, microblogList, viewConfig.bizContextId);
		}
	}
	
	private void clearMissingAttachments(List<MicroblogInfoExt> microblogInfoExtList) {
		if (microblogInfoExtList == null || microblogInfoExtList.isEmpty()) {
			return;
		}
		for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
			clearMissingAttachments(microblogInfoExt);
		}
	}
	
	/**
	 * Any empty or missing image path drops the whole image list, not only that image; audio and
	 * video are checked one by one.
	 */
	private void clearMissingAttachments(MicroblogInfoExt microblogInfoExt) {
		PostParam postParam = microblogInfoExt.getPostParam();
		if (postParam == null) {
			return;
		}
		//图片是否存在
		if (postParam.getLocalImgPathList() != null) {
			boolean isGone = false;
			for (AttachInfo attachInfo : postParam.getLocalImgPathList()) {
				String picUri = attachInfo.getUri();
				if (TextUtils.isEmpty(picUri)) {
					isGone = true;
					break;
				}else{
					File file = new File(picUri);
					if (!file.exists()) {
						isGone = true;
						break;
					}
					continue;
				}
			}
			if (isGone) {
				postParam.setLocalImgPathList(null);
			}
		}
		
		//音频文件是否存在
		if (postParam.getAudioInfo() != null) {
			String audoUri = postParam.getAudioInfo().getUri();
			if (TextUtils.isEmpty(audoUri)) {
				postParam.setAudioInfo(null);
			}else{
				File file = new File(audoUri);
				if (!file.exists()) {
					postParam.setAudioInfo(null);
				}
			}
		}
		
		//视频文件是否存在
		if (postParam.getVideoInfo() != null) {
			String vedioUri = postParam.getVideoInfo().getUri();
			if (TextUtils.isEmpty(vedioUri)) {
				postParam.setVideoInfo(null);
			}else{
				File file = new File(vedioUri);
				if (!file.exists()) {
					postParam.setVideoInfo(null);
				}
			}
		}
	}
}
