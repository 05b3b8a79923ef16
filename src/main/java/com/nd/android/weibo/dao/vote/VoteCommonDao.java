/*
 * Sends vote requests to the microblog REST service: creating a vote, fetching vote details by id
 * and casting a vote on items. Each request method builds a path with
 * VirtualOrgHelper.addVirtualOrg, stores it in the shared url field that getResourceUri returns,
 * then posts a body with headers from WeiboAddUrlHeaderUtil.getHeaderMap(bizContextId). Overloads
 * without bizContextId pass an empty string. The nested Jackson-mapped classes carry the request
 * and response bodies.
 */
package com.nd.android.weibo.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboAddUrlHeaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteCommonDao extends RestDao<VoteInfo> {

	/**
	 * Overwritten by every request method before it posts, so it holds the path of the most recent
	 * request made on this instance.
	 */
	private String url;

	public VoteCommonDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return url;
	}
	
	public VoteInfo createVote(VoteInfo vote, long orgId, long virtualOrgId) throws DaoException {
		return createVote(vote, orgId, virtualOrgId, "");
	}
	
	public VoteInfo createVote(VoteInfo vote, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes", orgId, virtualOrgId);
		return post(url, vote, null, VoteInfo.class, WeiboAddUrlHeaderUtil.getHeaderMap(bizContextId));
	}
	
	public List<VoteResInfo> getVoteResInfoByIds(List<String> voteIds, long orgId, long virtualOrgId) throws DaoException {
		return getVoteResInfoByIds(voteIds, orgId, virtualOrgId, "");
	}
	
	/**
	 * Posts the ids under object_ids and returns the response's items list, or null when the post
	 * yields no object.
	 */
	public List<VoteResInfo> getVoteResInfoByIds(List<String> voteIds, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/infos", orgId, virtualOrgId);
		Ids ids = new Ids();
		ids.voteIds = new ArrayList<String>();
		ids.voteIds = voteIds;
		Item resObject = post(url, ids, null, Item.class, WeiboAddUrlHeaderUtil.getHeaderMap(bizContextId));
		if (resObject != null) {
			return resObject.items;
		}
		return null;
	}
	
	public List<VoteResult> doVote(String voteId, List<String> itemIds, long orgId, long virtualOrgId) throws DaoException {
		return doVote(voteId, itemIds, orgId, virtualOrgId, "");
	}
	
	public List<VoteResult> doVote(String voteId, List<String> itemIds, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
		// The vote id becomes the last path segment; for example, voteId "abc" gives
		// "${MicroBlogUrl}votes/abc" before the org parameters are applied.
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/" + voteId, orgId, virtualOrgId);
		Ids ids = new Ids();
		// Only it_ids is filled here, so object_ids is sent as null.
		ids.itemIds = itemIds;
		VoteResItems resObject = post(url, ids, null, VoteResItems.class, WeiboAddUrlHeaderUtil.getHeaderMap(bizContextId));
		if (resObject != null) {
			return resObject.items;
		}
		return null;
	}
	
	static class VoteResItems{
		
		@JsonProperty("items")
		public List<VoteResult> items;

		public VoteResItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
	}
	
	/**
	 * One request body type serves both lookup and voting, and each caller fills just one of its
	 * two lists.
	 */
	static class Ids{

		@JsonProperty("object_ids")
		public List<String> voteIds;
		
		@JsonProperty("it_ids")
		public List<String> itemIds;

		Ids() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
	}
	
	/**
	 * The count value is parsed from the response, but callers only ever receive items.
	 */
	static class Item{

		@JsonProperty("count")
		public int count;
		
		@JsonProperty("items")
		public List<VoteResInfo> items;

		public Item() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
	}
	
}
