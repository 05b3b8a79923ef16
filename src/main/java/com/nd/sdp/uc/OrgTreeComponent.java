/*
 * Routes cmp-protocol page URIs to the org tree adapter: goPage opens the org tree, and
 * goPageForResult opens one of five pickers for users, an org or nodes, passing the listener's
 * activity context and request code. Query parameters are URL-decoded and parsed with defaults,
 * and an optional rootOrgId is packed into an extra map by getContainRootOrgIdMap. Comma-separated
 * id lists pass through getStringsFormPageUri and, for nodes, getLongListFormStringList. Pages are
 * matched by substring of the page URL in a fixed order, and getPage supplies no page.
 */
package com.nd.sdp.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 跳转用户中心的各种协议。
 *
 */

public class OrgTreeComponent extends LazyComponentBase {
	/**
	 * Query key whose value, parsed as a long with 0 as default, is passed to startOrgTree as its
	 * default org id.
	 */
	private final static String KEY_EXPAND_NODE_ID = "expandNodeId";
	private final static String KEY_ROOT_ORG_ID = "rootOrgId";
	private final static String TAG = "OrgTreeComponent";

	/*
	实现类都要小写的命名规制
	 */
	private static final String KEY_ORG_TREE = "org_tree";
	private static final String CHOOSE_USER_SINGLE = "choose_user_single";
	private static final String CHOOSE_USER_MULTI = "choose_user_multi";
	private static final String CHOOSE_ORG_SINGLE = "choose_org_single";
	private static final String CHOOSE_NODE_SINGLE = "choose_node_single";
	private static final String CHOOSE_NODE_MULTI = "choose_node_multi";

	private static final String TITLE = "title";
	private static final String LIMIT_SIZE = "limitSize";
	private static final String ROOT_MY_ORG = "rootMyOrg";
	private static final String SEL_UIDS = "selUids";
	private static final String CHECK_UIDS = "checkUids";
	private static final String SEL_NODE_ID = "selNodeId";
	private static final String SEL_NODE_IDS = "selNodeIds";
	private static final String ALIAS_NAME_PROVIDER = "aliasNameProvider";

	@Override
	public void goPage(Context context, PageUri pageUri) {
		if (pageUri != null && TextUtils.equals("cmp", pageUri.getProtocol())) {
			// Any page URL containing org_tree matches; a null URI or another protocol is ignored.
			if (pageUri.getPageUrl().contains(KEY_ORG_TREE)) {
				long defaultOrgId = StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder(KEY_EXPAND_NODE_ID), 0);

				OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startOrgTree(context, defaultOrgId, getContainRootOrgIdMap(pageUri));
			}
		}
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	/**
	 * Returns null when rootOrgId is missing or empty, and an empty map when it is present but not
	 * a valid long, e.g. rootOrgId=abc; only a parsable value such as 1001 yields
	 * {rootOrgId=1001}.
	 */
	private Map<String, Object> getContainRootOrgIdMap(PageUri pageUri) {
		String rootOrgId = pageUri.getParamHaveURLDecoder(KEY_ROOT_ORG_ID);
		Map<String, Object> otherParams = null;
		if (!TextUtils.isEmpty(rootOrgId)) {
			otherParams = new HashMap<>();
			try {
				otherParams.put(KEY_ROOT_ORG_ID, Long.parseLong(rootOrgId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return otherParams;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		Logger.d("appPerformance", " begin NdUcComponent  goPageForResult ");
		// Without a listener there is no activity context or request code to start a picker with,
		// so nothing happens.
		if (pageUri != null && callBackListener != null) {
			Logger.d(TAG, "goPageForResult, pageUri=" + pageUri.getPageUrl());
			if (TextUtils.equals("cmp", pageUri.getProtocol())) {
				// Names are checked in this order and only the first match is used; a URL matching
				// none of the five starts nothing.
				if (pageUri.getPageUrl().contains(CHOOSE_USER_SINGLE)) {
					OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelectUser(
							callBackListener.getActivityContext(), callBackListener.getRequestCode(),
							getContainRootOrgIdMap(pageUri));

				} else if (pageUri.getPageUrl().contains(CHOOSE_USER_MULTI)) {
					String title = pageUri.getParamHaveURLDecoder(TITLE);
					// A missing or non-numeric limitSize falls back to 20.
					int limitSize = StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder(LIMIT_SIZE), 20); // 人数上限
					// Only the exact value 1 turns rootMyOrg on; values like true or yes leave it
					// off.
					boolean rootMyOrg = "1".equals(pageUri.getParamHaveURLDecoder(ROOT_MY_ORG));
					ArrayList<String> selUids = getStringsFormPageUri(pageUri, SEL_UIDS);
					ArrayList<String> checkUids = getStringsFormPageUri(pageUri, CHECK_UIDS);
					OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelUsersActivity(
							callBackListener.getActivityContext(), callBackListener.getRequestCode(),
							limitSize, selUids, checkUids, "", rootMyOrg, title, getContainRootOrgIdMap(pageUri));

				} else if (pageUri.getPageUrl().contains(CHOOSE_ORG_SINGLE)) {
					String title = pageUri.getParamHaveURLDecoder(TITLE);
					long selNodeId = StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder(SEL_NODE_ID), 0);
					// This branch passes null instead of the rootOrgId map and true as the flag,
					// while the node-single branch below passes false and the map.
					OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodeActivity(
							callBackListener.getActivityContext(), callBackListener.getRequestCode(),
							selNodeId, null, title, true, null);
				} else if (pageUri.getPageUrl().contains(CHOOSE_NODE_SINGLE)) {
					long selNodeId = StringUtils.parseStringToLong(pageUri.getParamHaveURLDecoder(SEL_NODE_ID), 0);
					String title = pageUri.getParamHaveURLDecoder(TITLE);

					OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodeActivity(
							callBackListener.getActivityContext(), callBackListener.getRequestCode(),
							selNodeId, null, title, false, getContainRootOrgIdMap(pageUri));

				} else if (pageUri.getPageUrl().contains(CHOOSE_NODE_MULTI)) {
					ArrayList<String> selNodeStringIds = getStringsFormPageUri(pageUri, SEL_NODE_IDS);
					// Node ids are reduced to positive longs, so selNodeIds of 12,abc,-3,7 becomes
					// [12, 7].
					ArrayList<Long> selNodeIds = getLongListFormStringList(selNodeStringIds);
					String title = pageUri.getParamHaveURLDecoder(TITLE);
					String aliasPro = pageUri.getParamHaveURLDecoder(ALIAS_NAME_PROVIDER);
					int limit = StringUtils.parseStringToInt(pageUri.getParamHaveURLDecoder(LIMIT_SIZE), 20);

					OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodesActivity(
							callBackListener.getActivityContext(), callBackListener.getRequestCode(),
							selNodeIds, title, aliasPro, limit, getContainRootOrgIdMap(pageUri));
				}
			}
		}
	}

	@NonNull
	private ArrayList<String> getStringsFormPageUri(PageUri pageUri, String param) {
		ArrayList<String> resultList = new ArrayList<>();
		String param0 = pageUri.getParamHaveURLDecoder(param);
		if (!TextUtils.isEmpty(param0)) {
			String[] params = param0.split(",");
			Collections.addAll(resultList, params);

		}
		return resultList;
	}

	@NonNull
	private ArrayList<Long> getLongListFormStringList(ArrayList<String> stringList) {
		ArrayList<Long> longList = new ArrayList<>();
		if (stringList != null && !stringList.isEmpty()) {
			for (String tmp : stringList) {
				long tmpLong = StringUtils.parseStringToLong(tmp, 0);
				if (tmpLong > 0) {
					longList.add(tmpLong);
				}
			}
		}
		return longList;
	}

}
