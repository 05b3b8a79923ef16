/*
 * Keeps in-memory lists of locally created posts and lists of observers, both in static maps keyed
 * by scope plus an optional bizContextId. onReceive reads the action type and extras of a posting
 * broadcast, then does one of three things: adds a copy of the post to each target scope, removes
 * a post by its local creation time, or removes or flags a failed post. After each of these it
 * notifies the observers registered for that key. Removal and failure marking can also touch the
 * aggregated all-scope or friends-scope list. Because the maps are static, every receiver instance
 * shares them, and clearAll empties both.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.ScopeFactory;
import com.nd.android.weiboui.utils.weibo.MicroblogContentBuilder;
import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地微博管理器，管理新发布的微博，缓存各范围的微博，提供微博发布结果监听器
 *
 */
public class LocalMicroblogManager extends BroadcastReceiver
{
	/**
	 * Lists are newest first because addMicroblog inserts at index 0. putMicroblogList stores the
	 * caller's list itself, so edits made here change that list.
	 */
	private static Map<String, List<MicroblogInfoExt>> microblogCache = new HashMap<String, List<MicroblogInfoExt>>();
	/**
	 * An observer list is created on the first addObserver for a key and stays in the map even
	 * after it becomes empty.
	 */
	private static Map<String, List<LocalMicroblogObserver>> observerCache = new HashMap<String, List<LocalMicroblogObserver>>();

	public LocalMicroblogManager()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void clearAll()
	{
		// Drops every cached post and every registered observer together.
		microblogCache.clear();
		observerCache.clear();
	}
	
	/**
	 * 添加本地微博到cache中
	 * @param scope
	 * @param microblogInfoExt
	 */
	public void addMicroblog(MicroblogScope scope,
			MicroblogInfoExt microblogInfoExt,String bizContextId)
	{
		if (scope != null && microblogInfoExt != null)
		{
			// The key includes bizContextId, so the same scope under different contexts keeps
			// separate lists.
			List<MicroblogInfoExt> list = findMicroblogList(scope,bizContextId);
			if (list == null)
			{
				list = new ArrayList<MicroblogInfoExt>();
				microblogCache.put(buildCacheKey(scope,bizContextId), list);
			}

			list.add(0, microblogInfoExt);
		}
	}
	
	/**
	 * 替换cache中scope对应的微博列表
	 * @param scope
	 * @param microblogList
	 */
	public static void putMicroblogList(MicroblogScope scope, List<MicroblogInfoExt> microblogList,String bizContextId) {
		if (scope != null && microblogList != null) {

			// Replaces any list already stored for the key; null arguments are ignored.
			microblogCache.put(buildCacheKey(scope,bizContextId), microblogList);
		}
	}

	/**
	 * 从cache中移除本地微博
	 * @param scope
	 * @param localCreateAt
	 */
	public void removeMicroblog(MicroblogScope scope, long localCreateAt,String bizContextId)
	{
		if (scope != null)
		{
			// Removes from the scope's own list first, then picks at most one aggregate list.
			List<MicroblogInfoExt> list = findMicroblogList(scope,bizContextId);

			// 从scope对应的指定bizContextId的cache中移除
			removeFromList(list, localCreateAt);

			// Reset so that the second removeFromList acts only on an aggregate list chosen below.
			list = null;
			// 如果scope是公开的，还要从all的cache中删除
			MicroblogScope allScope = ScopeFactory
					.getAllScope(SquareMenuManager.INSTANCE.getSquareItemList());

			// Public scopes use the all-scope list when it exists. Only otherwise does a branch-17
			// scope fall back to the friends list, so a public branch-17 scope also reaches
			// friends when no all-scope list is cached.
			if (allScope != null && scope.isPublicScope()
					&& findMicroblogList(allScope,bizContextId) != null)
			{
				list = findMicroblogList(allScope,bizContextId);
			} else
			{
				// 如果scope是好友(branch 17)，还要从friends的cache中删除
				if (allScope != null && scope.branch == 17
						&& findMicroblogList(ScopeFactory.getFriendsScope(),bizContextId) != null){
					list = findMicroblogList(ScopeFactory.getFriendsScope(),bizContextId);
				}
			}

			// 从指定bizContextId的all或者friends的cache中移除
			removeFromList(list, localCreateAt);
		}
	}

	/**
	 * 从列表中移除localCreateAt对应的微博
	 * @param list
	 * @param localCreateAt
	 */
	private void removeFromList(List<MicroblogInfoExt> list, long localCreateAt)
	{
		if (list != null)
		{
			// Only the first matching post is removed. Returning right after remove keeps the loop
			// from using the stale size.
			int size = list.size();
			for (int i = 0; i < size; i++)
			{
				if (MicroblogContentBuilder.isSameLocalMicroblog(list.get(i), localCreateAt))
				{
					list.remove(i);

					return;
				}
			}

		}
	}

	private void removeLocalRecord(long localCreateAt)
	{
		// Deletes the stored record with this local creation time through MicroblogInfoDao.
		new MicroblogInfoDao().deleteByLocalCreateAt(localCreateAt);
	}

	/**
	 * 发布失败
	 * @param scope
	 * @param localCreateAt
	 * @param isFailToSend
	 */
	public static void markSendFailed(MicroblogScope scope,
			long localCreateAt, boolean isFailToSend,String bizContextId)
	{
		if (scope != null)
		{
			List<MicroblogInfoExt> list = findMicroblogList(scope,bizContextId);

			markFailedInList(list, localCreateAt, isFailToSend);

			list = null;
			MicroblogScope allScope = ScopeFactory
					.getAllScope(SquareMenuManager.INSTANCE.getSquareItemList());

			// Unlike removeMicroblog these are two separate ifs. When both apply, the friends list
			// replaces the all list, and only friends is marked.
			if (allScope != null
					&& scope.isPublicScope()
					&& findMicroblogList(allScope,bizContextId) != null)
			{
				list = findMicroblogList(allScope,bizContextId);
			}

			if (allScope != null
					&& scope.branch == 17
					&& findMicroblogList(ScopeFactory.getFriendsScope(),bizContextId) != null)
			{
				list = findMicroblogList(ScopeFactory.getFriendsScope(),bizContextId);
			}

			markFailedInList(list, localCreateAt, isFailToSend);
		}
	}

	/**
	 * Returns true when a matching post is found, even if its PostParam is null and nothing gets
	 * marked. The result is not used by the callers here.
	 */
	private static boolean markFailedInList(List<MicroblogInfoExt> list,
			long localCreateAt, boolean isFailToSend)
	{
		if (list != null)
		{
			int size = list.size();
			for (int i = 0; i < size; i++)
			{
				if (MicroblogContentBuilder.isSameLocalMicroblog(list.get(i), localCreateAt))
				{
					PostParam param = list.get(i).getPostParam();
					if (param != null) {
						param.setIsFailToSend(isFailToSend);
					} else
						WeiboLogger.d("LocalMicroblogManager", "刷新本地微博异常，PostParam == null");
					return true;
				}
			}

		}

		return false;
	}

	public static String buildScopeKey(MicroblogScope scope){
		// A null scope yields an empty key.
		if (scope == null)
			return "";

		StringBuilder builder = new StringBuilder();
		// For scopeType X, scopeId Y and branch 17 the key is X_Y_17. A virtual-org extra appends
		// _true and its vorgId.
		builder.append(scope.scopeType).append("_")
				.append(scope.scopeId).append("_")
				.append(scope.branch);
		if (scope.getExtObject() != null && scope.getExtObject() instanceof MicroblogScopeExtra
				&& ((MicroblogScopeExtra) scope.getExtObject()).isVirtualOrg
				) {
			MicroblogScopeExtra extra = (MicroblogScopeExtra) scope.getExtObject();
			builder.append("_").append(extra.isVirtualOrg);
			builder.append("_").append(extra.vorgId);
		}

		return builder.toString();
	}

	/**
	 * Unlike buildScopeKey this omits branch, so scopes that differ only by branch share one post
	 * list and one observer list. A non-empty bizContextId is appended last, turning X_Y into
	 * X_Y_ctx.
	 */
	private static String buildCacheKey(MicroblogScope scope, String bizContextId) {
		if (scope == null)
			return "";

		StringBuilder builder = new StringBuilder();
		builder.append(scope.scopeType).append("_")
				.append(scope.scopeId);
		if (scope.getExtObject() != null && scope.getExtObject() instanceof MicroblogScopeExtra
				&& ((MicroblogScopeExtra) scope.getExtObject()).isVirtualOrg
				) {
			MicroblogScopeExtra extra = (MicroblogScopeExtra) scope.getExtObject();
			builder.append("_").append(extra.isVirtualOrg);
			builder.append("_").append(extra.vorgId);
		}

		//bizContextId
		if (!TextUtils.isEmpty(bizContextId))
			builder.append("_").append(bizContextId);

		return builder.toString();
	}

	/**
	 * 根据MicroblogScope获取相关聚合流本地微博List
	 * @param microblogScope
	 * @return
	 */
	public static List<MicroblogInfoExt> getMicroblogList(
			MicroblogScope microblogScope,String bizContextId) {
		// Only aggregate scopes with local posts enabled expose their list. Any other scope gets
		// null even when a list is cached for it.
		if (microblogScope != null
				&& ScopeFactory.isAggregateScope(microblogScope)
				&& !ScopeFactory.isLocalMicroblogDisabled(microblogScope)) {
			return microblogCache.get(buildCacheKey(microblogScope,bizContextId));
		}
		return null;
	}
	
	private static List<MicroblogInfoExt> findMicroblogList(
			MicroblogScope microblogScope,String bizContextId) {
			
		// Has no aggregate check, unlike getMicroblogList, so internal updates reach every cached
		// scope.
		if(microblogScope==null)
			return null;
		
		return microblogCache.get(buildCacheKey(microblogScope,bizContextId));
	}

	/**
	 * 微博发布成功或者失败的广播。
	 * 
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing action type defaults to 6, the add case.
		int action = intent.getIntExtra("broadcast_action_type", 6);
		MicroblogInfoExt microblogInfoExt = (MicroblogInfoExt) intent
				.getSerializableExtra("topicinfo");
		MicroblogScope scope = (MicroblogScope) intent
				.getSerializableExtra("microblogScope");
		long localCreateAt = intent.getLongExtra("localCreateAt", 0);
		String bizContextId = intent.getStringExtra("bizContextId");
		String strMicroblog = "";
		try {
			// The post is serialized once so that each scope or observer below can parse its own
			// copy. When parsing fails or yields null, the broadcast object itself is used
			// instead.
			strMicroblog = ClientResourceUtils.turnObjectToJsonParams(microblogInfoExt);
		} catch (ResourceException e) {
			e.printStackTrace();
		}

		switch (action)
		{
		// 添加本地微博
		case 6:
			@SuppressWarnings("unchecked")
			List<MicroblogScope> scopeIds = (List<MicroblogScope>) intent
					.getSerializableExtra("scopeList");
			// Each target scope receives its own copy with its scope fields rewritten, so setting
			// the scope on one copy does not change the others. The scopeList extra must be
			// present, and each copy needs a PostParam.
			for (MicroblogScope scopeId : scopeIds)
			{
				MicroblogInfoExt newMicroblogInfoExt = null;
				try {
					newMicroblogInfoExt = ClientResourceUtils.stringToObj(strMicroblog, MicroblogInfoExt.class);
				} catch (ResourceException e) {

				}
				if (newMicroblogInfoExt == null)
					newMicroblogInfoExt = microblogInfoExt;
				newMicroblogInfoExt.setScopeType(scopeId.scopeType);
				newMicroblogInfoExt.setScopeId(scopeId.scopeId);
				newMicroblogInfoExt.setScopeExtend(scopeId.scopeExtend);
				newMicroblogInfoExt.getPostParam().setScope(scopeId);
				addMicroblog(scopeId, newMicroblogInfoExt,bizContextId);

				List<LocalMicroblogObserver> observerList = getObserverList(
						scopeId,bizContextId);
				if (observerList != null && !observerList.isEmpty())
				{
					for (LocalMicroblogObserver observer : observerList)
					{
						observer.onNewMicroblog(scopeId, newMicroblogInfoExt);
					}
				}
			}

			break;

		// 移除本地微博
		case 7:
			// Removes the post from the caches, then deletes the stored record, then notifies
			// observers, in that order.
			removeMicroblog(scope, localCreateAt,bizContextId);
			removeLocalRecord(localCreateAt);

			List<LocalMicroblogObserver> observerList = getObserverList(scope,
					bizContextId);
			if (observerList != null && !observerList.isEmpty())
			{
				for (LocalMicroblogObserver observer : observerList)
				{
					observer.onLocalRemoved(scope, localCreateAt);
				}
			}

			break;

		// 发布失败
		case 8:
			// When the broadcast carries a post, the local entry is dropped. Without one, the
			// entry is kept and flagged as failed.
			if (microblogInfoExt != null)
			{
				removeMicroblog(scope, localCreateAt,bizContextId);
			} else
			{
				markSendFailed(scope, localCreateAt, true,bizContextId);
			}

			List<LocalMicroblogObserver> _obList = getObserverList(scope,bizContextId);
			if (_obList != null && !_obList.isEmpty())
			{
				for (LocalMicroblogObserver observer : _obList)
				{

					// Each observer gets a freshly parsed copy and falls back to the broadcast
					// object when parsing yields nothing.
					MicroblogInfoExt newMicroblogInfoExt = null;
					try {
						newMicroblogInfoExt = ClientResourceUtils.stringToObj(strMicroblog, MicroblogInfoExt.class);
					} catch (ResourceException e) {

					}
					if (newMicroblogInfoExt == null)
						newMicroblogInfoExt = microblogInfoExt;

					observer.onSendFailed(scope, localCreateAt, newMicroblogInfoExt);
				}
			}

			break;
		}
	}

	private static List<LocalMicroblogObserver> getObserverList(
			MicroblogScope microblogScope,String bizContextId)
	{
		// Uses the same key as the post cache, so observers receive only events for their scope
		// and bizContextId.
		return observerCache.get(buildCacheKey(microblogScope,bizContextId));
	}

	/**
	 * 添加微博发布的监听器，需要和removeObserver成对使用。
	 * @param microblogScope
	 * @param observer
	 */
	public static void addObserver(MicroblogScope microblogScope,
			final LocalMicroblogObserver observer,String bizContextId)
	{
		if (microblogScope != null && observer != null)
		{
			List<LocalMicroblogObserver> observerList = getObserverList(
					microblogScope,bizContextId);
			if (observerList == null)
			{
				observerList = new ArrayList<LocalMicroblogObserver>();
				observerCache.put(buildCacheKey(microblogScope,bizContextId), observerList);
			}

			// No duplicate check is made. Adding the same observer twice makes it notified twice,
			// and it then needs two removeObserver calls.
			observerList.add(observer);
		}
	}

	public static void removeObserver(MicroblogScope microblogScope,
			LocalMicroblogObserver observer,String bizContextId)
	{
		if (microblogScope != null && observer != null)
		{
			List<LocalMicroblogObserver> observerList = getObserverList(
					microblogScope,bizContextId);
			if (observerList != null && observerList.contains(observer))
			{
				observerList.remove(observer);
			}
		}
	}

	/**
	 * Callbacks run synchronously inside onReceive, in registration order.
	 */
	public interface LocalMicroblogObserver
	{
		void onNewMicroblog(MicroblogScope microblogScope,
				MicroblogInfoExt microblogInfoExt);

		void onLocalRemoved(MicroblogScope microblogScope, long localCreateAt);

		void onSendFailed(MicroblogScope microblogScope,
				long localCreateAt, MicroblogInfoExt microblogInfoExt);
	}
}
