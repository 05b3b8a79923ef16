package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * One user's ballot: itIds can hold several item ids, so multi-choice votes fit in a single
 * record.
 */
public class VoteUser extends MicroblogBaseType {
	private static final long serialVersionUID = 4608557804520986178L;

	/**
	 * 投票的用户id
	 * */
	@JsonProperty("uid")
	private long uid;

	/**
	 * 投票的Id
	 * */
	@JsonProperty("vote_id")
	private String voteId;

	/**
	 * 选项Id列表
	 * */
	@JsonProperty("it_ids")
	private List<Long> itIds;
	
	/**
	 * Kept as a raw long with no conversion here; the unit is whatever the server sends.
	 */
	@JsonProperty("vote_at")
	private long voteAt;

	/**
	 * Dead branch kept only to reference Hack.
	 */
	public VoteUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the uid
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * @return the voteId
	 */
	public String getVoteId() {
		return voteId;
	}

	/**
	 * @param voteId
	 *            the voteId to set
	 */
	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	/**
	 * @return the itIds
	 */
	public List<Long> getItIds() {
		return itIds;
	}

	/**
	 * @param itIds
	 *            the itIds to set
	 */
	public void setItIds(List<Long> itIds) {
		this.itIds = itIds;
	}

	/**
	 * @return the voteAt
	 */
	public long getVoteAt() {
		return voteAt;
	}

	/**
	 * @param voteAt
	 *            the voteAt to set
	 */
	public void setVoteAt(long voteAt) {
		this.voteAt = voteAt;
	}
}
