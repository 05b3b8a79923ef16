/*
 * Builds the list of the current user's objects that others have praised, from a local cache, from
 * the server, or from both, and hands each list to a ResultCallback. onFetchOptions sets the scope
 * mode, the user handler and the caching switch, and onFetchResult picks the sources from them.
 * The server path splits the praised records into microblog ids and comment ids. It fetches those
 * microblogs, the comments and the microblogs that carry the comments, attaches each to its
 * record, adds praise details and drops records that have no praise. loadedCount is the paging
 * offset kept between calls.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InteractionListLoader implements FetchListener {
	/**
	 * Default options, used until onFetchOptions replaces them.
	 */
	private FetchOptions config = new FetchOptions.Builder2().build();
	/**
	 * Offset sent to the server for the next page; reset to 0 on pull refresh and advanced after
	 * each successful fetch.
	 */
	private int loadedCount = 0;
	private DaoException lastError;

	public InteractionListLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onFetchOptions(FetchOptions config) {
		this.config = config;
	}

	@Override
	public void onFetchResult(boolean isPullRefresh, ResultCallback callback) {
		if (isPullRefresh) {
			loadedCount = 0;
		}
		// Cleared first, so neither the cached list nor the fetch below carries an error from an
		// earlier fetch.
		lastError = null;
		// Mode 2 reads both the cache and the server, mode 1 only the cache and mode 0 only the
		// server. The cache is read only on pull refresh, so a mode 1 call that is not a refresh
		// delivers nothing.
		if ((config.getScopeMode() == 2 || config.getScopeMode() == 1) && isPullRefresh) {
			// The boolean is true for the cached list and false for the server list below.
			callback.onResult(loadCachedInteractions(), true, lastError);
		}
		if (config.getScopeMode() == 2 || config.getScopeMode() == 0) {
			// This passes lastError as it stands after the fetch, so only a DaoException from this
			// fetch is reported.
			callback.onResult(fetchInteractions(isPullRefresh), false, lastError);
		}
	}

	private List<CmtIrtInterCurUserObjectExt> loadCachedInteractions() {
		InteractionDao dao = new InteractionDao();
		List<CmtIrtInterCurUserObjectExt> exts = dao.queryInteractions(WeiboConfig.getCurrentUid());
		return exts;
	}

	private List<CmtIrtInterCurUserObjectExt> fetchInteractions(boolean isPullRefresh) {
		// Keyed by object id; each record is looked up here to attach its microblog, comment and
		// praise details.
		HashMap<String, CmtIrtInterCurUserObjectExt> map = new HashMap<String, CmtIrtInterCurUserObjectExt>();
		// Filled while comments arrive: maps each praised comment's id to the id of the microblog
		// that carries it.
		HashMap<String, String> weiboIdMapCommentId = new HashMap<String, String>();		
		List<CmtIrtInterCurUserObjectExt> list = null;
		MicroblogListOption microblogExtOption = MicroblogListOption.createPraiseMeOption();
		
		try {
			// loadedCount is the offset of this page.
			list = MicroblogManager.INSTANCE.getMicroblogInteractionService().getCurUserPraisedObjects("MICROBLOG", null, null, System.currentTimeMillis(), loadedCount);
			List<String> weiboIds = null;
			List<String> commentIds = null;
			List<String> commentWeiboIds = null;
			
			//赞我的，包含微博id和评论id
			if (list != null && !list.isEmpty()) {
				weiboIds = new ArrayList<String>();
				commentIds = new ArrayList<String>();
				
				for (CmtIrtInterCurUserObjectExt object : list) {
					map.put(object.getObjectId(), object);
					//评论
					if ("COMMENT".equals(object.getObjectType())) {
						commentIds.add(object.getObjectId());
					//微博
					} else {
						weiboIds.add(object.getObjectId());
					}
					object.setUid(WeiboConfig.getCurrentUid());
				}
			}
			long orgId = WeiboConfig.getOrgId();
			long voOrgId = WeiboConfig.getVOrgId();
			
			MicroblogInfoExtList microblogInfoExtList = null;
			
			//获取赞我的微博(赞的是微博)
			if (weiboIds != null && !weiboIds.isEmpty()) {
				microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogsByIds(weiboIds, microblogExtOption, orgId, voOrgId);
			}
			
			//包装赞我的微博
			if (microblogInfoExtList != null) {
				List<MicroblogInfoExt> items = microblogInfoExtList.getItems();
				if (items != null && !items.isEmpty()) {
					for (MicroblogInfoExt ext : items) {
						CmtIrtInterCurUserObjectExt objectExt = map.get(ext.getId());
						if (objectExt != null && !"COMMENT".equals(objectExt.getObjectType())) {
							objectExt.setmMicroblogInfoExt(ext);
						}
					}
				} 
			}
		    
			//获取赞我的评论
			MicroblogCommentExtList commentExtList = null;
			if (commentIds != null && !commentIds.isEmpty()) {
				commentExtList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentsByIds(commentIds, microblogExtOption, "");
			}
			
			//包装赞我的评论
			if (commentExtList != null) {
				List<MicroblogCommentExt> items = commentExtList.getItems();
				
				if (items != null && !items.isEmpty()) {
					commentWeiboIds = new ArrayList<String>();

					for (MicroblogCommentExt ext : items) {
						CmtIrtInterCurUserObjectExt objectExt = map.get(ext.getId());
						if (objectExt != null && "COMMENT".equals(objectExt.getObjectType())) {
							objectExt.setmMicroblogComment(ext);
						}
						commentWeiboIds.add(ext.getObjectId());
						weiboIdMapCommentId.put(ext.getId(), ext.getObjectId());
					}
				}
			}
			
			//在获取一波微博（承载评论的微博）
			if (commentWeiboIds != null && !commentWeiboIds.isEmpty()) {
				// This reuses microblogInfoExtList. When commentWeiboIds is empty,
				// weiboIdMapCommentId is empty too, so a list left over from the first fetch
				// matches nothing below.
				microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogsByIds(commentWeiboIds, microblogExtOption, orgId, voOrgId);
			}
			//包装承载评论的微博
			if (microblogInfoExtList != null) {
				List<MicroblogInfoExt> items = microblogInfoExtList.getItems();
				if (items != null && !items.isEmpty()) {
					Iterator<Map.Entry<String, String>> iter = weiboIdMapCommentId.entrySet().iterator();

					while (iter.hasNext()) {
						Map.Entry tmp = iter.next();
						CmtIrtInterCurUserObjectExt objectExt = map.get(tmp.getKey());
						// Every fetched microblog is compared with each comment's carrying
						// microblog id, so the work is comments times microblogs.
						for (MicroblogInfoExt ext : items) {
							if (objectExt != null && "COMMENT".equals(objectExt.getObjectType()) && tmp.getValue().equals(ext.getId())) {
								objectExt.setmMicroblogInfoExt(ext);
							}
						}
					}
				}
			}
			
			//微博或者评论的赞情况
			List<String> weiboAndCommentIds = new ArrayList<String>();
			if (weiboIds != null) {
				weiboAndCommentIds.addAll(weiboIds);
			}
			if (commentIds != null) {
				weiboAndCommentIds.addAll(commentIds);
			}
			if (!weiboAndCommentIds.isEmpty()) {
				Map<String, Object> praiseInfoMap = MicroblogManager.INSTANCE.getMicroblogInteractionService().getPraiseInfoMap(null, null, weiboAndCommentIds, true, "desc", true, 20, 0);
				if (praiseInfoMap != null && !praiseInfoMap.isEmpty()) {
					// Each praise entry arrives as an untyped object, so it is turned into JSON
					// and parsed as CmtIrtPraiseInfoList. Records without praise items are removed
					// from the returned list but stay in map. For example, 5 records with 2
					// unpraised return 3.
					for (String id : weiboAndCommentIds) {
						String json = ClientResourceUtils.turnObjectToJsonParams(praiseInfoMap.get(id));
						CmtIrtPraiseInfoList cmtIrtPraiseInfoList = ClientResourceUtils.stringToObj(
								json, CmtIrtPraiseInfoList.class);
						//有赞的内容
						if (null != cmtIrtPraiseInfoList && cmtIrtPraiseInfoList.getItems() != null
								&& cmtIrtPraiseInfoList.getItems().size() > 0) {
							// map.get(id) is never null here, because every id in
							// weiboAndCommentIds came from a record put into map.
							map.get(id).setItems(cmtIrtPraiseInfoList.getItems());
							map.get(id).setCmtIrtUserPraiseInfoCount(cmtIrtPraiseInfoList.getCount());
						} else {
							list.remove(map.get(id));
						}		
					}
				}
			}
			
			// Runs after the praise list is built, even when no praised record was found.
			if (this.config.getAsyncUserHandler() != null) {
				//@我的判断
				ActionToken actionToken = new ActionToken();
				actionToken.type = 1;
				this.config.getAsyncUserHandler().checkAtMe(actionToken, microblogExtOption);

				//评论我的判断
				ActionToken commentActionToken = new ActionToken();
				commentActionToken.type = 2;
				this.config.getAsyncUserHandler().checkCommentMe(commentActionToken, microblogExtOption);
			}

			// Advances by every fetched record, including those removed for lacking praise, so 10
			// fetched with 2 removed still moves the offset by 10.
			this.loadedCount += map.size();
			// Only a pull refresh with a non-empty result and caching enabled is saved, so later
			// pages are never stored.
			if (config.isEnabled() && list != null && !list.isEmpty() && isPullRefresh) {
				InteractionDao interactionDao = new InteractionDao();
				interactionDao.saveInteractions(list, WeiboConfig.getCurrentUid());
			}

		} catch (DaoException e) {
			e.printStackTrace();
			lastError = e;
			list = null;
		} catch (ResourceException e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}
}
