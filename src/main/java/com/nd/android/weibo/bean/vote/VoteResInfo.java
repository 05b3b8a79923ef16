package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Pairs one vote's info with its per-item results; voteResList stays null when the JSON has no
 * "vote_res" key.
 */
public class VoteResInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 4607117804520986178L;

	/**
	 * 投票信息
	 * */
	@JsonProperty("vote_info")
	private VoteInfo voteInfo;

	/**
	 * 投票结果
	 * */
	@JsonProperty("vote_res")
	private List<VoteResult> voteResList;

	/**
	 * The branch is dead code that only keeps a reference to Hack.
	 */
	public VoteResInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the voteInfo
	 */
	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	/**
	 * @param voteInfo
	 *            the voteInfo to set
	 */
	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	/**
	 * @return the voteResList
	 */
	public List<VoteResult> getVoteResList() {
		return voteResList;
	}

	/**
	 * @param voteResList
	 *            the voteResList to set
	 */
	public void setVoteResList(List<VoteResult> voteResList) {
		this.voteResList = voteResList;
	}

}
