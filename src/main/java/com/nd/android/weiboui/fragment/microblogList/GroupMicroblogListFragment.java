package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.IntegerCallback;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboConfig;

/**
 * 微博群组列表
 */
public class GroupMicroblogListFragment extends BaseMicroblogListFragment {

	private String groupId;
	private String scopeType;
	private String scopeId;
	private View footerView;
	private CmtIrtUnreadCounter unreadCounter = null;
	private CounterListener counterListener = null;

	public interface CounterListener {
		public void onCounterLoaded(CmtIrtUnreadCounter counter);
	}

	/**
	 * <br>
	 * Description:工厂方法
	 * <br>
	 *
	 * @param mGroupId   微博群组ID
	 * @param typeOflive scope 类型
	 * @param liveId     scope ID
	 */
	public static GroupMicroblogListFragment newInstance(String mGroupId,
	                                                     String typeOflive, String liveId) {
		GroupMicroblogListFragment fragment = new GroupMicroblogListFragment();
		Bundle args = new Bundle();
		args.putString("groupid",mGroupId);
		args.putString("scope_type",typeOflive);
		args.putString("scope_id",liveId);

		// Branch 14 with a "groupId:" extend scopes the list to the group; scope type and id are
		// only set when both are given.
		MicroblogScope scope = ScopeFactory.create();
		scope.branch = 14;
		scope.scopeExtend = "groupId:" + mGroupId;
		if(!TextUtils.isEmpty(typeOflive) && !TextUtils.isEmpty(liveId)){
			scope.scopeType = typeOflive;
			scope.scopeId = liveId;
		}
		ViewConfig vc = ViewConfig.createSNSListConfig();
		vc.isShowBarrage = false;
		vc.forceCloseSelectCircle = true;
		args.putSerializable("ListFragmentParam",
				ListFragmentParam.createMainParam(scope, vc)
		);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCounterListener(CounterListener callBack){
		this.counterListener = callBack;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			groupId = arguments.getString("groupid");
			scopeType = arguments.getString("scope_type");
			scopeId = arguments.getString("scope_id");
			// Logs when the group id is non-empty, even though the message says the group is
			// empty.
			if(!TextUtils.isEmpty(groupId)){
				WeiboLogger.log("GroupMicroblogListFragment", "群组为空：" + groupId);
			}
		}
	}


	@Override
	protected void initListExtras(LayoutInflater inflater, PullToRefreshListView listView) {
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		pullRefreshListView.getRefreshableView().addFooterView(footerView, null, false);
	}

	@Override
	protected void onBeforeLoad() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask microblogListTask) {
		super.onTaskFinished(isPullRefresh, microblogListTask);
		if (!isPullRefresh) {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onBuildTaskParam(MicroblogTaskParam taskParam) {
		// With both scope values the list is paged by offset; otherwise the task is keyed by group
		// id alone.
		if(!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)){
			taskParam.extraParams = new ArrayMap<>(2);
			taskParam.extraParams.put("scope_type", scopeType);
			taskParam.extraParams.put("scope_id",scopeId);
			taskParam.pageSize = 20;
			taskParam.offset = pageOffset;
		}else {
			taskParam.extraValue = groupId;
		}
	}

	@Override
	protected void onObserverReady(IntegerCallback observer) {
		super.onObserverReady(observer);
		// Guests, and builds that hide the message box button, never fetch the counter and never
		// send status 4.
		if (!WeiboConfig.isGuestMode() && !WeiboComponent.PROPERTY_MESSAGE_BOX_BUTTON_HIDE) { // 游客不加载消息
			try {
				long orgId = WeiboConfig.getOrgId();
				long virtualOrgId = WeiboConfig.getVOrgId();
				unreadCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
						.getObjectUnreadCounter("MICROBLOG", orgId, virtualOrgId);
			} catch (DaoException e) {
				e.printStackTrace();
			}
			// 状态 4：消息计数已获取
			observer.onResult(4);
		}
	}

	@Override
	protected void onTaskStatus(int statue, MicroblogListTask microblogListTask) {
		super.onTaskStatus(statue, microblogListTask);
		switch (statue) {
			// Status 4 hands the counter fetched in onObserverReady to the listener, if one is
			// set.
			case 4:
				if (counterListener != null) {
					counterListener.onCounterLoaded(unreadCounter);
				}
				break;
		}
	}
}
