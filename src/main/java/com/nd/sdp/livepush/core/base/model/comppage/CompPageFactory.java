/*
 * Routes page requests to a fixed set of page handlers. Each handler is registered under its
 * lower-cased page name when the single shared instance is first built. goPage, getPage and
 * goPageForResult each look up a handler by the request's lower-cased page name. Each then records
 * the request's sdp-biz-type parameter in the static SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE
 * and passes the same call to that handler. For an unknown name, goPage logs it, getPage returns
 * null and goPageForResult does nothing.
 */
package com.nd.sdp.livepush.core.base.model.comppage;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_ApplyApproval;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_ApplyAuditDetail;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_ApplyDetail1;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_ApplyDetail2;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_ApplyRefuse;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_GoMyApply;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_GoMyZone;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_LiveEdit;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_LiveStartPush;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_Test;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

public final class CompPageFactory {
	/**
	 * Volatile, so a thread that sees a non-null value in the unlocked check also sees the
	 * finished map; the second check under the lock stops two threads from each building an
	 * instance.
	 */
	private static volatile CompPageFactory sInstance = null;
	/**
	 * Filled only by the constructor; after that, the instance only reads it.
	 */
	private Map<String, ICompPage> mCompPages;

	public static CompPageFactory getInstance() {
		if (sInstance == null) {
			synchronized (CompPageFactory.class) {
				if (sInstance == null) {
					sInstance = new CompPageFactory();
				}
			}
		}

		return sInstance;
	}

	private CompPageFactory() {
		mCompPages = new HashMap<String, ICompPage>();
		initCompPage();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initCompPage() {
		addCompPage(new CompPage_Test());

		addCompPage(new CompPage_LiveEdit());// 编辑信息
		addCompPage(new CompPage_LiveStartPush());// 开始推流界面
		// 电子申请流程
		addCompPage(new CompPage_ApplyApproval()); // 审批页面
		addCompPage(new CompPage_ApplyAuditDetail());// 详情页(可审批)
		addCompPage(new CompPage_ApplyDetail1());// 详情页(不可编辑*)
		addCompPage(new CompPage_ApplyDetail2());// 详情页(可编辑)
		addCompPage(new CompPage_ApplyRefuse());// 审批拒绝页面
		addCompPage(new CompPage_GoMyApply());// 去我的申请列表
		addCompPage(new CompPage_GoMyZone());// 去群组-->我,我的直播
	}

	/**
	 * Null handlers are skipped. Keys are stored lower-cased so that the lower-cased lookups in
	 * the public methods match however the request spells the name.
	 */
	private void addCompPage(ICompPage compPage) {
		if (compPage != null && !mCompPages.containsKey(compPage.getPageName())) {
			mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
		}
	}

	// 页间跳转
	public void goPage(Context context, PageUri pageUri) {
		// A request with no page name is dropped before any lookup or log.
		if (pageUri == null || pageUri.getPageName() == null) {
			return;
		}

		// This lookup lower-cases the name to match the registered keys.
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			ApkLogger.get().logd(getClass().getSimpleName(), "PageUrl : " + pageUri.getPageUrl());
			// The biz type is reset to empty when absent, so a value from an earlier request does
			// not carry into this one; it is set before delegating, so it is already current when
			// the handler runs.
			if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey("sdp-biz-type")) {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = pageUri.getParam().get("sdp-biz-type").toString();
			} else {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = "";
			}
			compPage.goPage(context, pageUri);
		} else {
			ApkLogger.get().loges(getClass().getSimpleName(), "goPage is not valid uri:" + pageUri.getPageUrl());
		}
	}

	// 获取页面
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper result = null;

		// Unlike goPage, this needs a non-null pageUri with a non-null page name, because the name
		// is read before any check.
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey("sdp-biz-type")) {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = pageUri.getParam().get("sdp-biz-type").toString();
			} else {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = "";
			}
			result = compPage.getPage(context, pageUri);
		}

		// Null when no handler is registered under the name.
		return result;
	}

	// 页间跳转
	public void goPageForResult(PageUri pageUri, ICallBackListener mCallBackListener) {
		// Needs a non-null pageUri and page name; for an unregistered name it returns without
		// touching the listener.
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			if (pageUri != null && pageUri.getParam() != null && pageUri.getParam().containsKey("sdp-biz-type")) {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = pageUri.getParam().get("sdp-biz-type").toString();
			} else {
				SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE = "";
			}
			compPage.goPageForResult(pageUri, mCallBackListener);
		}
	}
}
