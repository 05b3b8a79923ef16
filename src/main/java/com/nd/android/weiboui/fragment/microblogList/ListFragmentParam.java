/*
 * Carries the settings a microblog list fragment needs, as public fields filled in by one static
 * factory per list kind. It is Serializable, so fragments can store it in their argument Bundle
 * with putSerializable. Fields a factory does not set keep their defaults: automatic requests on,
 * local handling, caching and page mode off, and scopeType and scopeId "0".
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * {@link BaseMicroblogListFragment}初始化参数
 */
public class ListFragmentParam implements Serializable {
	/**
	 * Kept constant so params stored in Bundles deserialize against this class.
	 */
	private static final long serialVersionUID = 1L;
	
	public MicroblogScope scope;// 作用域参数
	public ViewConfig viewConfig;// 微博内容显示配置参数
	public boolean isNeedAutoRequestData = true;// 初始化时是否自动请求数据

	public boolean needHandleLocalMicroblog = false;// 是否处理本地微博
	public boolean needCacheNewList = false;// 是否缓存最新微博列表
	/**
	 * None of the factories here set it, so it is true only when a caller assigns it directly.
	 */
	public boolean isPageMode = false;// 是否是以分页的方式加载数据

	/**
	 * Only createMainParam and createHotWeiboParam replace these defaults.
	 */
	public String scopeType = "0";
	public String scopeId = "0";

	public ListFragmentParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The only factory that rejects a null scope; it also copies the scope's type and id into
	 * scopeType and scopeId.
	 */
	public static ListFragmentParam createMainParam(MicroblogScope scope,
			ViewConfig viewConfig) {
		if (scope == null) {
			throw new IllegalArgumentException("MicroblogScope不能为null");
		}
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam param = new ListFragmentParam();
		param.scope = scope;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;
		param.scopeType = scope.scopeType;
		param.scopeId = scope.scopeId;

		return param;
	}

	/** the clock-in microblogs of a scope; with isHideOfflineData neither cached nor local microblogs show */
	public static ListFragmentParam createClockinParam(ViewConfig viewConfig, MicroblogScope scope,
			boolean isHideOfflineData) {
		// Neither argument is checked, and isNeedAutoRequestData keeps its default of true.
		ListFragmentParam param = new ListFragmentParam();
		param.scope = scope;
		param.viewConfig = viewConfig;
		param.needCacheNewList = !isHideOfflineData;
		param.needHandleLocalMicroblog = !isHideOfflineData;
		return param;
	}

	public static ListFragmentParam createHomePageParam(ViewConfig viewConfig,
			boolean needHandleLocalMicroblog) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		// The default scope gets branch 3, while scopeType and scopeId stay "0".
		param.scope = ScopeFactory.createDefaultScope();
		param.scope.branch = 3;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = needHandleLocalMicroblog;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;

		return param;
	}

	public static ListFragmentParam createTopicParam(ViewConfig viewConfig,
			MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		// needCacheNewList keeps its default of false, and a null scope is accepted.
		param.scope = scope;
		param.needHandleLocalMicroblog = true;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;

		return param;
	}

	public static ListFragmentParam createFoldListParam(ViewConfig viewConfig,
			MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		param.scope = scope;
		param.needCacheNewList = false;
		param.needHandleLocalMicroblog = false;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;

		return param;
	}

	public static ListFragmentParam createVirtualOrgParam(
			ViewConfig viewConfig, MicroblogScope scope) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		param.scope = scope;
		param.viewConfig = viewConfig;
		param.needCacheNewList = true;
		param.needHandleLocalMicroblog = true;
		param.isNeedAutoRequestData = true;

		return param;
	}

	public static ListFragmentParam createHotWeiboParam(ViewConfig viewConfig,
			int hotType, String scopeType, String scopeId) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		param.scopeType = scopeType;
		param.scopeId = scopeId;

		// scopeType and scopeId come from the caller, but the scope object is a default scope
		// whose branch depends on hotType.
		param.scope = ScopeFactory.createDefaultScope();

		// Five hot types have their own branches; any other value, including 4, gets the same
		// branch as 0.
		switch (hotType) {
		case 0:
			param.scope.branch = 6;
			break;
		case 1:
			param.scope.branch = 7;
			break;
		case 2:
			param.scope.branch = 11;
			break;
		case 3:
			param.scope.branch = 12;
			break;
		case 5:
			param.scope.branch = 8;
			break;
		default:
			param.scope.branch = 6;
			break;
		}

		param.viewConfig = viewConfig;
		// Hot lists do not request data on init; HotMicroblogListFragment instead calls
		// setRefreshingState(false) when first shown.
		param.isNeedAutoRequestData = false;

		return param;
	}

	public static ListFragmentParam createMoodParam(ViewConfig viewConfig,
			boolean needHandleLocalMicroblog) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam param = new ListFragmentParam();
		// Local handling is left to the caller, and caching is off.
		param.scope = ScopeFactory.createDefaultScope();
		param.scope.branch = 15;
		param.needCacheNewList = false;
		param.needHandleLocalMicroblog = needHandleLocalMicroblog;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;

		return param;
	}

	public static ListFragmentParam createBestSignParam(ViewConfig viewConfig) {
		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		// needHandleLocalMicroblog keeps its default of false.
		ListFragmentParam param = new ListFragmentParam();
		param.scope = ScopeFactory.createDefaultScope();
		param.scope.branch = 19;
		param.needCacheNewList = false;
		param.viewConfig = viewConfig;
		param.isNeedAutoRequestData = true;

		return param;
	}
}
