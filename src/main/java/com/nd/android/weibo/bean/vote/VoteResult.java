package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One row of a vote tally: itId matches VoteItem.itemId, num counts votes for that item and voted
 * tells whether the current user picked it.
 */
public class VoteResult extends MicroblogBaseType {
	
	private static final long serialVersionUID = 4607557804520986178L;
	
	/**
	 * 选项id
	 * */
	@JsonProperty("it_id")
	private long itId;
	
	/**
	 * 投票数量
	 * */
	@JsonProperty("num")
	private int num;
	
	/**
	 * 是否投票
	 * */
	@JsonProperty("voted")
	private boolean voted;

	/**
	 * Dead branch; it only references Hack and never prints.
	 */
	public VoteResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the itId
	 */
	public long getItId() {
		return itId;
	}

	/**
	 * @param itId the itId to set
	 */
	public void setItId(long itId) {
		this.itId = itId;
	}

	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the voted
	 */
	public boolean isVoted() {
		return voted;
	}

	/**
	 * @param voted the voted to set
	 */
	public void setVoted(boolean voted) {
		this.voted = voted;
	}
}
